package com.calvomex.mt.ui

import android.view.View
import com.calvomex.mt.adapter.CommProductAdapter
import com.calvomex.mt.bean.Feature
import com.calvomex.mt.common.RecyclerViewModule
import com.calvomex.mt.common.executeRequest
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.ActivityMainCategoryBinding
import com.calvomex.mt.utils.CommUtils
import com.calvomex.mt.widget.RefreshLayout
import com.calvomex.mt.widget.ShopView

class MainCategoryActivity : BaseActivity() {

    private lateinit var mFeature: Feature
    private lateinit var mCommAdapter: CommProductAdapter

    // Inflates the view binding through its static inflate method and makes it the content view.
    private val binding: ActivityMainCategoryBinding by inflate()

    override fun initView() {
        // Config is checked first because the lookup below dereferences it with !!. Returning here
        // keeps initViews from running.
        if (App.instance.config == null) {
            CommUtils.toast("App初始化异常，请退出App重试")
            finishAfterTransition()
            return
        }
        val tag = intent.getStringExtra("text")
        val config = App.instance.config!!
        // The first feature whose text equals the "text" extra is used, and later matches are
        // ignored.
        for (feature in config.features) {
            if (feature.text == tag) {
                mFeature = feature
                break
            }
        }
        // No feature of that text: there is nothing to show.
        if (!::mFeature.isInitialized) {
            finishAfterTransition()
            return
        }
        initViews()
    }

    private fun initViews() {
        binding.titleBar.back.visibility = View.VISIBLE
        binding.titleBar.back.setOnClickListener(::onBackClicked)
        // A blank feature text falls back to the fixed title.
        if (!CommUtils.isEmpty(mFeature.text)) {
            binding.titleBar.appTitle.text = mFeature.text
        } else {
            binding.titleBar.appTitle.text = "特色宝贝"
        }
        mCommAdapter = CommProductAdapter(this)
        // Load-more always passes false, so it requests mPage rather than page 0.
        RecyclerViewModule(binding.recycleview, mCommAdapter).setUp { loadProducts(false) }
        binding.refresh.setRefreshHeader(ShopView(binding.refresh.context))
        binding.refresh.setRefreshListener(object : RefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The shared state is reset before page 0 is requested again.
                CommUtils.playMusic()
                loadProducts(true)
            }
        })
    }

    private fun onBackClicked(v: View) {
        this.finishAfterTransition()
    }

    // Runs from the base class's load hook after initView, which returns early (mFeature unset)
    // when the config is missing or has no feature of that text.
    override fun retryRequest() {
        if (::mFeature.isInitialized) loadProducts(false)
    }

    private fun loadProducts(isRefresh: Boolean) {
        // A refresh always asks for page 0. Any other load uses the current page.
        val page = if (isRefresh) 0 else mPage
        val observable = dataService.fetchFeatureProducts(mFeature.id, -1, page)
        // The loading view appears only while the list is empty, so paging and refreshing keep
        // existing items visible.
        executeRequest(observable, mCommAdapter, isRefresh)
    }

    override fun closeResource() {
        super.closeResource()
        // This also stops the pull-to-refresh indicator on top of the base cleanup.
        binding.refresh.refreshComplete()
    }
}
