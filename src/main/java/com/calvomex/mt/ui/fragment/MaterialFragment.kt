/*
 * Shows a paged list of promotions with pull-to-refresh, plus a share button that turns a share
 * link into an image, saves it to the album and passes it to CommUtils.shareImage. initView
 * connects the adapter, the list's setUp callback and the refresh listener to startRequest.
 * startRequest picks the page and hands the request and adapter to executeRequest. The share
 * button builds the link and asks coreService for an image URL off the main thread, then
 * startShareImage downloads and saves that image on its own thread.
 */
package com.calvomex.mt.ui.fragment

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvomex.mt.R
import com.calvomex.mt.adapter.TipOffAdapter
import com.calvomex.mt.common.executeRequest
import com.calvomex.mt.common.bindView
import com.calvomex.mt.common.saveToAlbum
import com.calvomex.mt.common.RecyclerViewModule
import com.calvomex.mt.databinding.FragmentGuangBinding
import com.calvomex.mt.dialog.LoginDialog
import com.calvomex.mt.net.ErrorConsumer
import com.calvomex.mt.net.Response
import com.calvomex.mt.net.SuccessConsumer
import com.calvomex.mt.ui.App
import com.calvomex.mt.utils.CommUtils
import com.calvomex.mt.widget.RefreshLayout
import com.calvomex.mt.widget.ShopView
import com.squareup.picasso.Picasso
import com.umeng.analytics.MobclickAgent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class MaterialFragment : BaseFragment(R.layout.fragment_guang) {

    private val binding by bindView<FragmentGuangBinding>()
    private lateinit var mAdapter: TipOffAdapter

    override fun initView() {
        mAdapter = TipOffAdapter(requireActivity())
        // The lambda given to setUp calls startRequest(false), so it continues from mPage rather
        // than restarting at page 0.
        RecyclerViewModule(binding.recycleview, mAdapter).setUp(LinearLayoutManager(context)) {
            startRequest(false)
        }
        binding.refresh.run {
            setRefreshHeader(ShopView(context))
            setRefreshListener(object : RefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    CommUtils.playMusic()
                    startRequest(true)
                }
            })
        }
        binding.shareRebate.visibility = View.VISIBLE
        binding.shareRebate.setOnClickListener {
            // config!! throws if App holds no config yet; an empty tipOffUrl falls back to the
            // fixed share page below.
            var tipOffUrl = App.instance.config!!.tipOffUrl
            if (CommUtils.isEmpty(tipOffUrl)) {
                tipOffUrl = "http://data.promo-host.example/share/rt_xb.html"
            }
            // Only links on our own share host get the user id appended
            if (App.instance.user != null && tipOffUrl!!.contains("promo-host.example")) {
                // The uid is joined with & when the link already has a query string and with ?
                // otherwise, e.g. rt_xb.html becomes rt_xb.html?uid=42 while rt_xb.html?a=1
                // becomes rt_xb.html?a=1&uid=42.
                tipOffUrl = if (tipOffUrl.contains("?")) {
                    "$tipOffUrl&uid=${App.instance.user!!.uid}"
                } else {
                    "$tipOffUrl?uid=${App.instance.user!!.uid}"
                }
            }
            // The request runs on a new thread and its result arrives on the main thread, where
            // the consumers show toasts and dialogs.
            coreService.requestShareImage(1, tipOffUrl).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SuccessConsumer<Response<String>>(this) {
                        override fun onResult(response: Response<String>) {
                            // A successful response without data only logs, so nothing is saved or
                            // shared.
                            if (response.data == null) {
                                CommUtils.log("return data is null")
                                return
                            }
                            startShareImage(response.data!!)
                        }

                        override fun fail(response: Response<String>) {
                            // A code of 700 opens LoginDialog instead of showing the message;
                            // activity is null-checked because the fragment may be detached by the
                            // time the response arrives.
                            if (response.code == 700) {
                                activity?.let {
                                    LoginDialog(it).show()
                                }
                                return
                            }
                            CommUtils.toast(response.msg)
                        }
                    }, object : ErrorConsumer(this) {
                        override fun onError() {
                        }
                    })
        }
    }

    private fun startShareImage(url: String) {
        CommUtils.toast("图片保存中")
        // Picasso's get() loads synchronously, so the download and album save run on a separate
        // thread.
        val thread = Thread {
            try {
                val bitmap = Picasso.get().load(url).get()
                // 保存图片到相册
                val uri = bitmap.saveToAlbum(App.instance, "${System.currentTimeMillis()}.jpg", null)
                val images: ArrayList<Uri> = arrayListOf()
                // If saveToAlbum returns null, uri!! throws inside the try and the user sees the
                // failure toast instead of a share.
                images.add(uri!!)
                CommUtils.shareImage(requireActivity(), images)
            } catch (e: Exception) {
                CommUtils.toast("保存失败")
            }
        }
        thread.start()
    }

    override fun startRequest(refresh: Boolean) {
        // A refresh always restarts at page 0; other calls use mPage from BaseFragment.
        val page = if (refresh) 0 else mPage
        val request = dataService.requestPromotions(page)
        // The loading view appears only while the adapter holds at most one item, so loading more
        // pages over an existing list shows no overlay.
        if (mAdapter.itemCount <= 1) {
            showLoading()
        }
        executeRequest(request, mAdapter, refresh)
    }

    override fun closeResource() {
        super.closeResource()
        // Also stops the pull-to-refresh header after the base cleanup.
        binding.refresh.refreshComplete()
    }

    override fun onResume() {
        super.onResume()
        // The page name must match the one passed to onPageEnd in onPause so the two calls pair
        // up.
        MobclickAgent.onPageStart("MaterialFragment") //统计页面
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("MaterialFragment") // （仅有页面时）收集增加时长
    }

}
