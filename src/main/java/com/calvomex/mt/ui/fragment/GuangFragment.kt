/*
 * Shows a two-column product grid for one Feature passed in the arguments, paging through
 * dataService.fetchForYouProducts by feature id. Pull-to-refresh reloads page 0, and the list
 * module's callback loads from mPage. Both go through executeRequest with the same adapter.
 * closeResource also ends the refresh animation.
 */
package com.calvomex.mt.ui.fragment

import androidx.recyclerview.widget.GridLayoutManager
import com.calvomex.mt.R
import com.calvomex.mt.adapter.CommProductAdapter
import com.calvomex.mt.bean.Feature
import com.calvomex.mt.common.executeRequest
import com.calvomex.mt.common.FragmentBindingDelegate
import com.calvomex.mt.common.RecyclerViewModule
import com.calvomex.mt.databinding.FragmentGuangBinding
import com.calvomex.mt.utils.CommUtils
import com.calvomex.mt.widget.RefreshLayout
import com.calvomex.mt.widget.ShopView
import com.umeng.analytics.MobclickAgent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class GuangFragment : BaseFragment(R.layout.fragment_guang) {

    private val binding by FragmentBindingDelegate(FragmentGuangBinding::class.java)
    private lateinit var mFeature: Feature
    private var isRecommend: Boolean = false
    private lateinit var mCommAdapter: CommProductAdapter

    override fun initView() {
        // The "feature" argument must be present; if it is missing, this line throws.
        mFeature = requireArguments().getParcelable<Feature>("feature")!!
        isRecommend = mFeature.text == "小编精选"
        initRecycleView()
    }

    override fun startRequest(refresh: Boolean) {
        fetchDataFromServer(refresh)
    }

    private fun initRecycleView() {
        mCommAdapter = CommProductAdapter(activity!!)
        val manager = GridLayoutManager(context, 2)
        // The setUp callback fetches with refresh false, so it asks for the current mPage.
        RecyclerViewModule(binding.recycleview, mCommAdapter)
                .setUp(manager) { fetchDataFromServer(false) }
        binding.refresh.run {
            setRefreshHeader(ShopView(context))
            setRefreshListener(object : RefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    CommUtils.playMusic()
                    fetchDataFromServer(true)
                }
            })
        }
    }

    private fun fetchDataFromServer(refresh: Boolean) {
        val page = if (refresh) 0 else mPage
        val observable = dataService.fetchForYouProducts(mFeature.id, page)
        // The overlay is shown only while the adapter holds at most one item, so later page loads
        // don't cover a filled grid.
        if (mCommAdapter.itemCount <= 1) showLoading()
        executeRequest(observable, mCommAdapter, refresh)
    }

    override fun closeResource() {
        super.closeResource()
        binding.refresh.refreshComplete()
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause so page time is tracked between resume and pause.
        MobclickAgent.onPageStart("GuangFragment")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("GuangFragment")
    }
}
