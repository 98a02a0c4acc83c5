/*
 * Displays a paged product list in a refreshable RecyclerView, with both pull-to-refresh and
 * load-more routed through loadProducts. initView builds the adapter and wires the two listeners.
 * loadProducts picks a page, fetches it off the main thread and passes the result to the success
 * or error consumer together with the adapter and the refresh flag. closeResource stops the
 * refresh header once loading ends.
 */
package com.calvomex.mt.ui.fragment

import com.calvomex.mt.R
import com.calvomex.mt.adapter.CommProductAdapter
import com.calvomex.mt.common.FragmentBindingDelegate
import com.calvomex.mt.common.ProductErrorConsumer
import com.calvomex.mt.common.ProductSuccessConsumer
import com.calvomex.mt.common.RecyclerViewModule
import com.calvomex.mt.utils.AppUtils
import com.calvomex.mt.widget.RefreshLayout
import com.calvomex.mt.widget.ShopView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import com.calvomex.mt.databinding.FragmentBrandBinding

class PerferenceFragment :
    BaseFragment(R.layout.fragment_brand) {
    companion object {
        /**
         * Forwards to the private loadProducts so that the refresh and load-more listeners set up
         * in initView can trigger a fetch.
         */
        fun requestProducts(
            fragment: PerferenceFragment,
            refresh: Boolean,
        ) {
            fragment.loadProducts(refresh)
        }
    }

    private val binding: FragmentBrandBinding by FragmentBindingDelegate(FragmentBrandBinding::class.java)
    override fun loadData(refresh: Boolean) {
        loadProducts(refresh)
    }

    private lateinit var mAdapter: CommProductAdapter

    private fun loadProducts(refresh: Boolean) {
        // A refresh always restarts at page 0, while load-more continues from the page reported by
        // currentPage().
        val page = if (refresh) 0 else currentPage()
        val observable =
            apiService().fetchProducts(page)
        val adapter = this.mAdapter
        // The loading view appears only when the list holds at most one item, so paging onto items
        // that are already shown does not cover them.
        if (adapter.itemCount <= 1) {
            showLoading()
        }
        // The request runs on the io scheduler and both consumers are called on the main thread.
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ProductSuccessConsumer(
                    this,
                    adapter,
                    refresh
                ),
                ProductErrorConsumer(this, adapter)
            )
    }

    override fun closeResource() {
        super.closeResource()
        binding.refresh.refreshComplete()
    }

    override fun initView() {
        // mAdapter is lateinit, so reading it in loadProducts before this assignment throws.
        mAdapter = CommProductAdapter(activity!!)
        binding.recycleview.run { RecyclerViewModule(this, mAdapter).setOnLoadMore { requestProducts(this@PerferenceFragment, false) } }
        with(binding.refresh) {
            setRefreshHeader(ShopView(context))
            setRefreshListener(object : RefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    AppUtils.trackRefresh()
                    requestProducts(this@PerferenceFragment, true)
                }
            })
        }
    }
}
