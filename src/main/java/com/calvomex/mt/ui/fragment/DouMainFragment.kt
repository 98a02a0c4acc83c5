package com.calvomex.mt.ui.fragment

import androidx.recyclerview.widget.GridLayoutManager
import com.calvomex.mt.R
import com.calvomex.mt.adapter.DouMainAdapter
import com.calvomex.mt.bean.Category
import com.calvomex.mt.common.RecyclerViewModule
import com.calvomex.mt.common.bindView
import com.calvomex.mt.common.executeRequest
import com.calvomex.mt.common.setUp
import com.calvomex.mt.databinding.FragmentTabMainBinding

/**
 * The main Douyin tab (category id 0): DouMainAdapter's four header rows, with the live authors in
 * the third, then the category's products two to a row, paged.
 */
class DouMainFragment : BaseFragment(R.layout.fragment_tab_main) {

    private val binding by bindView<FragmentTabMainBinding>()
    private lateinit var mCategory: Category
    private lateinit var mAdapter: DouMainAdapter

    override fun initView() {
        mCategory = requireArguments().getParcelable<Category>("category")!!
        mAdapter = DouMainAdapter(requireActivity())
        // The four header rows take the full width.
        val manager = GridLayoutManager(context, 2)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = if (position < 4) 2 else 1
        }
        RecyclerViewModule(binding.recyclerView, mAdapter).setUp(manager) { startRequest(false) }
        binding.refresh.setUp { startRequest(true) }
    }

    override fun startRequest(refresh: Boolean) {
        val page = if (refresh) 0 else mPage
        // The lives row is fetched along with page 0 (first load or refresh), not with later pages.
        if (page == 0) {
            executeRequest(coreService.requestlive("live", "", 0), { mAdapter.addLives(it) })
        }
        executeRequest(coreService.requestCategoryProducts("product", mCategory.id, page), mAdapter, refresh)
    }

    override fun closeResource() {
        super.closeResource()
        binding.refresh.refreshComplete()
    }
}
