package com.calvomex.mt.ui.fragment

import android.graphics.Color
import android.widget.TextView
import com.calvomex.mt.R
import com.calvomex.mt.adapter.CommProductAdapter
import com.calvomex.mt.bean.Feature
import com.calvomex.mt.common.RecyclerViewModule
import com.calvomex.mt.common.bindView
import com.calvomex.mt.common.executeRequest
import com.calvomex.mt.databinding.FragmentSearchBinding
import com.calvomex.mt.utils.CommUtils

/**
 * Search results on the platform of the "feature" argument (its id). SearchActivity hands every
 * page the keyword through updateKeyword and calls search() on the shown one; a page shown later
 * searches the new keyword when it resumes. The sort tabs and the coupon switch search again.
 */
class SearchFragment : BaseFragment(R.layout.fragment_search) {

    private val binding by bindView<FragmentSearchBinding>()
    private lateinit var mFeature: Feature
    private lateinit var mAdapter: CommProductAdapter

    /** The keyword last handed over by SearchActivity. */
    private var mKeyword = ""

    /** The keyword the list shows; it differs from mKeyword until the new keyword is searched. */
    private var mSearched = ""

    /** 0 default, 1 sales volume, 2 commission, 3 price low to high, 4 price high to low. */
    private var mSort = 0

    /** 1 when only products with a coupon are asked for. */
    private var mCoupon = 0

    override fun initView() {
        mFeature = requireArguments().getParcelable<Feature>("feature")!!
        mAdapter = CommProductAdapter(requireActivity())
        RecyclerViewModule(binding.recyclerView, mAdapter).setUp { startRequest(false) }
        binding.run {
            sortDefault.setOnClickListener { sort(0) }
            sortVolume.setOnClickListener { sort(1) }
            sortCommission.setOnClickListener { sort(2) }
            // The price tab starts low to high and turns the order round on each further tap.
            priceLayout.setOnClickListener { sort(if (mSort == 3) 4 else 3) }
            couponLayout.setOnClickListener {
                mCoupon = 1 - mCoupon
                couponSwitch.isSelected = mCoupon == 1
                startRequest(true)
            }
        }
        updateSortTabs()
    }

    fun updateKeyword(keyword: String) {
        mKeyword = keyword
    }

    fun search() {
        // Before the view exists there is nothing to show into; the first resume searches then.
        if (view != null) {
            startRequest(true)
        }
    }

    private fun sort(sort: Int) {
        mSort = sort
        updateSortTabs()
        startRequest(true)
    }

    private fun updateSortTabs() {
        binding.run {
            val tabs = listOf(sortDefault, sortVolume, sortCommission, sortPrice)
            tabs.forEachIndexed { i, tab -> tab.highlight(i == minOf(mSort, 3)) }
            // The arrow points down for high to low.
            iconPrice.rotation = if (mSort == 4) 180f else 0f
        }
    }

    private fun TextView.highlight(selected: Boolean) {
        setTextColor(if (selected) resources.getColor(R.color.main_color) else Color.parseColor("#333333"))
    }

    /**
     * refresh starts a new search from page 0 with the current keyword, sort and coupon switch;
     * otherwise the next page of the shown search is loaded (or the new keyword, if it changed).
     */
    override fun startRequest(refresh: Boolean) {
        if (refresh || mSearched != mKeyword) {
            mSearched = mKeyword
            mPage = 0
            mAdapter.cleanData()
        }
        if (CommUtils.isEmpty(mSearched)) {
            return
        }
        // Results are appended, so mPage advances past each non-empty page.
        executeRequest(coreService.search(mSearched, mCoupon, mSort, mPage, mFeature.id), mAdapter, false)
    }

    override fun onResume() {
        super.onResume()
        // A keyword handed over while another page was shown is searched now.
        if (mSearched != mKeyword) {
            startRequest(true)
        }
    }
}
