/*
 * Supplies the fragments and tab titles for a pager with one page per category, in list order.
 * Each page gets its Category as a parcelable argument under "category"; the category with id 0
 * gets a DouMainFragment and every other one a new DouFragment.
 */
package com.calvomex.mt.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.calvomex.mt.bean.Category
import com.calvomex.mt.ui.fragment.DouFragment
import com.calvomex.mt.ui.fragment.DouMainFragment

class DouPageAdapter(manager: FragmentManager, list: List<Category>) :
    FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Filled with a copy of the list, so later changes to the caller's list do not change the page
     * count.
     */
    private val beans: MutableList<Category> = ArrayList()
    private var mTabMainFragment: DouMainFragment? = null


    init {
        beans.addAll(list)
    }

    override fun getItem(position: Int): Fragment {
        return getFragment(beans[position])
    }

    override fun getCount(): Int {
        return beans.size
    }

    private fun getFragment(category: Category): Fragment {
        val bundle = Bundle()
        bundle.putParcelable("category", category)
        // The main tab (id 0) keeps a single fragment instance
        if (category.id == 0) {
            if (mTabMainFragment == null) {
                mTabMainFragment = DouMainFragment()
            }
            mTabMainFragment!!.arguments = bundle
            return mTabMainFragment!!
        } else {
            val fragment = DouFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun getPageTitle(position: Int): CharSequence? {
        return beans[position].text
    }
}
