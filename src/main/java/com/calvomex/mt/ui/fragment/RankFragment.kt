/*
 * Shows one category's ranked products within a rank feature, one product per row, paged. initView
 * reads both arguments and hooks load-more and pull-to-refresh to startRequest. startRequest asks
 * dataService for the "product" ranking of feature mFid and category mCategory.id, then gives it
 * to executeRequest with the adapter and the refresh flag. closeResource hides the refresh header
 * once a request ends.
 */
package com.calvomex.mt.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.calvomex.mt.R
import com.calvomex.mt.adapter.RankAdapter
import com.calvomex.mt.bean.Category
import com.calvomex.mt.common.RecyclerViewModule
import com.calvomex.mt.common.bindView
import com.calvomex.mt.common.executeRequest
import com.calvomex.mt.common.setUp
import com.calvomex.mt.databinding.FragmentTabMainBinding

/**
 * One rank list: the ranked products of the "category" argument within the rank feature "fid",
 * one to a row, paged.
 */
class RankFragment : BaseFragment(R.layout.fragment_tab_main) {

    private val binding by bindView<FragmentTabMainBinding>()
    private lateinit var mCategory: Category
    private lateinit var mFid: String
    private lateinit var mAdapter: RankAdapter

    override fun initView() {
        mCategory = requireArguments().getParcelable<Category>("category")!!
        // Both arguments are required: the !! throws if "fid" or "category" is missing.
        mFid = requireArguments().getString("fid")!!
        mAdapter = RankAdapter(requireActivity())
        // Passing a LinearLayoutManager gives one product per row instead of the layout used by
        // the setUp call without a manager.
        RecyclerViewModule(binding.recyclerView, mAdapter).setUp(LinearLayoutManager(context)) {
            startRequest(false)
        }
        binding.refresh.setUp { startRequest(true) }
    }

    override fun startRequest(refresh: Boolean) {
        val page = if (refresh) 0 else mPage
        // The category id is sent as text, for example id 71 becomes "71".
        executeRequest(dataService.requestMainRankProducts("product", mFid, mCategory.id.toString(), page), mAdapter, refresh)
    }

    override fun closeResource() {
        super.closeResource()
        binding.refresh.refreshComplete()
    }
}
