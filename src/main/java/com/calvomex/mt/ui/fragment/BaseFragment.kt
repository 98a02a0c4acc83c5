/*
 * Base for fragments that load lists from the network. The first onResume calls
 * startRequest(false) once; subclasses then fetch and report back to onRequestSuccess or
 * onRequestError, which fill a BaseAdapter or show failure UI. mPage is the shared paging cursor
 * and only grows on non-empty load-more results. The loading overlay is delegated to the host
 * activity, which is cast to BaseActivity.
 */
package com.calvomex.mt.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.calvomex.mt.R
import com.calvomex.mt.adapter.BaseAdapter
import com.calvomex.mt.databinding.FailLayoutBinding
import com.calvomex.mt.listener.OnCloseResourceListener
import com.calvomex.mt.net.ICoreAPI
import com.calvomex.mt.net.IDataAPI
import com.calvomex.mt.net.NetService
import com.calvomex.mt.ui.BaseActivity
import com.calvomex.mt.utils.CommUtils

abstract class BaseFragment(layoutId: Int) : Fragment(layoutId), OnCloseResourceListener {

    /**
     * Page index requested by non-refresh loads; starts at 0 and nothing here resets it, not even
     * a refresh.
     */
    protected var mPage = 0

    protected val dataService: IDataAPI by lazy {
        NetService.instance.dataService
    }
    protected val coreService: ICoreAPI by lazy {
        NetService.instance.coreService
    }
    private var hasFirstLoad = true

    abstract fun initView()

    /**
     * 监听网络请求成功后 的 回调
     * @param list          返回的数据
     * @param adapter       把数据设置给 RecyclerView 的 adapter
     * @param refresh       是否是刷新 或者 加载更多
     */
    fun <T> onRequestSuccess(list: List<T>, adapter: BaseAdapter<T>, refresh: Boolean) {
        // Refresh prepends and leaves mPage alone. Load-more appends and counts a page only if
        // rows came back: mPage 1 with 20 rows becomes 2, while an empty result keeps 1.
        if (refresh) {
            adapter.addToFirst(list)
        } else {
            adapter.addToLast(list)
            if (list.isNotEmpty()) {
                //如果有加载到东西，产品页码+1
                mPage++
            }
        }
    }

    fun onRequestError(adapter: BaseAdapter<*>) {
        // With nothing shown yet, the full failure dialog is used; once rows are visible, only a
        // toast appears and the content stays.
        if (adapter.itemCount == 0) {
            showDefaultFailView()
        } else {
            CommUtils.toast("加载失败啦，请重试~")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    override fun onResume() {
        super.onResume()
        if (hasFirstLoad) {
            //第一次进来，需要加载数据
            hasFirstLoad = false
            startRequest(false)
        }
    }

    /**
     * 所有 Fragment 的 基类, 暴露一个 startRequest 接口给子类去发起网络请求
     *
     * @param refresh
     */
    abstract fun startRequest(refresh: Boolean)

    override fun closeResource() {
        dismissLoading()
    }

    fun showLoading() {
        // Skipped when detached; otherwise the host must be a BaseActivity or the cast throws.
        if (activity != null) {
            (activity as BaseActivity).showLoading()
        }
    }

    fun dismissLoading() {
        if (activity != null) {
            (activity as BaseActivity).dismissLoading()
        }
    }

    private fun showFailView(failImageId: Int, tip: String, retryText: String?) {
        val dialog = Dialog(requireActivity(), R.style.failDialog)
        dialog.setCancelable(true)

        val viewBinding = FailLayoutBinding.inflate(layoutInflater)
        viewBinding.run {
            image.setImageResource(failImageId)
            // The retry view is only made visible and wired when retryText is non-empty. Tapping
            // it closes the dialog and reloads at the current mPage.
            if (!CommUtils.isEmpty(retryText)) {
                this.retryText.visibility = View.VISIBLE
                this.retryText.setOnClickListener {
                    dialog.dismiss()
                    retryRequest()
                }
            }
            this.tip.text = tip
            root.background = CommUtils.getRoundBg("#00FFFFFF", "#00FFFFFF", 8f)
            dialog.setContentView(root)
        }

        dialog.show()
    }

    fun showDefaultFailView() {
        showFailView(R.mipmap.icon_failed, "加载遇到了一丢丢问题", "点击重试")
    }

    protected fun retryRequest() {
        startRequest(false)
    }
}
