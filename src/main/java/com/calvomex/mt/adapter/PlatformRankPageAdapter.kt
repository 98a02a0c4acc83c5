/*
 * Maps each feature in the given list to a PlatformRankFragment page, passing the feature as a
 * parcelable argument and using its text as the tab title. The list is held as passed in, so the
 * count, pages and titles all read the caller's list at call time.
 */
package com.calvomex.mt.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.calvomex.mt.bean.Feature
import com.calvomex.mt.ui.fragment.PlatformRankFragment

class PlatformRankPageAdapter(manager: FragmentManager, private val mFeatures: List<Feature>) :
    FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        val fragment: Fragment = PlatformRankFragment()
        val bundle = Bundle()
        bundle.putParcelable("feature", mFeatures[position])
        fragment.setArguments(bundle)
        return fragment
    }

    override fun getCount(): Int {
        return mFeatures.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mFeatures[position].text
    }

}
