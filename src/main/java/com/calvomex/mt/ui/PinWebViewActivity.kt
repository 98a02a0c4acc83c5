package com.calvomex.mt.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.calvomex.mt.databinding.ActivityLoginBinding
import com.calvomex.mt.dialog.AddWechatFriendDialog
import com.calvomex.mt.dialog.PinTipDialog
import com.calvomex.mt.bean.User
import com.calvomex.mt.net.ErrorConsumer
import com.calvomex.mt.net.Response
import com.calvomex.mt.net.SuccessConsumer
import com.calvomex.mt.utils.Cache
import com.calvomex.mt.utils.CommUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class PinWebViewActivity : BaseActivity() {

    private val binding by lazy { ActivityLoginBinding.inflate(layoutInflater).also { setContentView(it.root) } }

    private var action: String = ""

    /**
     * This count only ever increases in this class, so the checks started by successive resumes
     * share one limit of 20.
     */
    private var pinAuthTryTimes = 0
    private var pinAuthCheck: Disposable? = null

    /**
     * This flag is set only by the confirm callback of the "login" dialog, and it is never
     * cleared.
     */
    var hasInit = false

    override fun initView() {
        // Both the "action" extra and the "url" extra are required. The !! throws if either one is
        // absent.
        action = intent.getStringExtra("action")!!
        if ("detail" == action) {
            binding.layoutTitle.appTitle.text = "跳转中"
        } else {
            binding.layoutTitle.appTitle.text = "拼多多授权备案"
        }

        // The title is set again as a span over its whole length, at the size from
        // getFontSize(56). This applies to both title texts above.
        binding.layoutTitle.appTitle.text.apply {
            val textSpannable = SpannableString(binding.layoutTitle.appTitle.text.toString())
            textSpannable.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(56)), 0, binding.layoutTitle.appTitle.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.layoutTitle.appTitle.text = textSpannable
        }

        binding.layoutTitle.back.visibility = View.VISIBLE
        // Back steps through the page history first, and closes the screen only when there is no
        // earlier page to return to.
        binding.layoutTitle.back.setOnClickListener {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                finishAfterTransition()
            }
        }

        initWebView()
    }

    override fun fetchProduct(text: String) {

    }

    /**
     * This is a no-op, so callbacks that call dismissLoading keep the spinner up while the auth
     * checks repeat. closeLoading is the real dismissal, once the checks end.
     */
    override fun dismissLoading() {
    }

    internal fun closeLoading() {
        super.dismissLoading()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        binding.webView.requestFocusFromTouch()
        binding.webView.isVerticalScrollBarEnabled = false
        binding.webView.isHorizontalScrollBarEnabled = false
        binding.webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        binding.webView.settings.apply {
            javaScriptEnabled = true
            pluginState = WebSettings.PluginState.ON
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            this.setSupportZoom(true)
            this.builtInZoomControls = true
            this.allowFileAccess = true
            this.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            // Wide viewport and overview mode together make the page lay out at its declared width
            // and then scale it to fit the screen.
            this.useWideViewPort = true
            this.setRenderPriority(WebSettings.RenderPriority.HIGH)
            this.loadWithOverviewMode = true
            this.databaseEnabled = true
            this.domStorageEnabled = true
            this.cacheMode = WebSettings.LOAD_DEFAULT
        }

        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
                CommUtils.log(request.url.toString())
                if (request.url.toString().startsWith("pinduoduo://")) {
                    runOnUiThread {
                        showPinDialog(request.url)
                    }
                } else {
                    return super.shouldInterceptRequest(view, request)
                }

                return null
            }
        }
        binding.webView.loadUrl(intent.getStringExtra("url")!!)
    }

    /**
     * Any action other than "detail" or "login" makes this a no-op. In the "login" case the link
     * is opened only after the dialog is confirmed. The screen stays open so that onResume, after
     * the user comes back from the launched app, can start the checks.
     */
    private fun showPinDialog(uri: Uri) {
        if ("detail" == action) {
            CommUtils.toast("正在启动拼多多App")
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = uri
            startActivity(intent)
            finish()
            return
        }

        if ("login" == action) {
            val dialog = PinTipDialog(this) {
                CommUtils.toast("正在启动拼多多App")
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = uri
                startActivity(intent)
                hasInit = true
            }
            dialog.show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Loading is shown here and stays visible, because the callbacks call the overridden
        // dismissLoading, which does nothing.
        if (hasInit) {
            showLoading()
            requestPinAuth()
        }
    }

    // The checks stop while the screen is away; onResume starts them again.
    override fun onPause() {
        super.onPause()
        // Message code 0 is the only code sendEmptyMessageDelayed uses in this class, so removing
        // it cancels any pending retry.
        handler.removeMessages(0)
        pinAuthCheck?.dispose()
    }

    /**
     * The handler runs on the main looper. Every message it receives, whatever its code, starts
     * one more check.
     */
    internal val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            requestPinAuth()
        }
    }

    private fun requestPinAuth() {
        // The counter goes up before each request, so requests 1 through 20 are sent and the 21st
        // call gives up instead. That gives about 20 × 300 ms of delay, plus network time, before
        // the help dialog appears.
        if (pinAuthTryTimes >= 20) {
            val addWechatFriendDialog = AddWechatFriendDialog(this, "系统检测到您拼多多授权失败，如果您需要帮助，可咨询客服排查问题")
            addWechatFriendDialog.show()
            closeLoading()
            return
        }
        pinAuthTryTimes++
        pinAuthCheck = coreService
            .requestCheckPinAuth("query")
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SuccessConsumer<Response<Boolean>>(this) {
                override fun onResult(response: Response<Boolean>) {
                    dismissLoading()
                    if (response.data == null) {
                        CommUtils.log("return data is null")
                        closeLoading()
                        return
                    }
                    val pinAuth = response.data!!
                    if (pinAuth) {
                        updateUserInfo()
                    } else {
                        // A false answer schedules the next check in 300 ms. The spinner stays up
                        // throughout.
                        handler.sendEmptyMessageDelayed(0, 300)
                    }

                }

                // A server failure or a transport error ends the loop with no retry and removes
                // the spinner.
                override fun fail(response: Response<Boolean>) {
                    closeLoading()
                    CommUtils.toast(response.msg)
                }
            }, object : ErrorConsumer(this) {
                override fun onError() {
                    closeLoading()
                }
            })
    }

    /**
     * The user is kept both in memory and in Cache under the key "user" before the screen
     * finishes. A null user ends loading and leaves the screen open.
     */
    internal fun updateUserInfo() {
        coreService
            .userInfo()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SuccessConsumer<Response<User>>(this) {
                override fun onResult(response: Response<User>) {
                    dismissLoading()
                    if (response.data == null) {
                        CommUtils.log("return data is null")
                        closeLoading()
                        return
                    }
                    val user = response.data!!
                    App.instance.user = user
                    Cache.put("user", user)
                    closeLoading()
                    finish()
                }

                override fun fail(response: Response<User>) {
                    closeLoading()
                    CommUtils.toast(response.msg)
                }
            }, object : ErrorConsumer(this) {
                override fun onError() {
                    closeLoading()
                }
            })
    }
}
