/*
 * Shows a titled screen that, once retryRequest runs, fetches a list of Feature items through
 * dataService and turns them into a tabbed ViewPager backed by PinPageAdapter. Tab styling is kept
 * in updateTabTextSize. When a tab is selected, the listener first restyles every tab as
 * unselected and then restyles the chosen one as selected. The first tab is styled as selected
 * once, when the pager is built.
 */
package com.calvomex.mt.ui

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.calvomex.mt.R
import com.calvomex.mt.adapter.PinPageAdapter
import com.calvomex.mt.bean.Feature
import com.calvomex.mt.databinding.ActivityPinBinding
import com.calvomex.mt.net.ErrorConsumer
import com.calvomex.mt.net.Response
import com.calvomex.mt.net.SuccessConsumer
import com.calvomex.mt.utils.CommUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class PinActivity : BaseActivity() {

    /**
     * Inflating the binding also calls setContentView, so the first access to binding, in
     * initView, is what puts the layout on screen.
     */
    private val binding by lazy { ActivityPinBinding.inflate(layoutInflater).also { setContentView(it.root) } }

    override fun initView() {
        binding.title.back.setOnClickListener { finishAfterTransition() }
        binding.title.back.visibility = View.VISIBLE
        binding.title.appTitle.text = "拼多多"
    }

    private fun initViewPager(features: List<Feature>) {
        val pagerAdapter = PinPageAdapter(supportFragmentManager, features)
        binding.viewPager.adapter = pagerAdapter
        binding.tab.setupWithViewPager(binding.viewPager)
        // A limit equal to the page count keeps every feature page alive. With an empty list this
        // is 0, which ViewPager raises to its minimum of 1.
        binding.viewPager.offscreenPageLimit = features.size

        // The listener is added after setupWithViewPager, so the initial selection of tab 0 does
        // not reach it. The loop at the end of this method handles that first styling.
        binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // onTabUnselected does nothing, so the old selected tab keeps its large span
                // unless every tab is reset here before the new one is enlarged.
                for (i in 0 until binding.tab.tabCount) {
                    binding.tab.getTabAt(i)?.let {
                        updateTabTextSize(it, false)
                    }
                }
                tab?.let {
                    updateTabTextSize(it, true)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        for (i in 0 until binding.tab.tabCount) {
            binding.tab.getTabAt(i)?.let {
                updateTabTextSize(it, i == 0)
            }
        }
    }

    /**
     * The text is taken as the tab view's second child. If the view has fewer than two children,
     * or that child is not a TextView, the tab is left as it is. Each call rebuilds the text from
     * its plain string, which drops any earlier span. For example, selecting a tab applies the
     * size from getFontSize(48) and main_color, while the other tabs get getFontSize(40) and
     * #333333.
     */
    private fun updateTabTextSize(tab: TabLayout.Tab?, isSelected: Boolean) {
        if (tab == null) return
        try {
            val tabView = tab.view
            if (tabView.childCount > 1) {
                val textView = tabView.getChildAt(1)
                if (textView is TextView) {
                    if (isSelected) {
                        val textSpannable = SpannableString(textView.text.toString())
                        textSpannable.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(48)), 0, textView.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        textView.text = textSpannable
                        textView.setTextColor(getColor(R.color.main_color))
                    } else {
                        val textSpannable = SpannableString(textView.text.toString())
                        textSpannable.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(40)), 0, textView.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        textView.text = textSpannable
                        textView.setTextColor(Color.parseColor("#333333"))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The request runs on a new thread and its result is handled on the main thread. When data is
     * null the pager is never built. On failure the user sees the response message, and on error
     * only the loading indicator is dismissed.
     */
    override fun retryRequest() {
        showLoading()
        dataService
            .requestPinFeature("feature")
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SuccessConsumer<Response<List<Feature>>>(this) {
                override fun onResult(response: Response<List<Feature>>) {
                    dismissLoading()
                    if (response.data == null) {
                        CommUtils.log("return data is null")
                        return
                    }
                    val features = response.data!!
                    initViewPager(features)
                }

                override fun fail(response: Response<List<Feature>>) {
                    dismissLoading()
                    CommUtils.toast(response.msg)

                }
            }, object : ErrorConsumer(this) {
                override fun onError() {
                    dismissLoading()
                }
            })
    }
}
