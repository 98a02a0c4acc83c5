/*
 * Fetches a list of Feature categories through fetchForYouCategory and shows them as ViewPager
 * pages under a Material TabLayout. Tab labels are restyled by hand: the selected tab gets a
 * larger size in main_color, and the others get a smaller size in dark gray, set through an
 * AbsoluteSizeSpan on each tab's TextView. A selection listener restyles every tab on each change.
 * An initial pass then marks tab 0 as selected, because the listener only reacts to later
 * selections. onResume and onPause report page start and end to Umeng analytics.
 */
package com.calvomex.mt.ui.fragment

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.calvomex.mt.R
import com.calvomex.mt.adapter.GuangPageAdapter
import com.calvomex.mt.bean.Feature
import com.calvomex.mt.common.FragmentBindingDelegate
import com.calvomex.mt.databinding.FragmentTabGuangBinding
import com.calvomex.mt.dialog.LoginDialog
import com.calvomex.mt.net.ErrorConsumer
import com.calvomex.mt.net.Response
import com.calvomex.mt.net.SuccessConsumer
import com.calvomex.mt.utils.CommUtils
import com.umeng.analytics.MobclickAgent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class TabGuangFragment : BaseFragment(R.layout.fragment_tab_guang) {

    private val binding: FragmentTabGuangBinding by FragmentBindingDelegate(FragmentTabGuangBinding::class.java)

    override fun initView() {
    }

    override fun startRequest(refresh: Boolean) {
        showLoading()
        dataService.fetchForYouCategory()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SuccessConsumer<Response<List<Feature>?>>(this) {
                    override fun onResult(response: Response<List<Feature>?>) {
                        // A null list only logs and returns, so the pager is left unchanged.
                        if (response.data == null) {
                            CommUtils.log("return data is null")
                            return
                        }
                        initViewPager(response.data!!)
                    }

                    override fun fail(response: Response<List<Feature>?>) {
                        // A response code of 700 opens LoginDialog instead of showing a toast; the
                        // dialog is skipped when no activity is attached.
                        if (response.code == 700) {
                            if (activity != null) {
                                LoginDialog(activity!!).show()
                            }
                            return
                        }
                        CommUtils.toast(response.msg)
                    }

                }, object : ErrorConsumer(this) {
                    override fun onError() {
                        // Transport errors go to showDefaultFailView, while a failed response only
                        // shows a toast or the login dialog.
                        showDefaultFailView()
                    }
                })
    }


    internal fun initViewPager(features: List<Feature>) {
        val adapter = GuangPageAdapter(childFragmentManager, features)
        binding.viewPager.adapter = adapter
        // setupWithViewPager creates the tabs from the adapter's pages, so the styling loops below
        // find them already in place.
        binding.tab.setupWithViewPager(binding.viewPager)
        // Keeps every page alive, so switching tabs never recreates a page fragment.
        binding.viewPager.offscreenPageLimit = features.size
        // 设置TabItem选中与否的文字大小
        binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // 选中时回调事件
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Resetting every tab before styling the chosen one means the empty
                // onTabUnselected is never needed.
                for (i in 0 until binding.tab.tabCount) {
                    updateTabTextSize(binding.tab.getTabAt(i), false)
                }
                updateTabTextSize(tab, true)
            }

            // 未选中时回调事件
            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            // 选中后再次被选中的回调事件
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // 初始化各Tab的文字大小，第一个为选中状态
        for (i in 0 until binding.tab.tabCount) {
            // With 3 tabs, tab 0 gets size 48 in main_color, and tabs 1 and 2 get size 40 in
            // #333333.
            updateTabTextSize(binding.tab.getTabAt(i), i == 0)
        }
    }

    /**
     * 设置Tab的文字大小和颜色
     */
    private fun updateTabTextSize(tab: TabLayout.Tab?, isSelected: Boolean) {
        if (tab == null) {
            return
        }
        try {
            val tabView = tab.view
            // The tab view's child at index 1 is treated as the label. A view with fewer than two
            // children is left as it is, and a child that is not a TextView is skipped.
            if (tabView.childCount <= 1) {
                return
            }
            val textView = tabView.getChildAt(1)
            if (textView is TextView) {
                if (isSelected) {
                    // Rebuilding from toString() drops any earlier span, so repeated calls replace
                    // the size instead of stacking spans.
                    val span = SpannableString(textView.text.toString())
                    // The value CommUtils.getFontSize returns is used as an absolute size in
                    // pixels, since AbsoluteSizeSpan(int) defaults to px.
                    val sizeSpan = AbsoluteSizeSpan(CommUtils.getFontSize(48))
                    span.setSpan(sizeSpan, 0, textView.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    textView.text = span
                    textView.setTextColor(resources.getColor(R.color.main_color))
                } else {
                    val span = SpannableString(textView.text.toString())
                    val sizeSpan = AbsoluteSizeSpan(CommUtils.getFontSize(40))
                    span.setSpan(sizeSpan, 0, textView.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    textView.text = span
                    textView.setTextColor(Color.parseColor("#333333"))
                }
            }
        } catch (e: Exception) {
            // Any exception while styling is printed, and the tab keeps its previous look.
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // onPause passes the same page name to onPageEnd, so the two calls must stay paired with
        // matching strings.
        MobclickAgent.onPageStart("TabGuangFragment") //统计页面
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("TabGuangFragment")
    }
}
