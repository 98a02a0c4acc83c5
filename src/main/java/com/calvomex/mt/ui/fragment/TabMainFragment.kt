package com.calvomex.mt.ui.fragment

import androidx.recyclerview.widget.GridLayoutManager
import com.calvomex.mt.R
import com.calvomex.mt.adapter.MainAdapter
import com.calvomex.mt.common.RecyclerViewModule
import com.calvomex.mt.common.bindView
import com.calvomex.mt.common.executeRequest
import com.calvomex.mt.common.setUp
import com.calvomex.mt.databinding.FragmentTabMainBinding
import com.calvomex.mt.ui.App

/**
 * The "今日推荐" home tab: MainAdapter's eight fixed rows (banners, ads, lives, hot products...)
 * filled from the app config and the live list, then the paged recommended products.
 */
class TabMainFragment : BaseFragment(R.layout.fragment_tab_main) {

    private val binding by bindView<FragmentTabMainBinding>()
    private lateinit var mAdapter: MainAdapter

    override fun initView() {
        mAdapter = MainAdapter(requireActivity())
        // The eight fixed rows take the full width; the products below them go two to a row.
        val manager = GridLayoutManager(context, 2)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = if (position < 8) 2 else 1
        }
        RecyclerViewModule(binding.recyclerView, mAdapter).setUp(manager) { startRequest(false) }
        binding.refresh.setUp { startRequest(true) }
        App.instance.config?.let {
            mAdapter.addBanners(it.banners)
            mAdapter.addActivityData(it.activityAdData)
            mAdapter.addRecommendAd(it.recommendAd)
        }
    }

    override fun startRequest(refresh: Boolean) {
        val page = if (refresh) 0 else mPage
        // The lives row is fetched along with page 0 (first load or refresh), not with later pages.
        if (page == 0) {
            executeRequest(coreService.requestlive("live", "", 0), { mAdapter.addDouLives(it) })
        }
        executeRequest(dataService.requestRecommendProducts(page), {
            mAdapter.addRecommend(it, refresh)
            // As in onRequestSuccess: only a non-empty load-more moves to the next page.
            if (!refresh && it.isNotEmpty()) mPage++
        })
    }

    override fun closeResource() {
        super.closeResource()
        binding.refresh.refreshComplete()
    }

    override fun onResume() {
        super.onResume()
        mAdapter.isShow(true)
    }

    override fun onPause() {
        super.onPause()
        // The banner stops turning while this tab is not shown.
        mAdapter.isShow(false)
    }
}
