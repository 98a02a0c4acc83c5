package com.calvomex.mt.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvomex.mt.adapter.LiveAdapter
import com.calvomex.mt.common.RecyclerViewModule
import com.calvomex.mt.common.executeRequest
import com.calvomex.mt.common.inflate
import com.calvomex.mt.common.setCustomFontSize
import com.calvomex.mt.common.setUp
import com.calvomex.mt.databinding.ActivityMainCategoryBinding
import com.calvomex.mt.listener.OnCompleteListener
import com.calvomex.mt.utils.CommUtils

/**
 * 达人直播：the live authors, page by page, under the adapter's search row. A search lists only
 * the authors matching the keyword; cancelling it lists all again.
 */
class LiveActivity : BaseActivity() {

    // The first read in initView inflates the layout and sets it as the content view.
    private val binding: ActivityMainCategoryBinding by inflate()

    private lateinit var mAdapter: LiveAdapter

    // The keyword of the search row; empty lists every author.
    private var mKeyword = ""

    override fun initView() {
        binding.titleBar.back.visibility = View.VISIBLE
        binding.titleBar.back.setOnClickListener { finishAfterTransition() }
        binding.titleBar.appTitle.text = "达人直播"
        binding.titleBar.appTitle.setCustomFontSize(56)
        mAdapter = LiveAdapter(this, object : OnCompleteListener<String> {
            override fun onComplete(t: String) {
                // A new keyword (or "" after cancel) starts the list again from page 0.
                CommUtils.hideSoftKeyboard(binding.recycleview)
                mKeyword = t
                mPage = 0
                mAdapter.cleanData()
                requestData(false)
            }
        })
        RecyclerViewModule(binding.recycleview, mAdapter).setUp(LinearLayoutManager(this)) {
            requestData(false)
        }
        binding.refresh.setUp { requestData(true) }
    }

    override fun retryRequest() {
        requestData(false)
    }

    private fun requestData(refresh: Boolean) {
        // Row 0 is the search row, so the list has no authors yet while it holds one row.
        if (mAdapter.itemCount <= 1) {
            showLoading()
        }
        executeRequest(coreService.requestlive("live", mKeyword, if (refresh) 0 else mPage), mAdapter, refresh)
    }

    /**
     * Ends the pull-to-refresh animation however the request ended.
     */
    override fun closeResource() {
        super.closeResource()
        binding.refresh.refreshComplete()
    }
}
