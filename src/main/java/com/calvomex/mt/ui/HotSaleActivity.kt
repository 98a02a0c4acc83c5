/*
 * Shows a paged list of hot-selling products with pull-to-refresh. Paging calls from
 * RecyclerViewModule and retryRequest both go through fetchTabData(false), which asks for the
 * current mPage. A pull refresh plays a sound and calls fetchTabData(true), which asks for page 0.
 * closeResource, after the base cleanup, tells the refresh layout the refresh is complete; it does
 * this on every call, whether or not a refresh was under way.
 */
package com.calvomex.mt.ui

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import com.calvomex.mt.adapter.CommProductAdapter
import com.calvomex.mt.common.RecyclerViewModule
import com.calvomex.mt.common.executeRequest
import com.calvomex.mt.databinding.ActivityCommonProductsBinding
import com.calvomex.mt.utils.CommUtils
import com.calvomex.mt.widget.RefreshLayout
import com.calvomex.mt.widget.ShopView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class HotSaleActivity : BaseActivity() {
    private lateinit var mAdapter: CommProductAdapter
    private val binding: ActivityCommonProductsBinding by lazy { ActivityCommonProductsBinding.inflate(layoutInflater).apply {
        setContentView(this.root)
    } }

    override fun initView() {
        binding.title.back.visibility = View.VISIBLE
        binding.title.back.setOnClickListener { finishAfterTransition() }
        binding.title.appTitle.text = "爆款推荐"
        val appTitle = binding.title.appTitle
        val string = SpannableString(appTitle.text.toString())
        string.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(56)), 0, appTitle.text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        appTitle.text = string

        mAdapter = CommProductAdapter(this)
        RecyclerViewModule(binding.recyclerView, mAdapter).setUp {
            fetchTabData(false) }
        binding.refresh.apply {
            // A ShopView built from the layout's own context serves as the pull-down header.
            setRefreshHeader(ShopView(this.context))
            setRefreshListener(object : RefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    CommUtils.playMusic()
                    fetchTabData(true)
                }
            })
        }
    }

    override fun retryRequest() {
        fetchTabData(false)
    }

    private fun fetchTabData(isRefresh: Boolean) {
        // Example: with mPage at 3, a pull refresh still requests page 0, while a paging call
        // requests page 3.
        val observable = dataService.requestHotProducts(if (isRefresh) 0 else mPage)
        // Shown only for an empty adapter, so a pull refresh over existing items does not also
        // bring up the loading view.
        if(mAdapter.itemCount <= 0) {
            showLoading()
        }
        // isRefresh is passed through unchanged, so executeRequest receives true only from the
        // pull-to-refresh listener.
        executeRequest(observable, mAdapter, isRefresh)
    }

    override fun closeResource() {
        super.closeResource()
        binding.refresh.refreshComplete()
    }
}
