/*
 * Gives a pager one GuangFragment per Feature, in list order. Each feature supplies its tab title
 * and is passed in as a parcelable argument under "feature".
 */
package com.calvomex.mt.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.calvomex.mt.bean.Feature
import com.calvomex.mt.ui.fragment.GuangFragment

class GuangPageAdapter(manager: FragmentManager, private val mFeatures: List<Feature>) :
        FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return getFragment(mFeatures[position])
    }

    override fun getCount(): Int {
        return mFeatures.size
    }

    private fun getFragment(feature: Feature): Fragment {
        val b = Bundle()
        b.putParcelable("feature", feature)
        // FragmentPagerAdapter asks for a position only when it does not already hold that
        // position's fragment.
        val fragment = GuangFragment()
        fragment.arguments = b
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mFeatures[position].text
    }

}
