/*
 * Lists products similar to one given product. initView reads the product id and type from the
 * launching intent and sets up the title. It then wires the adapter to the RecyclerView through
 * RecyclerViewModule, whose callback calls retryRequest. Each request asks for the current mPage
 * for that id and type and passes the result to executeRequest.
 */
package com.calvomex.mt.ui

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import com.calvomex.mt.adapter.CommProductAdapter
import com.calvomex.mt.common.RecyclerViewModule
import com.calvomex.mt.common.executeRequest
import com.calvomex.mt.databinding.ActivityTopicBinding
import com.calvomex.mt.utils.CommUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class GuessProductActivity : BaseActivity() {
    private var pid: String = ""
    private var type: Int = 0
    private lateinit var mAdapter: CommProductAdapter
    private val binding: ActivityTopicBinding by lazy { ActivityTopicBinding.inflate(layoutInflater).apply {
        setContentView(this.root)
    } }

    override fun initView() {
        // If the extra is absent, toString on the null gives the text "null", and that text is
        // what gets sent as the id.
        pid = intent.getStringExtra("pid").toString()
        type = intent.getIntExtra("type", 0)
        binding.title.back.visibility = View.VISIBLE
        binding.title.back.setOnClickListener { finishAfterTransition() }
        binding.title.appTitle.text = "相似推荐"
        val appTitle = binding.title.appTitle
        val string = SpannableString(appTitle.text.toString())
        string.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(56)), 0, appTitle.text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        appTitle.text = string

        mAdapter = CommProductAdapter(this)
        RecyclerViewModule(binding.recycleview, mAdapter).setUp { retryRequest() }
    }

    override fun retryRequest() {
        val observable = dataService.requestGuessProduct(pid,mPage,type)
        // The loading indicator appears only while the list is empty, so fetching a further page
        // does not cover the products already shown.
        if(mAdapter.itemCount <= 0) {
            showLoading()
        }
        // Always false here, whereas HotSaleActivity passes its isRefresh flag in this position.
        executeRequest(observable, mAdapter, false)
    }
}
