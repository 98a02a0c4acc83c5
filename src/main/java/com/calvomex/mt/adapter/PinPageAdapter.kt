/*
 * Turns a list of features into pager pages, one PinFragment per feature, with the feature passed
 * as a parcelable argument. The constructor copies the given list into its own list, so the page
 * count and titles come from that snapshot. Each getItem call builds a fresh fragment for the
 * feature at that position.
 */
package com.calvomex.mt.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.calvomex.mt.bean.Feature
import com.calvomex.mt.ui.fragment.PinFragment
import com.calvomex.mt.utils.CommUtils

import java.util.ArrayList

class PinPageAdapter(manager: FragmentManager, features: List<Feature>) :
    FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val mFeatures: MutableList<Feature> = ArrayList()

    init {
        // When CommUtils.isEmpty reports the input empty, nothing is copied and the pager has zero
        // pages.
        if (!CommUtils.isEmpty(features)) {
            mFeatures.addAll(
                features
            )
        }
    }

    override fun getItem(position: Int): Fragment {
        return getFragment(mFeatures[position])
    }

    override fun getCount(): Int {
        return mFeatures.size
    }

    private fun getFragment(feature: Feature): Fragment {
        val bundle = Bundle()
        bundle.putParcelable("feature", feature)
        val fragment: Fragment = PinFragment()
        fragment.arguments = bundle
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Each tab title is the text of the feature at the same position, so titles and pages
        // always line up.
        return mFeatures[position].text
    }

}
