package com.calvomex.mt.ui

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.calvomex.mt.adapter.LiveDetailAdapter
import com.calvomex.mt.bean.DAuthor
import com.calvomex.mt.common.executeRequest
import com.calvomex.mt.common.inflate
import com.calvomex.mt.common.setCustomFontSize
import com.calvomex.mt.databinding.ActivityBaseFeatureBinding
import com.calvomex.mt.utils.CommUtils
import com.calvomex.mt.widget.GridDecoration

/**
 * One live author (the "bean" extra, a DAuthor): the author's header, then the live products in
 * two columns.
 */
class LiveDetailActivity : BaseActivity() {

    // The first read in initView inflates the layout and sets it as the content view.
    private val binding: ActivityBaseFeatureBinding by inflate()

    private lateinit var mBean: DAuthor
    private lateinit var mAdapter: LiveDetailAdapter

    override fun initView() {
        // Every caller passes the author; without it the screen cannot show anything.
        mBean = intent.getParcelableExtra("bean")!!
        binding.titleBar.back.visibility = View.VISIBLE
        binding.titleBar.back.setOnClickListener { finishAfterTransition() }
        binding.titleBar.appTitle.text = mBean.name
        binding.titleBar.appTitle.setCustomFontSize(56)
        mAdapter = LiveDetailAdapter(this, mBean)
        val manager = GridLayoutManager(this, 2)
        // The header at position 0 spans both columns.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = if (position == 0) 2 else 1
        }
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.addItemDecoration(GridDecoration(CommUtils.dp2px(8f), false, true))
        binding.recyclerView.adapter = mAdapter
    }

    /**
     * The products come in one request; a network error shows the fail view, whose retry runs
     * this again.
     */
    override fun retryRequest() {
        showLoading()
        executeRequest(coreService.requestDouDetail(mBean.buyinId), { mAdapter.addToLast(it) }, handleError = { showDefaultFailView() })
    }
}
