/*
 * Serves the five top-level pages of a pager from one list of fragments built once in init, so
 * each position always returns the same instance. Only the page on screen is resumed; the others
 * stay attached but are not resumed.
 */
package com.calvomex.mt.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.calvomex.mt.ui.fragment.MainFragment
import com.calvomex.mt.ui.fragment.MaterialFragment
import com.calvomex.mt.ui.fragment.PreferenceFragment
import com.calvomex.mt.ui.fragment.TabGuangFragment
import com.calvomex.mt.ui.fragment.UserCenterFragment

import java.util.ArrayList

class MainPageAdapter(manager: FragmentManager) :
    FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val mFragments: MutableList<Fragment> = ArrayList()

    init {
        synchronized(mFragments) {
            mFragments.add(MainFragment())//首页
            mFragments.add(TabGuangFragment())//广场
            mFragments.add(PreferenceFragment())//选品库
            mFragments.add(MaterialFragment())//素材
            mFragments.add(UserCenterFragment())//个人中心
        }
    }

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getCount(): Int {
        // This literal must match the five fragments added in init: a larger value would make
        // getItem index past the list, and a smaller one would hide the last pages.
        return 5
    }

}
