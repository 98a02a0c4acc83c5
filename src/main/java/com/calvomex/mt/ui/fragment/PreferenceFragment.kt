/*
 * Loads a list of Feature entries from dataService and turns each one into a ViewPager page with a
 * matching tab title above it. startRequest shows loading, fetches on a new thread and handles the
 * reply on the main thread. A non-null list goes to initAdapter, which installs
 * PlatformRankPageAdapter and builds a MagicIndicator CommonNavigator whose title count and labels
 * come from that same list. It then binds the tab bar to the pager. onResume and onPause report
 * page start and end to Umeng analytics.
 */
package com.calvomex.mt.ui.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.calvomex.mt.R
import com.calvomex.mt.adapter.PlatformRankPageAdapter
import com.calvomex.mt.bean.Feature
import com.calvomex.mt.common.FragmentBindingDelegate
import com.calvomex.mt.databinding.FragmentBrandBinding
import com.calvomex.mt.dialog.LoginDialog
import com.calvomex.mt.net.ErrorConsumer
import com.calvomex.mt.net.Response
import com.calvomex.mt.net.SuccessConsumer
import com.calvomex.mt.utils.CommUtils
import com.umeng.analytics.MobclickAgent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class PreferenceFragment : BaseFragment(R.layout.fragment_brand) {

    private val binding: FragmentBrandBinding by FragmentBindingDelegate(FragmentBrandBinding::class.java)

    override fun initView() {
    }

    /**
     * The refresh flag is not read, so every call issues the same "feature" request and rebuilds
     * the pager from scratch.
     */
    override fun startRequest(refresh: Boolean) {
        showLoading()

        dataService.requestMainRankFeature("feature")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SuccessConsumer<Response<List<Feature>?>>(this) {
                    override fun onResult(response: Response<List<Feature>?>) {
                        // A null list only logs and returns, so the pager keeps whatever adapter
                        // it already had, or stays empty on the first load.
                        if (response.data == null) {
                            CommUtils.log("return data is null")
                            return
                        }
                        initAdapter(response.data!!)
                    }

                    override fun fail(response: Response<List<Feature>?>) {
                        // A response code of 700 opens LoginDialog instead of showing a toast; the
                        // activity null check skips the dialog when the fragment is detached.
                        if (response.code == 700) {
                            if (activity != null) {
                                LoginDialog(activity!!).show()
                            }
                            return
                        }
                        CommUtils.toast(response.msg)
                    }

                }, object : ErrorConsumer(this) {
                    // Transport errors cause no UI change in this fragment.
                    override fun onError() {
                    }
                })
    }

    /**
     * 据榜单来设置ViewPager的adpater
     */
    private fun initAdapter(features: List<Feature>) {
        // Using the child fragment manager ties the page fragments to this fragment's lifecycle.
        binding.viewPager.adapter = PlatformRankPageAdapter(childFragmentManager, features)
        //tab标题
        val commonNavigator = CommonNavigator(requireActivity())
        // Adjust mode spreads the titles across the width of the bar instead of letting them
        // scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // Count and titles read the same list given to the page adapter, so tab index i
                // always matches page i.
                return features.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                // Normal and selected colors are both white, so only the indicator line marks the
                // current tab.
                simplePagerTitleView.setNormalColor(Color.WHITE)
                simplePagerTitleView.setSelectedColor(Color.WHITE)
                simplePagerTitleView.text = features[index].text
                simplePagerTitleView.setTextSize(17F)
                simplePagerTitleView.typeface = Typeface.DEFAULT_BOLD
                // Tapping a title moves the pager; ViewPagerHelper.bind below handles the other
                // direction.
                simplePagerTitleView.setOnClickListener { binding.viewPager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at a fixed lineWidth of 24dp instead of the title's
                // width, 4dp tall with 3dp rounded ends.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = CommUtils.dp2px(4f).toFloat()
                indicator.lineWidth = CommUtils.dp2px(24f).toFloat()
                indicator.roundRadius = CommUtils.dp2px(3f).toFloat()
                // The accelerating start and decelerating end make the line stretch and then catch
                // up while it slides between tabs.
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(Color.WHITE)
                return indicator
            }
        }
        binding.tab.navigator = commonNavigator
        // Forwards the pager's scroll and selection callbacks to the tab bar, so the indicator
        // follows swipes.
        ViewPagerHelper.bind(binding.tab, binding.viewPager)
        // Keeps every page alive: with 5 features, all 5 page fragments stay created and switching
        // tabs never rebuilds them.
        binding.viewPager.offscreenPageLimit = features.size
    }

    override fun onResume() {
        super.onResume()
        // onPause passes the same page name to onPageEnd, so the two calls must stay paired with
        // matching strings.
        MobclickAgent.onPageStart("PreferenceFragment") //统计页面
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("PreferenceFragment")
    }
}
