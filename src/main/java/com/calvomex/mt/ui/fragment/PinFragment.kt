/*
 * Shows one feature's products in a paged list. initView reads the "feature" argument and hooks
 * the list's load-more and the RefreshLayout's pull to startRequest. startRequest asks dataService
 * for one page of that feature and gives it to executeRequest along with the adapter and the
 * refresh flag. closeResource then hides the refresh header.
 */
package com.calvomex.mt.ui.fragment

import com.calvomex.mt.R
import com.calvomex.mt.adapter.CommProductAdapter
import com.calvomex.mt.bean.Feature
import com.calvomex.mt.common.RecyclerViewModule
import com.calvomex.mt.common.bindView
import com.calvomex.mt.common.executeRequest
import com.calvomex.mt.common.setUp
import com.calvomex.mt.databinding.FragmentTabMainBinding

/**
 * One Pinduoduo tab: the products of the "feature" argument, two to a row, paged.
 */
class PinFragment : BaseFragment(R.layout.fragment_tab_main) {

    private val binding by bindView<FragmentTabMainBinding>()
    private lateinit var mFeature: Feature
    private lateinit var mAdapter: CommProductAdapter

    override fun initView() {
        // The !! throws here, while the view is set up, if the "feature" argument is missing.
        mFeature = requireArguments().getParcelable<Feature>("feature")!!
        mAdapter = CommProductAdapter(requireActivity())
        RecyclerViewModule(binding.recyclerView, mAdapter).setUp { startRequest(false) }
        binding.refresh.setUp { startRequest(true) }
    }

    override fun startRequest(refresh: Boolean) {
        // A pull always restarts from page 0, while load-more asks for whatever page mPage holds
        // now.
        val page = if (refresh) 0 else mPage
        executeRequest(dataService.requestPinFeatureProducts(mFeature.id, page), mAdapter, refresh)
    }

    override fun closeResource() {
        super.closeResource()
        binding.refresh.refreshComplete()
    }
}
