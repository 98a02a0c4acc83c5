package com.calvomex.mt.common

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvomex.mt.utils.CommUtils
import com.calvomex.mt.widget.GridDecoration

/**
 * Sets up a paged list: its layout manager (a 2-column grid unless given), its adapter, one item
 * decoration, and a load-more block that runs when the list stops scrolling at its end.
 */
class RecyclerViewModule(private val recyclerView: RecyclerView, private val adapter: RecyclerView.Adapter<*>) {

    fun setUp(
        manager: RecyclerView.LayoutManager = GridLayoutManager(recyclerView.context, 2),
        block: () -> Unit
    ) {
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(
            if (manager is GridLayoutManager) GridDecoration(CommUtils.dp2px(8f), false)
            else DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
        )
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    block()
                }
            }
        })
    }
}
