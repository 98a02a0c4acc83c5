package com.calvomex.mt.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvomex.mt.adapter.ProfileAdapter
import com.calvomex.mt.common.RecyclerViewModule
import com.calvomex.mt.common.executeRequest
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.ActivityProfileBinding
import com.calvomex.mt.utils.CommUtils
import com.calvomex.mt.widget.RefreshLayout
import com.calvomex.mt.widget.ShopView

class ProfileActivity : BaseActivity() {
    // Inflates the view binding through its static inflate method and makes it the content view.
    private val binding: ActivityProfileBinding by inflate()
    private lateinit var mAdapter: ProfileAdapter

    override fun initView() {
        // This first use of binding is what calls setContentView.
        binding.titleLayout.appTitle.text = "更改头像"
        binding.titleLayout.back.visibility = View.VISIBLE
        binding.titleLayout.back.setOnClickListener(::onBackClicked)
        initRecyclerView()
    }

    // The first load runs from the base class's load hook after initView, as a non-refresh load;
    // the fail view's retry runs it again.
    override fun retryRequest() {
        loadAvatars(false)
    }

    private fun initRecyclerView() {
        // The grid has four columns. The same manager is handed to the load-more setup.
        val layoutManager = GridLayoutManager(this, 4)
        mAdapter = ProfileAdapter(this)
        RecyclerViewModule(binding.recyclerView, mAdapter).setUp(layoutManager) { loadAvatars(false) }
        // The decoration at index 0 is swapped for ItemSpacing. removeItemDecorationAt throws if
        // the list holds no decoration, so this must come after the RecyclerViewModule setup.
        binding.recyclerView.removeItemDecorationAt(0)
        binding.recyclerView.addItemDecoration(ItemSpacing(CommUtils.dp2px(16f)))
        binding.refresh.setRefreshHeader(ShopView(binding.refresh.context))
        binding.refresh.setRefreshListener(object : RefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                CommUtils.playMusic()
                loadAvatars(true)
            }
        })
    }

    private fun onBackClicked(v: View) {
        this.finishAfterTransition()
    }

    private fun loadAvatars(isRefresh: Boolean) {
        // The request is the same whichever way this is called. isRefresh only reaches
        // executeRequest.
        val observable = coreService.requestProfile(0)
        executeRequest(observable, mAdapter, isRefresh)
    }

    override fun closeResource() {
        super.closeResource()
        binding.refresh.refreshComplete()
    }

    /**
     * Only a top gap is added to each item. The other sides keep a zero offset.
     */
    class ItemSpacing(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.top = spacing
        }
    }
}
