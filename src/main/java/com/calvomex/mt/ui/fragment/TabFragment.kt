package com.calvomex.mt.ui.fragment

import android.view.View
import com.calvomex.mt.R
import com.calvomex.mt.adapter.CommProductAdapter
import com.calvomex.mt.bean.Feature
import com.calvomex.mt.common.RecyclerViewModule
import com.calvomex.mt.common.bindView
import com.calvomex.mt.common.executeRequest
import com.calvomex.mt.common.setUp
import com.calvomex.mt.databinding.FragmentTabBinding

/**
 * One home tab: the products of the "feature" argument, two to a row, paged.
 */
class TabFragment : BaseFragment(R.layout.fragment_tab) {

    private val binding by bindView<FragmentTabBinding>()
    private lateinit var mFeature: Feature
    private lateinit var mAdapter: CommProductAdapter

    override fun initView() {
        mFeature = requireArguments().getParcelable<Feature>("feature")!!
        mAdapter = CommProductAdapter(requireActivity())
        RecyclerViewModule(binding.recyclerView, mAdapter).setUp { startRequest(false) }
        binding.refresh.setUp { startRequest(true) }
    }

    override fun startRequest(refresh: Boolean) {
        // A refresh asks for page 0; load-more asks for mPage. cid 0 takes the whole feature.
        val page = if (refresh) 0 else mPage
        executeRequest(dataService.fetchFeatureProducts(mFeature.id, 0, page), mAdapter, refresh)
    }

    override fun closeResource() {
        super.closeResource()
        binding.refresh.refreshComplete()
        // Posted: the response reaches the adapter only after closeResource.
        binding.root.post { binding.emptyView.visibility = if (mAdapter.itemCount == 0) View.VISIBLE else View.GONE }
    }
}
