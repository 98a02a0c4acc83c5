/*
 * Lists products for the id passed in the launching intent, in a paged recycler view with
 * pull-to-refresh. initView reads the intent, styles the title and wires both the list module and
 * the refresh layout to fetchTabData. fetchTabData asks dataService for a page and hands the
 * result to executeRequest together with the adapter. A refresh asks for page 0, while other loads
 * use mPage; closeResource ends the refresh animation.
 */
package com.calvomex.mt.ui

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import com.calvomex.mt.adapter.CommProductAdapter
import com.calvomex.mt.common.RecyclerViewModule
import com.calvomex.mt.common.executeRequest
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.ActivityCommonProductsBinding
import com.calvomex.mt.utils.CommUtils
import com.calvomex.mt.widget.RefreshLayout
import com.calvomex.mt.widget.ShopView

class CommonProductActivity : BaseActivity() {

    private lateinit var mAdapter: CommProductAdapter

    // Inflates the binding through its static inflate method and sets it as the content view
    private val binding: ActivityCommonProductsBinding by inflate()

    private var mid = ""

    override fun initView() {
        // 获取数据
        mid = intent.getStringExtra("mid").toString()
        binding.title.back.visibility = View.VISIBLE
        binding.title.back.setOnClickListener {
            finishAfterTransition()
        }
        binding.title.apply {
            appTitle.text = intent.getStringExtra("title")
            // The span covers the whole title, so it is drawn at the size
            // CommUtils.getFontSize(56) returns.
            SpannableString(appTitle.text.toString()).apply {
                setSpan(
                    AbsoluteSizeSpan(CommUtils.getFontSize(56)),
                    0,
                    appTitle.text.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                appTitle.text = this
            }
        }
        mAdapter = CommProductAdapter(this)

        // Loads started by the list module go through fetchTabData with refresh false, so they
        // request page mPage.
        RecyclerViewModule(binding.recyclerView, mAdapter).setUp {
            fetchTabData()
        }

        with(binding.refresh) {
            setRefreshHeader(ShopView(context))
            setRefreshListener(object : RefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    CommUtils.playMusic()
                    fetchTabData(true)
                }
            })
        }
    }

    override fun retryRequest() {
        fetchTabData()
    }

    /**
     * Example: a pull-to-refresh passes true and requests page 0; the same flag is also handed to
     * executeRequest.
     */
    private fun fetchTabData(refresh:Boolean = false) {
        val page = if (refresh) 0 else mPage
        executeRequest(dataService.requestCommonProducts(mid, page), mAdapter, refresh)
    }

    override fun closeResource() {
        super.closeResource()
        // Ends the pull-to-refresh animation that onRefresh started, after the parent's own
        // cleanup has run.
        binding.refresh.refreshComplete()
    }

}
