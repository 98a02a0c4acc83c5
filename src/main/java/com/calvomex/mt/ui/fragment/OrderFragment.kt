package com.calvomex.mt.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.calvomex.mt.R
import com.calvomex.mt.adapter.OrderAdapter
import com.calvomex.mt.common.RecyclerViewModule
import com.calvomex.mt.common.bindView
import com.calvomex.mt.common.executeRequest
import com.calvomex.mt.common.setUp
import com.calvomex.mt.databinding.FragmentTabMainBinding

/**
 * One page of the orders screen: the orders of the "platform" argument, "type" 0 for the user's
 * own orders and 1 for the team's, one to a row, paged.
 */
class OrderFragment : BaseFragment(R.layout.fragment_tab_main) {

    private val binding by bindView<FragmentTabMainBinding>()
    private var mPlatform = 0
    private var mType = 0
    private lateinit var mAdapter: OrderAdapter

    override fun initView() {
        mPlatform = requireArguments().getInt("platform")
        mType = requireArguments().getInt("type")
        mAdapter = OrderAdapter(requireActivity(), mType)
        RecyclerViewModule(binding.recyclerView, mAdapter).setUp(LinearLayoutManager(context)) {
            startRequest(false)
        }
        binding.refresh.setUp { startRequest(true) }
    }

    override fun startRequest(refresh: Boolean) {
        val page = if (refresh) 0 else mPage
        executeRequest(coreService.getOrders(mPlatform, mType, page), mAdapter, refresh)
    }

    override fun closeResource() {
        super.closeResource()
        binding.refresh.refreshComplete()
    }
}
