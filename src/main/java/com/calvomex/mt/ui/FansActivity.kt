/*
 * Shows a list of User records fetched by coreService.requestFans, with pull-to-refresh and an
 * empty state. initView sets up the title, a vertical list backed by FansAdapter and the refresh
 * header, and initData makes the first request. Every load goes through fetchTabData: the first
 * load, the list module's callback and a pull. fetchTabData calls the service on a new thread and
 * handles the reply on the main thread. Received users are appended to the adapter; if it is still
 * empty afterwards, an empty view appears with an invite button that opens PosterActivity.
 */
package com.calvomex.mt.ui

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvomex.mt.adapter.FansAdapter
import com.calvomex.mt.bean.User
import com.calvomex.mt.common.RecyclerViewModule
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.ActivityCommonProductsBinding
import com.calvomex.mt.net.ErrorConsumer
import com.calvomex.mt.net.Response
import com.calvomex.mt.net.SuccessConsumer
import com.calvomex.mt.utils.CommUtils
import com.calvomex.mt.widget.RefreshLayout
import com.calvomex.mt.widget.ShopView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class FansActivity : BaseActivity() {
    
    // Inflated on first access, which also sets it as the content view, so the first binding
    // access in initView is what puts the screen up.
    private val binding: ActivityCommonProductsBinding by inflate()

    /**
     * Created in initView; the success path of fetchTabData appends to it, so initView has to run
     * before any reply is handled.
     */
    lateinit var mAdapter: FansAdapter

    override fun initView() {
        binding.title.back.visibility = View.VISIBLE
        binding.title.back.setOnClickListener { finishAfterTransition() }
        // The text is set before the span below is built, because the span covers only the length
        // of the text present at that moment.
        binding.title.appTitle.text = "团队粉丝"
        binding.title.appTitle.also {
            val spanStr = SpannableString(it.text.toString())
            // AbsoluteSizeSpan reads its size as pixels here, so the value from
            // CommUtils.getFontSize(56) sizes the whole title; EXCLUSIVE_EXCLUSIVE keeps text
            // added later at either end out of the span.
            spanStr.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(56)), 0, it.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.text = spanStr
        }
        mAdapter = FansAdapter(this)
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        // The lambda given to setUp calls fetchTabData(false), so each time RecyclerViewModule
        // invokes it another request is made and its users are appended.
        RecyclerViewModule(binding.recyclerView, mAdapter)
                .setUp(manager) {
                    fetchTabData(false)
                }

        binding.refresh.setRefreshHeader(ShopView(binding.refresh.context))
        binding.refresh.setRefreshListener(object : RefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A pull plays a sound before reloading.
                CommUtils.playMusic()
                fetchTabData(true)
            }
        })
    }

    override fun initData() {
        fetchTabData(false)
    }

    private fun fetchTabData(_refresh: Boolean) {
        showLoading()

        // Captured because inside the anonymous consumer below, this refers to the consumer, while
        // Intent and makeSceneTransitionAnimation need the activity.
        val activity = this
        coreService.requestFans()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: SuccessConsumer<Response<List<User>>>(this) {
                    override fun onResult(response: Response<List<User>>) {
                        // Each of the three outcomes (result, fail, error) dismisses the loading
                        // shown above, so none of them leaves it on screen.
                        dismissLoading()

                        if (response.data == null) {
                            CommUtils.log("return data is null")
                            return
                        }

                        val data = response.data!!
                        mAdapter.addToLast(data)
                        // Checked after appending. If the first reply is an empty list, the count
                        // is 0 and the empty view appears. If earlier loads already added users,
                        // an empty reply leaves the count above 0 and the list stays visible.
                        if (mAdapter.itemCount == 0) {
                            binding.refresh.setBackgroundColor(Color.WHITE)
                            binding.invite.background = CommUtils.getRoundBg("#F42F19", "#F42F19", 60f)
                            binding.emptyView.visibility = View.VISIBLE
                            binding.invite.also {
                                val spanStr = SpannableString(it.text.toString())
                                spanStr.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(48)), 0, it.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                it.text = spanStr
                            }

                            binding.invite.setOnClickListener {
                                startActivity(Intent(activity, PosterActivity::class.java),
                                        ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
                            }
                        }
                    }

                    override fun fail(response: Response<List<User>>) {
                        dismissLoading()
                        CommUtils.toast(response.msg)
                    }
                }, object : ErrorConsumer(this) {
                    override fun onError() {
                        dismissLoading()
                    }
                })
    }

    override fun closeResource() {
        super.closeResource()
        // Ends the pull-to-refresh state after the base class's own cleanup.
        binding.refresh.refreshComplete()
    }
}
