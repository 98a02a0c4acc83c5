/*
 * Hosts a ViewPager of tabs built from the app config's features and styles the tab labels. The
 * selected label is larger and in the main color. Every selection first resets all tabs to the
 * small style, then enlarges the chosen one. The same helper marks tab 0 as selected at start. The
 * fragment loads no data of its own, so startRequest does nothing.
 */
package com.calvomex.mt.ui.fragment

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.calvomex.mt.R
import com.calvomex.mt.adapter.TabMainPageAdapter
import com.calvomex.mt.common.FragmentBindingDelegate
import com.calvomex.mt.databinding.FragmentMainBinding
import com.calvomex.mt.ui.App
import com.calvomex.mt.utils.CommUtils
import com.umeng.analytics.MobclickAgent

class MainFragment : BaseFragment(R.layout.fragment_main) {

    private val binding by FragmentBindingDelegate(FragmentMainBinding::class.java)

    override fun initView() {
        if (App.instance.config != null) {
            //config 有可能为 null
            initViewPager()
        }
    }

    private fun initViewPager() {
        binding.run {
            // let yields null when config is missing, leaving the pager without an adapter.
            // Otherwise the features list is handed to the adapter.
            viewPager.adapter = App.instance.config?.let {
                TabMainPageAdapter(
                        childFragmentManager,
                        it.features)
            }
            tab.setupWithViewPager(viewPager)

            App.instance.config?.features?.let {
                //预加载全部页面
                viewPager.offscreenPageLimit = it.size
            }

            tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // 重置所有 Tab 为小字体
                    for (i in 0 until this@MainFragment.binding.tab.tabCount) {
                        val tabItem = this@MainFragment.binding.tab.getTabAt(i)
                        tabItem?.let { updateTabTextSize(it, false) }
                    }
                    // 选中的 Tab 设为大字体
                    updateTabTextSize(tab, true)
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }
            })
            // 初始化时第一个为选中状态
            for (i in 0 until this@MainFragment.binding.tab.tabCount) {
                val tabItem = this@MainFragment.binding.tab.getTabAt(i)
                tabItem?.let { updateTabTextSize(it, i == 0) }
            }
        }
    }

    /**
     * 更新 Tab 字体大小
     * @param tab Tab 对象
     * @param isSelected 是否选中
     */
    private fun updateTabTextSize(tab: TabLayout.Tab?, isSelected: Boolean) {
        // Null tabs, which the listener's nullable parameter allows, are ignored.
        tab ?: return
        try {
            val tabView = tab.view
            // 获取 TextView
            if (tabView.childCount > 1) {
                // The label is taken as the second child of the tab view. With fewer than two
                // children, or a non-TextView there, nothing changes.
                val textView = tabView.getChildAt(1) as? TextView
                if (isSelected) {
                    // 设置选中状态的字体大小
                    textView?.text?.let {
                        // The text is rebuilt from toString(), which drops earlier spans, and one
                        // AbsoluteSizeSpan covers the whole label. The size is
                        // CommUtils.getFontSize(48) when selected and getFontSize(40) otherwise.
                        val builder = SpannableString(it.toString())
                        builder.setSpan(
                                AbsoluteSizeSpan(CommUtils.getFontSize(48)),
                                0,
                                it.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        textView.text = builder
                        textView.setTextColor(resources.getColor(R.color.main_color))
                    }
                } else {
                    // 设置未选中状态的字体大小
                    textView?.text?.let {
                        val builder = SpannableString(it.toString())
                        builder.setSpan(
                                AbsoluteSizeSpan(CommUtils.getFontSize(40)),
                                0,
                                it.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        textView.text = builder
                        // 恢复默认颜色
                        textView.setTextColor(Color.parseColor("#333333"))
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while restyling is printed and swallowed, so that tab keeps whatever
            // style it had.
            e.printStackTrace()
        }
    }

    /**
     * Empty on purpose for this fragment. The base onResume still calls it once, but there is
     * nothing to load here.
     */
    override fun startRequest(refresh: Boolean) {

    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("MainFragment") //统计页面
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("MainFragment")
    }
}
