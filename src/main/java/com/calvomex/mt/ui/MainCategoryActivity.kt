package com.calvomex.mt.ui

import android.view.LayoutInflater
import android.view.View
import com.calvomex.mt.adapter.GridItemAdapter
import com.calvomex.mt.bean.Feature
import com.calvomex.mt.common.ErrorConsumer
import com.calvomex.mt.common.RecyclerViewModule
import com.calvomex.mt.common.ResponseConsumer
import com.calvomex.mt.databinding.ActivityMainCategoryBinding
import com.calvomex.mt.utils.AppUtils
import com.calvomex.mt.widget.RefreshLayout
import com.calvomex.mt.widget.ShopView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class MainCategoryActivity : BaseActivity() {

    private lateinit var mFeature: Feature
    private lateinit var mCommAdapter: GridItemAdapter

    // Inflates the view binding through its static inflate method and makes it the content view.
    private val binding: ActivityMainCategoryBinding by lazy {
        val inflated = ActivityMainCategoryBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityMainCategoryBinding
        setContentView(inflated.root)
        inflated
    }

    override fun initView() {
        // Config is checked first because the lookup below dereferences it with !!. Returning here
        // keeps initViews from running.
        if (App.getInstance().config == null) {
            AppUtils.showToast("App初始化异常，请退出App重试")
            finishAfterTransition()
            return
        }
        val tag = intent.getStringExtra("text")
        val config = App.getInstance().config!!
        // The first feature whose text equals the "text" extra is used, and later matches are
        // ignored.
        for (feature in config.features) {
            if (feature.text == tag) {
                mFeature = feature
                break
            }
        }
        initViews()
    }

    private fun initViews() {
        binding.titleBar.back.visibility = View.VISIBLE
        binding.titleBar.back.setOnClickListener(::onBackClicked)
        // A blank feature text falls back to the fixed title.
        if (!AppUtils.isBlankText(mFeature.text)) {
            binding.titleBar.title.text = mFeature.text
        } else {
            binding.titleBar.title.text = "特色宝贝"
        }
        mCommAdapter = GridItemAdapter(this)
        // Load-more always passes false, so it requests the page from getMPage rather than page 0.
        RecyclerViewModule(binding.recycleview, mCommAdapter).setOnLoadMore { loadProducts(false) }
        binding.refresh.setRefreshHeader(ShopView(binding.refresh.context))
        binding.refresh.setRefreshListener(object : RefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The shared state is reset before page 0 is requested again.
                AppUtils.resetState()
                loadProducts(true)
            }
        })
    }

    private fun onBackClicked(v: View) {
        this.finishAfterTransition()
    }

    override fun loadData() {
        loadProducts(false)
    }

    private fun loadProducts(isRefresh: Boolean) {
        // A refresh always asks for page 0. Any other load uses the current page.
        val page = if (isRefresh) 0 else getMPage()
        val dataService = getDataService()
        val observable = dataService.getProducts(mFeature.id, -1, page)
        // The loading view appears only while the list is empty, so paging and refreshing keep
        // existing items visible.
        if (mCommAdapter.itemCount <= 0) {
            showLoading()
        }
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResponseConsumer(this, mCommAdapter, isRefresh), ErrorConsumer(this, mCommAdapter))
    }

    override fun closeResource() {
        super.closeResource()
        // This also stops the pull-to-refresh indicator on top of the base cleanup.
        binding.refresh.refreshComplete()
    }
}
