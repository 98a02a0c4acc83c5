/*
 * Shows one zone's cover image, description and a two-column product grid, loaded page by page
 * from the cover-products request for the id passed as "tid". initView wires the title bar and the
 * grid, and retryRequest starts a load. Each successful page adds the header view once, refreshes
 * its image and text, and hands the products to onRequestSuccess along with mPage. When scrolling
 * stops near the end of the list, the next page is requested.
 */
package com.calvomex.mt.ui

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvomex.mt.R
import com.calvomex.mt.adapter.CommProductAdapter
import com.calvomex.mt.bean.CoverProduct
import com.calvomex.mt.common.displayImage
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.ActivityBaseFeatureBinding
import com.calvomex.mt.net.ErrorConsumer
import com.calvomex.mt.net.NetService
import com.calvomex.mt.net.Response
import com.calvomex.mt.net.SuccessConsumer
import com.calvomex.mt.utils.CommUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class ZoneActivity : BaseActivity(), View.OnClickListener {

    // Inflates the view binding through its static inflate method and makes it the content view.
    private val binding: ActivityBaseFeatureBinding by inflate()

    /**
     * Stays null until initRecyclerView runs from initView, and the callbacks below dereference it
     * with !!.
     */
    private var adapter: CommProductAdapter? = null
    /**
     * Last visible adapter position. It is updated on every scroll and read when scrolling stops.
     */
    private var lastVisiblePosition = 0
    private var zoneId: Long = 0

    /**
     * Set by createHeaderView. A non-null headerImage means the header has already been added to
     * the adapter.
     */
    private var headerImage: ImageView? = null
    private var headerDesc: TextView? = null
    private var headerIcon: View? = null


    private fun createHeaderView(): ViewGroup {
        // Inflated without a parent. The span lookup and spacing decoration treat item 0 as this
        // header.
        val view = LayoutInflater.from(this).inflate(R.layout.item_zone_header, null)
        headerImage = view.findViewById(R.id.image)
        headerDesc = view.findViewById(R.id.desc)
        headerIcon = view.findViewById(R.id.icon_zone)
        return view as ViewGroup
    }

    private fun initHeaderActions() {
        // The safe call does nothing if the layout has no view with this id. Clicks on that view
        // reach onClick.
        findViewById<View>(R.id.back)?.setOnClickListener(this)
        binding.titleBar.appTitle.text = ""
        binding.titleBar.back.visibility = View.VISIBLE
        binding.titleBar.back.setOnClickListener(::onBackClicked)
    }

    private fun onBackClicked(v: View) {
        this.finishAfterTransition()
    }

    fun fetchBannerProducts() {
        // Loading is shown only while at most one item is listed, so later pages load without
        // covering the list.
        if (adapter == null) {
            showLoading()
        } else  {
            if (adapter!!.itemCount <= 1)
                showLoading()
        }
        // zoneId comes from the "tid" extra, and the page is mPage.
        NetService.instance.dataService.getCoverProducts(zoneId, mPage)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SuccessConsumer<Response<CoverProduct>>(this) {
                override fun onResult(coverProductResponse: Response<CoverProduct>) {
                    dismissLoading()
                    // A null body returns here after hiding loading, leaving the list and mPage
                    // unchanged.
                    if (coverProductResponse.data == null) {
                        CommUtils.log("return data is null")
                        return
                    }
                    val coverProduct = coverProductResponse.data
                    // The header is added with the first page and filled from the zone's cover.
                    if (headerImage == null) adapter!!.addHeader(createHeaderView())
                    headerImage!!.displayImage(coverProduct.cover)
                    headerDesc!!.text = coverProduct.desc
                    // Appends the page and advances mPage when it is not empty.
                    onRequestSuccess(coverProduct.products ?: emptyList(), adapter!!, false)
                }
            }, object : ErrorConsumer(this) {
                override fun onError() {
                    // The fail view appears only while at most one item is listed. A failed later
                    // page leaves the shown items in place.
                    if (adapter!!.itemCount <= 1)
                        showDefaultFailView()
                }
            })
    }

    private fun initRecyclerView() {
        adapter = CommProductAdapter(this)
        val layoutManager = GridLayoutManager(this, 2)
        layoutManager.orientation = RecyclerView.VERTICAL
        layoutManager.spanSizeLookup = HeaderSpanSizeLookup()
        binding.recyclerView.addItemDecoration(ItemSpacingDecoration())
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // For example, with 20 items, stopping with position 17 visible passes 17 > 16 and
                // loads mPage. Stopping at 16 does not.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition > adapter!!.itemCount - 4) {
                    fetchBannerProducts()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = recyclerView.layoutManager
                // GridLayoutManager extends LinearLayoutManager, so the first branch handles the
                // grid set above.
                lastVisiblePosition =
                    if (manager is LinearLayoutManager) manager.findLastVisibleItemPosition() else  (manager as GridLayoutManager).findLastVisibleItemPosition()
            }
        })
    }


    override fun initView() {
        // A missing extra gives 0, which is then sent as the zone id.
        zoneId = intent.getLongExtra("tid", 0L)
        initHeaderActions()
        initRecyclerView()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.back) finishAfterTransition()
    }

    override fun retryRequest() {
        fetchBannerProducts()
    }

    // The header item spans both columns.
    class HeaderSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return if (position == 0) 2 else 1
        }
    }

    class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // The header at position 0 gets no offset. Products are passed indices from 0, so the
            // first product after the header gets index 0.
            if (position == 0) {
                return
            }
            CommUtils.setPadding(outRect, position - 1)
        }

    }
}
