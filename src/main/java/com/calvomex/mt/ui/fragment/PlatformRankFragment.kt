/*
 * Shows ranking pages for one Feature passed in the fragment arguments, as a ViewPager with a tab
 * strip above it. initView reads the Feature, builds a RankPageAdapter from its id and categories,
 * and builds a CommonNavigator whose titles come from the same categories list, so title i selects
 * page i. ViewPagerHelper then links the strip to the pager so swipes move the indicator. The
 * fragment sends no request of its own, and onResume/onPause report page start and end under one
 * name.
 */
package com.calvomex.mt.ui.fragment

import android.content.Context
import android.graphics.Color
import com.calvomex.mt.R
import com.calvomex.mt.adapter.RankPageAdapter
import com.calvomex.mt.bean.Feature
import com.calvomex.mt.common.bindView
import com.calvomex.mt.databinding.FragmentPlatformRankBinding
import com.calvomex.mt.utils.CommUtils
import com.umeng.analytics.MobclickAgent
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class PlatformRankFragment : BaseFragment(R.layout.fragment_platform_rank) {

    private val binding by bindView<FragmentPlatformRankBinding>()
    override fun initView() {
        // Without a "feature" Parcelable the fragment shows a toast and returns, leaving the tab
        // strip and pager without an adapter or navigator.
        val feature: Feature? = requireArguments().getParcelable("feature")
        if (feature == null){
            CommUtils.toast("数据异常，请退出App重试")
            return
        }
        // The tab background and the indicator both use 6 as their corner radius, so the indicator
        // sits as a translucent rounded block inside the rounded strip.
        binding.tab.background = CommUtils.getRoundBg("#30000000","#30000000", 6f)
        val categories = feature.categories
        binding.viewPager.adapter = RankPageAdapter(childFragmentManager, feature.id.toString(), categories)
        val commonNavigator = CommonNavigator(requireActivity())
        // Adjust mode makes the titles share the strip's width instead of scrolling.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return categories.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.normalColor = Color.parseColor("#F5F5F5")
                colorTransitionPagerTitleView.selectedColor = Color.WHITE
                colorTransitionPagerTitleView.text = categories[index].text
                // Tapping a title moves the pager to the matching page, and the pager then moves
                // the indicator through the ViewPagerHelper binding.
                colorTransitionPagerTitleView.setOnClickListener { binding.viewPager.currentItem = index }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // A 36dp line height makes the indicator a filled block behind the selected title
                // rather than a thin underline.
                indicator.lineHeight = CommUtils.dp2px(36f).toFloat()
                indicator.roundRadius = CommUtils.dp2px(6f).toFloat()
                indicator.setColors(Color.parseColor("#40000000"))
                return indicator
            }
        }
        binding.tab.navigator = commonNavigator
        ViewPagerHelper.bind(binding.tab, binding.viewPager)
    }

    override fun startRequest(refresh: Boolean) {

    }

    override fun onResume() {
        super.onResume()
        // The page name must match the one passed to onPageEnd in onPause so the two calls pair
        // up.
        MobclickAgent.onPageStart("PlatformRankFragment") //统计页面
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("PlatformRankFragment") // （仅有页面时）收集增加时长
    }

}
