/*
 * Shows the user's browsing history as a vertical list. initView sets up the title, attaches a
 * FavAdapter to the RecyclerView, and starts LoadDataTask. The task reads Cache.foots off the main
 * thread. It then either appends those products to the adapter or, if the list is empty, shows a
 * failure view.
 */
package com.calvomex.mt.ui

import android.os.AsyncTask
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvomex.mt.R
import com.calvomex.mt.adapter.FavAdapter
import com.calvomex.mt.bean.Product
import com.calvomex.mt.databinding.ActivityFavBinding
import com.calvomex.mt.utils.Cache
import com.calvomex.mt.utils.CommUtils

class FooterActivity : BaseActivity() {
    private var mAdapter: FavAdapter? = null
    /**
     * Lazy: the first access inflates the layout and calls setContentView, so the first use of
     * binding in initView is what puts the views on screen.
     */
    private val binding: ActivityFavBinding by lazy { ActivityFavBinding.inflate(layoutInflater).apply {
        setContentView(this.root)
    } }

    override fun initView() {
        binding.title.back.visibility = View.VISIBLE
        binding.title.back.setOnClickListener { finishAfterTransition() }
        binding.title.appTitle.text = "我的足迹"
        val appTitle = binding.title.appTitle
        val string = SpannableString(appTitle.text.toString())
        // The span runs from index 0 to the title's length, so the whole title takes the size from
        // CommUtils.getFontSize(56).
        string.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(56)), 0, appTitle.text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        appTitle.text = string

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recycleview.layoutManager = layoutManager
        binding.recycleview.itemAnimator = DefaultItemAnimator()
        mAdapter = FavAdapter(this, 1)
        binding.recycleview.adapter = mAdapter

        // Started only after mAdapter is assigned above, which keeps the non-null assertion in
        // onPostExecute from failing.
        LoadDataTask().execute()
    }

    // Loads the browsing history from the local cache
    inner class LoadDataTask : AsyncTask<Void, Void, List<Product>>() {
        override fun onPreExecute() {
            super.onPreExecute()
            showLoading()
        }

        override fun doInBackground(vararg params: Void): List<Product> {
            return Cache.foots
        }

        override fun onPostExecute(products: List<Product>) {
            super.onPostExecute(products)
            dismissLoading()
            // For an empty result nothing is appended, so the adapter stays empty behind the
            // failure view.
            if (CommUtils.isEmpty(products)) {
                showFailView(R.mipmap.icon_failed, "你还没有浏览任何商品哦", "", 0)
            } else {
                mAdapter!!.addToLast(products)
            }
        }
    }
}
