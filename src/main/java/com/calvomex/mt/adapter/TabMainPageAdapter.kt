/*
 * Prepends a "今日推荐" tab with id -1 to the given features and pages through them. That tab shows a
 * single cached TabMainFragment; every other tab shows a new TabFragment carrying its Feature
 * under "feature".
 */
package com.calvomex.mt.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.calvomex.mt.bean.Feature
import com.calvomex.mt.ui.fragment.TabFragment
import com.calvomex.mt.ui.fragment.TabMainFragment
import com.calvomex.mt.utils.CommUtils

class TabMainPageAdapter(manager: FragmentManager, features: List<Feature>) : FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val mFeatures = ArrayList<Feature>()
    private var mTabMainFragment: TabMainFragment? = null

    init {
        // When features is empty, the fixed first tab is not added either, so the pager has zero
        // pages.
        if (!CommUtils.isEmpty(features)) {
            mFeatures.add(0, Feature("今日推荐", -1))
            mFeatures.addAll(features)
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
        if (feature.id == -1) {
            // The TabMainFragment is created once and reused, so id -1 always maps to the same
            // fragment instance. Other ids get a fresh fragment on each call.
            if (mTabMainFragment == null) mTabMainFragment = TabMainFragment()
            return mTabMainFragment!!
        }

        val fragment = TabFragment()
        val bundle = Bundle()
        bundle.putParcelable("feature", feature)
        fragment.arguments = bundle
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val feature = mFeatures[position]
        return feature.text
    }

}
