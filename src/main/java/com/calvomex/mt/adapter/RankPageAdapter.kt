/*
 * Pages through a list of categories with one RankFragment per page. Each fragment gets its
 * Category under "category" and the shared fid under "fid", and each tab title is the category
 * text. Only the visible page's fragment is resumed.
 */
package com.calvomex.mt.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.calvomex.mt.bean.Category
import com.calvomex.mt.ui.fragment.RankFragment

class RankPageAdapter(manager: FragmentManager, private val fid: String, private val mBeans: List<Category>) : FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for the position.
     */
    override fun getItem(position: Int): Fragment {
        val category = mBeans[position]
        val bundle = Bundle().apply {
            putParcelable("category", category)
            putString("fid", fid)
        }
        val fragment = RankFragment()
        fragment.arguments = bundle
        return fragment
    }

    override fun getCount(): Int {
        return mBeans.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val category = mBeans[position]
        return category.text
    }

}
