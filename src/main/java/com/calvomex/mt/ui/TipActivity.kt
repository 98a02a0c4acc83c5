package com.calvomex.mt.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvomex.mt.adapter.TipAdapter
import com.calvomex.mt.common.executeRequest
import com.calvomex.mt.common.inflate
import com.calvomex.mt.common.setCustomFontSize
import com.calvomex.mt.databinding.ActivityBaseFeatureBinding

/**
 * 常见问题：the questions and their answers from the server, in one list.
 */
class TipActivity : BaseActivity() {

    // The first read in initView inflates the layout and sets it as the content view.
    private val binding: ActivityBaseFeatureBinding by inflate()

    private lateinit var mAdapter: TipAdapter

    override fun initView() {
        binding.titleBar.back.visibility = View.VISIBLE
        binding.titleBar.back.setOnClickListener { finishAfterTransition() }
        binding.titleBar.appTitle.text = "常见问题"
        binding.titleBar.appTitle.setCustomFontSize(56)
        mAdapter = TipAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = mAdapter
    }

    /**
     * The whole list comes in one request; a network error shows the fail view, whose retry runs
     * this again.
     */
    override fun retryRequest() {
        showLoading()
        executeRequest(dataService.requestTips(), { mAdapter.addToLast(it) }, handleError = { showDefaultFailView() })
    }
}
