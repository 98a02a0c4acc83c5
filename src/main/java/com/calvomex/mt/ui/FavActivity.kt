/*
 * Shows the products held in Cache.favs in a vertical list. initView sets the title and attaches a
 * FavAdapter. retryRequest, an override of the base activity, reads the cache on an AsyncTask
 * background thread. Back on the main thread, it either appends the products to the adapter or
 * shows the empty view.
 */
package com.calvomex.mt.ui

import android.os.AsyncTask
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvomex.mt.adapter.FavAdapter
import com.calvomex.mt.bean.Product
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.ActivityFavBinding
import com.calvomex.mt.utils.Cache
import com.calvomex.mt.utils.CommUtils
import java.util.Collections

class FavActivity : BaseActivity() {
    
    // Inflated on first access, which also sets it as the content view
    private val binding: ActivityFavBinding by inflate()

    /**
     * Assigned in initView and used by onPostExecute in retryRequest.
     */
    private lateinit var mAdapter: FavAdapter

    override fun initView() {
        binding.title.back.visibility = View.VISIBLE
        binding.title.back.setOnClickListener { finishAfterTransition() }
        binding.title.appTitle.text = "心愿单"
        binding.title.appTitle.also {
            val spanStr = SpannableString(it.text.toString())
            spanStr.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(56)), 0, it.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.text = spanStr
        }

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recycleview.layoutManager = linearLayoutManager
        binding.recycleview.itemAnimator = DefaultItemAnimator()
        mAdapter = FavAdapter(this, 0)
        binding.recycleview.adapter = mAdapter

    }

    override fun retryRequest() {
        showLoading()
        object : AsyncTask<Void, Void, List<Product>>() {
            // Runs off the main thread. A cache that CommUtils.isEmpty reports as empty is swapped
            // for Collections.emptyList(), a shared immutable list, before it is returned.
            override fun doInBackground(vararg params: Void?): List<Product> {
                var favs = Cache.favs
                if (CommUtils.isEmpty(favs)) {
                    favs = Collections.emptyList()
                }
                return favs!!
            }

            // Runs on the main thread, so the views and adapter can be touched here; loading is
            // dismissed before either branch.
            override fun onPostExecute(result: List<Product>) {
                dismissLoading()
                if (CommUtils.isEmpty(result)) {
                    showEmpty()
                } else {
                    mAdapter.addToLast(result)
                }
            }
        }.execute()
    }

    /**
     * Reveals the empty view and sizes the sync label through a pixel AbsoluteSizeSpan that covers
     * the whole label.
     */
    private fun showEmpty() {
        binding.emptyView.visibility = View.VISIBLE
        binding.sync.also {
            val spanStr = SpannableString(it.text.toString())
            spanStr.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(52)), 0, it.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.text = spanStr
        }
    }
}
