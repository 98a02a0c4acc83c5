/*
 * Shows the products of the Category passed as the "category" argument in a paged list and reloads
 * from page 0 on pull-to-refresh. initView must run first, because startRequest and the list
 * module use the adapter it builds. The list module's callback calls startRequest(false), and
 * closeResource stops the refresh animation when a request ends.
 */
package com.calvomex.mt.ui.fragment

import com.calvomex.mt.R
import com.calvomex.mt.adapter.DouProductAdapter
import com.calvomex.mt.bean.Category
import com.calvomex.mt.common.RecyclerViewModule
import com.calvomex.mt.common.bindView
import com.calvomex.mt.common.executeRequest
import com.calvomex.mt.common.setUp
import com.calvomex.mt.databinding.FragmentTabMainBinding

/**
 * One Douyin category tab: the products of the "category" argument, two to a row, paged.
 */
class DouFragment : BaseFragment(R.layout.fragment_tab_main) {

    private val binding by bindView<FragmentTabMainBinding>()
    private lateinit var mCategory: Category
    private lateinit var mAdapter: DouProductAdapter

    override fun initView() {
        // The !! throws when the "category" argument is missing.
        mCategory = requireArguments().getParcelable<Category>("category")!!
        mAdapter = DouProductAdapter(requireActivity())
        RecyclerViewModule(binding.recyclerView, mAdapter).setUp { startRequest(false) }
        binding.refresh.setUp { startRequest(true) }
    }

    override fun startRequest(refresh: Boolean) {
        // A refresh asks for page 0; any other call uses the inherited mPage.
        val page = if (refresh) 0 else mPage
        executeRequest(coreService.requestCategoryProducts("product", mCategory.id, page), mAdapter, refresh)
    }

    override fun closeResource() {
        super.closeResource()
        binding.refresh.refreshComplete()
    }
}
