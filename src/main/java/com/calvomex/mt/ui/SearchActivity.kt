/*
 * Runs a keyword search across the tabbed pages of SearchPageAdapter. A keyword passed in the "kw"
 * extra is cut to 200 characters and searched at once; after that, the IME search action or the
 * search button starts a search. The tab listener keeps the selected tab's text in
 * mSelectedTabText and restyles the tab labels. search pushes the keyword into every fragment but
 * only starts a search in the one whose Feature text equals that tab text.
 */
package com.calvomex.mt.ui

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import com.google.android.material.tabs.TabLayout
import com.calvomex.mt.R
import com.calvomex.mt.adapter.SearchPageAdapter
import com.calvomex.mt.bean.Feature
import com.calvomex.mt.databinding.ActivitySearchBinding
import com.calvomex.mt.utils.CommUtils

class SearchActivity : BaseActivity() {
    private val binding: ActivitySearchBinding by lazy  {
        ActivitySearchBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    /**
     * Compared with each fragment's feature text before any tab selection has updated it, so an
     * early search only runs in a fragment whose feature text equals this initial value.
     */
    private var mSelectedTabText = "淘宝"
    /**
     * Created along with the activity; search walks its mFragments list.
     */
    private val mAdapter = SearchPageAdapter(supportFragmentManager)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var keyword = intent.getStringExtra("kw")
        if (!CommUtils.isEmpty(keyword)) {
            // Longer keywords keep their first 200 characters; for a 250-character extra, the
            // field receives characters 0 to 199.
            if (keyword!!.length > 200) {
                keyword = keyword.substring(0, 200)
            }
            binding.content.setText(keyword)
            // Moves the cursor to the end of the inserted keyword.
            binding.content.setSelection(keyword.length)
            search()
        }
    }

    override fun initView() {
        // Only the IME search action is consumed by returning true; any other action returns
        // false, so the default handling still runs.
        binding.content.setOnEditorActionListener(OnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                return@OnEditorActionListener true
            }
            false
        })
        binding.back.setOnClickListener { finishAfterTransition() }
        // The size is given in raw pixels, matching the pixel values used by the spans.
        binding.content.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommUtils.getFontSize(42).toFloat())
        binding.search.setOnClickListener { search() }
        val searchSpan: Spannable = SpannableString(binding.search.text.toString())
        searchSpan.setSpan(
            AbsoluteSizeSpan(CommUtils.getFontSize(46)),
            0,
            binding.search.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.search.text = searchSpan
        initViewPager()
    }

    private fun initViewPager() {
        binding.viewPager.adapter = mAdapter
        // setupWithViewPager builds the tabs from the adapter's pages, so the tab count and order
        // follow mAdapter.
        binding.tab.setupWithViewPager(binding.viewPager)
        // Keeps up to three pages on each side of the current one alive, so fragments further away
        // can be destroyed and recreated.
        binding.viewPager.offscreenPageLimit = 3
        binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Every tab is first reset to the unselected style and then the chosen one is
                // enlarged, so a previously selected tab never stays large.
                for (i in 0 until binding.tab.tabCount) {
                    updateTabTextSize(binding.tab.getTabAt(i), false)
                }
                tab?.let {
                    updateTabTextSize(it, true)
                    mSelectedTabText = it.text.toString()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        // 自定义设置选项卡文本大小
        for (i in 0 until binding.tab.tabCount) {
            // The listener is added after the tabs exist, so the first selection raises no event
            // and tab 0 is styled as selected here by hand.
            updateTabTextSize(binding.tab.getTabAt(i), i == 0)
        }
    }

    /**
     * Reaches the label as child 1 of the tab's view. If there is no such child or it is not a
     * TextView, the method does nothing, and any exception is printed and swallowed. Selected
     * labels get size 48 in main_color; the others get 40 in dark grey.
     */
    private fun updateTabTextSize(tab: TabLayout.Tab?, isSelected: Boolean) {
        tab?:return;
        try {
            val tabLayout = tab.view
            if (tabLayout.childCount > 1) {
                val tabTextView = tabLayout.getChildAt(1)
                if (tabTextView is TextView) {
                    if (isSelected) {
                        val span: Spannable = SpannableString(tabTextView.text.toString())
                        span.setSpan(
                            AbsoluteSizeSpan(CommUtils.getFontSize(48)),
                            0,
                            tabTextView.text.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        tabTextView.text = span
                        tabTextView.setTextColor(getColor(R.color.main_color))
                    } else {
                        val span: Spannable = SpannableString(tabTextView.text.toString())
                        span.setSpan(
                            AbsoluteSizeSpan(CommUtils.getFontSize(40)),
                            0,
                            tabTextView.text.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        tabTextView.text = span
                        tabTextView.setTextColor(Color.parseColor("#333333"))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun retryRequest() {
        // Retries only when the field holds text, which avoids the empty-keyword toast.
        if(!CommUtils.isEmpty(binding.content.text.toString())){
            search()
        }
    }

    private fun search() {
        val keyword = binding.content.text.toString()
        if (TextUtils.isEmpty(keyword)) {
            CommUtils.toast("请输入商品关键字")
            return
        }
        CommUtils.hideSoftKeyboard(binding.content)
        // Each fragment stores the keyword even when it does not search, so the new keyword is
        // already set when another tab is later shown. requireArguments throws if a fragment has
        // no arguments.
        for (fragment in mAdapter.mFragments) {
            fragment.updateKeyword(keyword)
            val feature: Feature? = fragment.requireArguments().getParcelable("feature")
            if (feature != null && mSelectedTabText == feature.text) {
                fragment.search()
            }
        }
    }
}
