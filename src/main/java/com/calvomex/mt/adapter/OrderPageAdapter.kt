/*
 * Provides two order-list pages that share the platform given at construction and differ only in
 * "type", which is the page position, 0 or 1. Each getItem call builds a new OrderFragment that
 * carries both values as arguments.
 */
package com.calvomex.mt.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.calvomex.mt.ui.fragment.OrderFragment

class OrderPageAdapter(manager: FragmentManager, private val platform: Int) :
    FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        val bundle = Bundle()
        bundle.putInt("platform", platform)
        bundle.putInt("type", position)
        val fragment = OrderFragment()
        fragment.arguments = bundle
        return fragment
    }

    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Every tab title is empty, so any labels must come from elsewhere.
        return ""
    }

}
