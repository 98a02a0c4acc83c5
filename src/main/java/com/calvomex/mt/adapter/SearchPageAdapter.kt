/*
 * Builds four search tabs with fixed platform names and ids. One SearchFragment per tab is created
 * up front and handed its Feature under "feature". getItem returns those same instances rather
 * than new ones. mFragments is public, so callers can reach each tab's fragment directly.
 */
package com.calvomex.mt.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.calvomex.mt.bean.Feature
import com.calvomex.mt.ui.fragment.SearchFragment

class SearchPageAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val mFeatures = ArrayList<Feature>()
    val mFragments = ArrayList<SearchFragment>()

    init {
        mFeatures.add(Feature("淘宝", 1))
        mFeatures.add(Feature("京东", 4))
        mFeatures.add(Feature("拼多多", 3))
        mFeatures.add(Feature("抖音", 2))
        for (feature in mFeatures) {
            val bundle = Bundle().apply {
                putParcelable("feature", feature)
            }
            val fragment = SearchFragment()
            fragment.arguments = bundle
            mFragments.add(fragment)
        }
    }

    override fun getItem(position: Int): Fragment {
        val feature = mFeatures[position]
        return getFragment(feature)
    }

    override fun getCount(): Int {
        return mFeatures.size
    }

    private fun getFragment(feature: Feature): Fragment {
        // mFeatures and mFragments are filled in the same order, so the index found equals the
        // page position.
        val index = mFeatures.indexOf(feature)
        return mFragments[index]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val feature = mFeatures[position]
        return feature.text
    }

}
