/*
 * Shows the products of one category, passed in the intent under "category", as a paged two-column
 * grid. A scroll listener records the last visible position on every scroll. When scrolling stops
 * near the end of the list, loadNextPage requests page mPage. The page counter advances only after
 * a response that carries data, and retryRequest asks for that same page again.
 */
package com.calvomex.mt.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvomex.mt.adapter.CommProductAdapter
import com.calvomex.mt.bean.Category
import com.calvomex.mt.bean.Product
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.ActivityMainCategoryBinding
import com.calvomex.mt.net.ErrorConsumer
import com.calvomex.mt.net.NetService
import com.calvomex.mt.net.Response
import com.calvomex.mt.net.SuccessConsumer
import com.calvomex.mt.utils.CommUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class ZoneCategoryActivity : BaseActivity() {
    companion object {
        private fun onBackClicked(activity: ZoneCategoryActivity, view: View) {
            activity.finishAfterTransition()
        }
    }

    // Inflates the binding through its static inflate method and sets it as the content view.
    // Runs once, on the first access to binding. In this class that first access is in initView,
    // so that is the point where the layout becomes the content view.
    private val binding: ActivityMainCategoryBinding by inflate()

    /**
     * Set from the intent in initView, and later code dereferences it with !!, so the extra must
     * be present.
     */
    private var category: Category? = null
    private var adapter: CommProductAdapter? = null
    /**
     * Written on every scroll event and read only when the scroll state becomes idle.
     */
    private var lastVisiblePosition = 0

    /**
     * mPage has not moved since the last successful page with data, so a retry requests that same
     * page again.
     */
    override fun retryRequest() {
        loadNextPage()
    }

    override fun initView() {
        category = intent.getParcelableExtra("category")
        binding.titleBar.back.visibility = View.VISIBLE
        binding.titleBar.back.setOnClickListener {
            onBackClicked(
                this@ZoneCategoryActivity,
                it
            )
        }
        binding.titleBar.appTitle.text = category!!.text
        adapter = CommProductAdapter(this@ZoneCategoryActivity)
        val gridLayoutManager = GridLayoutManager(this@ZoneCategoryActivity, 2)
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL)
        binding.recycleview.addItemDecoration(ItemSpacingDecoration())
        binding.recycleview.layoutManager = gridLayoutManager
        binding.recycleview.adapter = adapter
        binding.recycleview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int,
            ) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The threshold is three items from the end: with 20 items a load starts when
                    // the last visible position is greater than 16, that is 17, 18 or 19.
                    if (lastVisiblePosition > adapter!!.itemCount - 4) {
                        loadNextPage()
                    }
                }
            }

            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int,
            ) {
                super.onScrolled(recyclerView, dx, dy)
                val lm = recyclerView.layoutManager
                // GridLayoutManager extends LinearLayoutManager, so with the grid manager set
                // above, this branch is the one that runs.
                if (lm is LinearLayoutManager) {
                    lastVisiblePosition = lm.findLastVisibleItemPosition()
                } else {
                    val gridManager = lm as GridLayoutManager?
                    lastVisiblePosition = gridManager!!.findLastVisibleItemPosition()
                }
            }
        })
    }

    private fun loadNextPage() {
        // The loading view is shown only for an empty list, so fetching later pages leaves the
        // grid visible.
        if (adapter!!.itemCount == 0) {
            showLoading()
        }
        NetService.instance.dataService
            .fetchCategoryProducts(category!!.id, mPage)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SuccessConsumer<Response<List<Product>>>(this) {
                override fun onResult(response: Response<List<Product>>) {
                    // An empty page leaves mPage unchanged, so the next idle scroll near the end
                    // requests the same page again.
                    adapter!!.addToLast(response.data)
                    if (!CommUtils.isEmpty(response.data)) {
                        mPage++
                    }
                }
            },
                object : ErrorConsumer(this) {
                    override fun onError() {
                        // The fail view replaces the screen only when nothing has loaded yet, and
                        // an error during paging keeps the existing items.
                        if (adapter!!.itemCount == 0) {
                            showDefaultFailView()
                        }
                    }
                })
    }

    /**
     * Item offsets come from CommUtils.setPadding, which is given the child's adapter position.
     */
    private class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            // This can be RecyclerView.NO_POSITION (-1) for a child that is being removed.
            // setPadding receives that value unchanged.
            val adapterPosition = parent.getChildAdapterPosition(view)
            CommUtils.setPadding(outRect, adapterPosition)
        }
    }

}
