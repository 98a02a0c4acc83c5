/*
 * Shows one platform's orders as two swipeable pages under a tab bar, with the header titled from
 * the "title" extra. initView sets up the header and then initViewPager, which hands the
 * "platform" extra to OrderPageAdapter. It also builds a two-title navigator whose titles and
 * pill-shaped indicator follow the ViewPager once ViewPagerHelper binds them.
 */
package com.calvomex.mt.ui

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.TextView
import com.calvomex.mt.adapter.OrderPageAdapter
import com.calvomex.mt.databinding.ActivityOrderBinding
import com.calvomex.mt.utils.CommUtils
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class OrdersActivity : BaseActivity() {

    private val binding by lazy { ActivityOrderBinding.inflate(layoutInflater).apply { setContentView(root) } }

    public override fun initView() {
        binding.title.back.visibility = View.VISIBLE
        // If the extra is missing, getStringExtra returns null and the title shows empty.
        binding.title.appTitle.text = intent.getStringExtra("title")
        binding.title.appTitle.applyFontSize(56)
        binding.title.back.setOnClickListener { finishAfterTransition() }
        initViewPager()
    }

    private fun initViewPager() {
        // Defaults to 0 when the launching intent supplied no platform.
        val platform = intent.getIntExtra("platform", 0)
        binding.viewPager.adapter = OrderPageAdapter(supportFragmentManager, platform)
        binding.tab.navigator = CommonNavigator(this).apply {
            adapter = object : CommonNavigatorAdapter() {
                // The navigator always shows two titles, and indices 0 and 1 map to the two labels
                // below.
                override fun getCount(): Int = 2
                override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                    val view = ColorTransitionPagerTitleView(context).apply {
                        normalColor = Color.parseColor("#333333")
                        selectedColor = Color.WHITE
                        text = if (index == 0) "我的订单" else "团队订单"
                        // Tapping a title switches the page, and swipes update the titles through
                        // the binding at the end of this method.
                        setOnClickListener { binding.viewPager.currentItem = index }
                    }
                    return view
                }

                override fun getIndicator(context: Context?): IPagerIndicator {
                    // With 1dp taken off each side, the line is 28dp tall with a 14dp radius, so
                    // both ends are fully rounded.
                    val line = CommUtils.dp2px(30f) - CommUtils.dp2px(1f) * 2
                    val view = LinePagerIndicator(context).apply {
                        lineHeight = line.toFloat()
                        roundRadius = (line / 2).toFloat()
                        yOffset = CommUtils.dp2px(1f).toFloat()
                        setColors(Color.parseColor("#Fb5154"))
                    }
                    return view
                }
            }
        }
        // Without this bind, the tab would not follow page scrolls or selections.
        ViewPagerHelper.bind(binding.tab, binding.viewPager)
        // The large radius gives the tab bar rounded ends behind the indicator.
        binding.tab.background = CommUtils.getRoundBg("#F8F8F8", "#F8F8F8", 60f)
    }

    // Applies an absolute text size span of the given font size to the whole text
    private fun TextView.applyFontSize(size: Int) {
        val string = SpannableString(text.toString())
        string.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(size)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Assigning the spanned copy replaces the text, so any spans the TextView held before are
        // dropped.
        text = string
    }
}
