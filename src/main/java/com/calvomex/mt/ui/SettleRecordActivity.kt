/*
 * Shows a paged list of withdrawal records with pull-to-refresh and load-more. initView sets up
 * the back button, the enlarged title, the adapter and both listeners. Those listeners and
 * retryRequest all go through requestData, which chooses the page and hands the observable, the
 * adapter and the refresh flag to executeRequest. closeResource also ends the refresh header's
 * animation.
 */
package com.calvomex.mt.ui

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvomex.mt.adapter.RecordAdapter
import com.calvomex.mt.common.executeRequest
import com.calvomex.mt.common.RecyclerViewModule
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.ActivityRecordBinding
import com.calvomex.mt.utils.CommUtils
import com.calvomex.mt.widget.ShopView

/**
 * 结算记录
 */
class SettleRecordActivity : BaseActivity() {

    private val binding: ActivityRecordBinding by inflate()

    override fun initView() {
        binding.title.back.visibility = View.VISIBLE
        binding.title.back.setOnClickListener {
            finishAfterTransition()
        }
        binding.title.appTitle.text = "提现记录"
        val title = binding.title.appTitle
        // The title text is copied into a SpannableString so that one absolute-size span can cover
        // it from index 0 to its full length. The span is built after the text is set, because its
        // end comes from that text's length.
        val spannableString = SpannableString(title.text.toString())
        val sizeSpan = AbsoluteSizeSpan(CommUtils.getFontSize(56))
        spannableString.setSpan(sizeSpan, 0, title.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        title.text = spannableString

        // mAdapter is lateinit and must be assigned here, before setUp or requestData read it.
        mAdapter = RecordAdapter(this)
        // Load-more asks for the next page (mPage).
        RecyclerViewModule(binding.recycleview, mAdapter).setUp(LinearLayoutManager(this)) {
            requestData(false)
        }
        val header = ShopView(this)
        binding.refresh.setRefreshHeader(header)
        binding.refresh.setRefreshListener {
            CommUtils.playMusic()
            requestData(true)
        }
    }

    override fun retryRequest() {
        requestData(false)
    }

    private fun requestData(refresh: Boolean) {
        // A refresh always asks for page 0, while load-more and retry reuse the current mPage.
        val page = if (refresh) 0 else mPage
        val observable = coreService.requestRecord(page)
        // The loading view appears only while the list is empty, so refreshing a filled list shows
        // only the refresh header.
        if (mAdapter.itemCount <= 0) {
            showLoading()
        }
        executeRequest(observable, mAdapter, refresh)
    }

    private lateinit var mAdapter: RecordAdapter
    override fun closeResource() {
        super.closeResource()
        binding.refresh.refreshComplete()
    }
}
