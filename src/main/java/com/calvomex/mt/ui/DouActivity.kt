/*
 * Shows a tabbed category screen. initView only sets up the title bar, and retryRequest fetches
 * the category list from coreService and, on success, passes it to initViewPager. initViewPager
 * builds the pager and tabs from the categories and keeps the tab labels styled, so the selected
 * tab is larger and in the main color while the others are smaller and dark grey.
 * updateTabTextSize does this per-tab styling and is the only place the label size and color
 * change.
 */
package com.calvomex.mt.ui

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.calvomex.mt.R
import com.calvomex.mt.adapter.DouPageAdapter
import com.calvomex.mt.bean.Category
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.ActivityDouBinding
import com.calvomex.mt.net.ErrorConsumer
import com.calvomex.mt.net.Response
import com.calvomex.mt.net.SuccessConsumer
import com.calvomex.mt.utils.CommUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class DouActivity : BaseActivity() {
    // Inflates the binding through its static inflate method and sets it as the content view
    private val binding: ActivityDouBinding by inflate()

    override fun initView() {
        with(binding.titleLayout) {
            back.visibility = View.VISIBLE
            back.setOnClickListener {
                finishAfterTransition()
            }
            // The fixed title is restyled right after being set, with a span over its full length
            // at the size from CommUtils.getFontSize(56).
            appTitle.text = "抖音专区"
            SpannableString(appTitle.text.toString()).apply {
                setSpan(
                    AbsoluteSizeSpan(CommUtils.getFontSize(56)),
                    0,
                    appTitle.text.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                appTitle.text = this
            }
        }
    }

    override fun retryRequest() {
        showLoading()
        // The request runs on a new thread and its callbacks run on the main thread, so onResult
        // can build the pager directly.
        coreService.requestDouCategory("category")
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SuccessConsumer<Response<List<Category>>>(this@DouActivity) {
                override fun onResult(response: Response<List<Category>>) {
                    dismissLoading()
                    val data = response.data
                    // With null data the loading indicator is already dismissed but no pager is
                    // built, so the screen stays empty.
                    if (data == null) {
                        CommUtils.log("return data is null")
                        return
                    }
                    initViewPager(data)
                }

                override fun fail(response: Response<List<Category>>) {
                    dismissLoading()
                    CommUtils.toast(response.msg)
                }

            }, object : ErrorConsumer(this@DouActivity) {
                // On error only the loading indicator is dismissed; no toast is shown here.
                override fun onError() {
                    dismissLoading()
                }
            })

    }

    fun initViewPager(beans: List<Category>) {
        binding.viewPager.adapter = DouPageAdapter(supportFragmentManager, beans)
        // setupWithViewPager creates one tab per adapter page, so the loops below see those tabs.
        binding.tab.setupWithViewPager(binding.viewPager)
        // Setting the limit to the category count keeps every page alive once created, so
        // switching tabs does not rebuild them.
        binding.viewPager.offscreenPageLimit = beans.size
        binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Every tab is reset to the unselected style before the new one is highlighted, so
                // the previous selection needs no tracking.
                for (i in 0 until binding.tab.tabCount) {
                    val oldTab = binding.tab.getTabAt(i)
                    oldTab?.let { updateTabTextSize(it, false) }
                }
                tab?.let { updateTabTextSize(it, true) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // Tab 0 is styled as selected here, matching the pager's starting page, because the
        // listener added above only reacts to later changes.
        for (i in 0 until binding.tab.tabCount) {
            val tab = binding.tab.getTabAt(i)
            tab?.let { updateTabTextSize(it, i == 0) }
        }
    }

    /**
     * 动态修改 Tab 文字大小的辅助方法
     */
    private fun updateTabTextSize(tab: TabLayout.Tab, isSelected: Boolean) {
        try {
            val view = tab.view
            // The label is taken as child index 1 of the tab view; with fewer than two children,
            // or if that child is not a TextView, the tab is left unchanged.
            if (view.childCount > 1) {
                val textView: View = view.getChildAt(1)
                if (textView is TextView) {
                    if (isSelected) {
                        // Each call rebuilds the span from the plain text, so the new size
                        // replaces any earlier span instead of stacking on it.
                        SpannableString(textView.text.toString()).apply {
                            setSpan(
                                AbsoluteSizeSpan(CommUtils.getFontSize(48)),
                                0,
                                textView.text.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            textView.text = this
                        }
                        textView.setTextColor(this.getColor(R.color.main_color))
                    } else {
                        SpannableString(textView.text.toString()).apply {
                            setSpan(
                                AbsoluteSizeSpan(CommUtils.getFontSize(40)),
                                0,
                                textView.text.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            textView.text = this
                        }
                        textView.setTextColor(Color.parseColor("#333333"))
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception is printed and swallowed, so a styling failure does not escape to the
            // tab listener or to initViewPager.
            e.printStackTrace()
        }
    }


}
