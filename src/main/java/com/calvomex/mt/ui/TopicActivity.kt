/*
 * Shows the products of one topic. The Product passed in the intent under "product" supplies the
 * topic id, source and title. initView finishes when that extra is missing; otherwise it fills
 * mBean, the title and the adapter. Load-more calls retryRequest, which fetches page mPage.
 * Success goes to TopicRetryRequestSuccessConsumer, which appends items and advances mPage;
 * failure goes to the error consumer, which hides the loading view. mBean, binding and mAdapter
 * are internal so those consumers can reach them.
 */
package com.calvomex.mt.ui

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import com.calvomex.mt.adapter.CommProductAdapter
import com.calvomex.mt.bean.Product
import com.calvomex.mt.common.RecyclerViewModule
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.ActivityTopicBinding
import com.calvomex.mt.utils.CommUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class TopicActivity : BaseActivity() {

    internal lateinit var mBean: Product

    internal val binding: ActivityTopicBinding by inflate()

    override fun initView() {
        val product = intent.getParcelableExtra<Product>("product")
        if (product == null) {
            finishAfterTransition()
            return
        }
        mBean = product
        binding.title.back.visibility = View.VISIBLE
        binding.title.back.setOnClickListener {
            finishAfterTransition()
        }
        // An empty product title gets a placeholder, which the success consumer may replace with
        // the first fetched product's title.
        if (CommUtils.isEmpty(mBean.productTitle)) {
            binding.title.appTitle.text = "❤️宝贝❤️"
        } else {
            binding.title.appTitle.text = mBean.productTitle
        }
        val title = binding.title.appTitle
        val spannableString = SpannableString(title.text.toString())
        val sizeSpan = AbsoluteSizeSpan(CommUtils.getFontSize(56))
        spannableString.setSpan(sizeSpan, 0, title.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        title.text = spannableString

        mAdapter = CommProductAdapter(this)
        RecyclerViewModule(binding.recycleview, mAdapter).setUp {
            retryRequest()
        }
    }

    override fun retryRequest() {
        // When initView returned early, neither mBean nor mAdapter was assigned, and this check
        // keeps both from being read uninitialized.
        if (!::mBean.isInitialized) return
        // The loading view is shown only while the adapter holds no items.
        if (mAdapter.itemCount == 0) showLoading()
        dataService.fetchTopicProducts(mBean.topicId, mBean.topicFrom, mPage)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                TopicRetryRequestSuccessConsumer(this, this),
                TopicRetryRequestErrorConsumer(this)
            )
    }

    internal lateinit var mAdapter: CommProductAdapter
}
