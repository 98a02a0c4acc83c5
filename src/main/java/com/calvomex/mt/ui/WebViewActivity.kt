/*
 * Shows a web page in a WebView and lets the page's scripts call back into the app. The url, title
 * and close flag come from the intent. For one host the logged-in user's uid is appended to the
 * url before a WebView is built in code and loaded. MyWebViewClient records the current page in
 * pageUrl, drives the loading indicator and the title, and sends some custom schemes to other
 * apps. JavaScriptObject, exposed to scripts as cucuNative, opens product pages, shares or saves
 * images, hands out user data and opens other apps; several of its calls run only while the
 * current page's host matches the opened url's host.
 */
package com.calvomex.mt.ui

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.mt.bean.Product
import com.calvomex.mt.common.inflate
import com.calvomex.mt.common.saveToAlbum
import com.calvomex.mt.databinding.ActivityWebviewBinding
import com.calvomex.mt.databinding.DialogShareBottomSheetBinding
import com.calvomex.mt.dialog.LoginDialog
import com.calvomex.mt.dialog.PhoneChargeDialog
import com.calvomex.mt.listener.OnResultListener
import com.calvomex.mt.net.ErrorConsumer
import com.calvomex.mt.net.Response
import com.calvomex.mt.net.SuccessConsumer
import com.calvomex.mt.utils.CommUtils
import com.squareup.picasso.Picasso
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.json.JSONObject

class WebViewActivity : BaseActivity() {

    // Inflated on first access, which also sets it as the content view
    private val binding: ActivityWebviewBinding by inflate()
    /**
     * The url as loaded, after any uid was appended; it is the reference host for fromOpenedSite
     * and the page sent to requestShareImage.
     */
    private var mUrl = ""
    private var mTitle: String? = null
    private var showClose = false

    /**
     * Assigned only at the end of addWebView, so it stays null until initView has run; the later
     * non-null assertions rely on that order.
     */
    var mWebView: WebView? = null
    // The page now shown: the bridge hands user data and opens apps only for the site the app opened
    @Volatile
    private var pageUrl = ""
    /**
     * Created on the first share request and reused afterwards; each showShareDialog call replaces
     * its content view.
     */
    private var mBottomSheetDialog: BottomSheetDialog? = null

    /**
     * initParams must run first, because it sets mTitle and the default title before the text is
     * shown here.
     */
    override fun initView() {
        initParams()
        binding.layoutTitle.appTitle.text = mTitle
        binding.layoutTitle.appTitle.setupFontSize(56)

        binding.layoutTitle.back.visibility = View.VISIBLE
        binding.layoutTitle.back.setOnClickListener {
            executeBack()
        }
        binding.layoutTitle.share.setOnClickListener {
            // Asks the page's own requestShare function to start sharing; the native side gets
            // involved only if the page calls back through the bridge.
            mWebView?.evaluateJavascript("javascript:requestShare()") {}
        }

        // Only a url that already contains share=true shows the share button at start; the page
        // can also reveal it later through showShareView.
        if (mUrl.contains("share=true")) {
            binding.layoutTitle.share.visibility = View.VISIBLE
        }
    }

    private fun initParams() {
        // Requires a url extra; without it the non-null assertion throws and the activity fails to
        // start.
        mUrl = intent.getStringExtra("url")!!
        if (App.instance.user != null) {
            if (mUrl.contains("smartcucu.cn")) {
                val user = App.instance.user
                // Adds uid as a new query parameter or appends it to an existing query, e.g. a url
                // ending in ?a=1 becomes ?a=1&uid=42 and one with no query gets ?uid=42.
                mUrl = if (mUrl.contains("?")) {
                    "$mUrl&uid=${user!!.uid}"
                } else {
                    "$mUrl?uid=${user!!.uid}"
                }
            }
        }
        mTitle = intent.getStringExtra("title")
        showClose = intent.getBooleanExtra("showClose", false)
        addWebView()
        // The default title is applied after the WebView is added but before initView displays
        // mTitle; a title read from the loaded page later replaces it in onPageFinished.
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = "活动专场"
        }
    }

    private fun addWebView() {
        // Built in code with the application context and added to the layout's container, so the
        // layout file holds no WebView of its own.
        val webView = WebView(App.instance)
        webView.layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding.container.addView(webView)
        webView.webViewClient = MyWebViewClient()
        val webSetting = webView.settings
        webView.requestFocusFromTouch()
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        webSetting.allowFileAccess = true
        webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webSetting.setSupportZoom(true)
        webSetting.builtInZoomControls = true
        webSetting.useWideViewPort = true
        webSetting.setSupportMultipleWindows(false)
        webSetting.domStorageEnabled = true
        webSetting.javaScriptEnabled = true
        webSetting.setGeolocationEnabled(true)
        webSetting.mediaPlaybackRequiresUserGesture = false
        webSetting.pluginState = WebSettings.PluginState.ON_DEMAND
        webSetting.displayZoomControls = false

        // The page's scripts reach JavaScriptObject under the name cucuNative; script access
        // relies on javaScriptEnabled being set above.
        webView.addJavascriptInterface(JavaScriptObject(), "cucuNative")
        // pageUrl is set before loading, so bridge checks made by the first page compare the
        // opened url with itself until onPageStarted reports the real address.
        pageUrl = mUrl
        webView.loadUrl(mUrl)
        mWebView = webView
    }

    /**
     * The title bar's back button and the hardware back key both come here: they step back through
     * the WebView's history first and close the activity, with its exit transition, only once
     * there is no history left.
     */
    private fun executeBack() {
        if (mWebView!!.canGoBack()) {
            mWebView!!.goBack()
        } else {
            finishAfterTransition()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the key-down of back is consumed; other keys and actions go to the default
        // handling.
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                executeBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    // Re-applies the current text with an absolute font size
    private fun TextView.setupFontSize(size: Int) {
        // A new SpannableString replaces the text, and the span covers its whole length, so this
        // must be called again each time the text changes, as onPageFinished does.
        val string = SpannableString(text.toString())
        string.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(size)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = string
    }

    private inner class JavaScriptObject {
        /**
         * WebView calls bridge methods on its own background thread, which is why pageUrl is
         * volatile; hosts compare equal when both urls are on the same host regardless of path or
         * query.
         */
        private fun fromOpenedSite() = Uri.parse(pageUrl).host == Uri.parse(mUrl).host

        @JavascriptInterface
        fun gotoProductDetail(pid: String) {
            // Bridge calls arrive off the main thread, so anything that touches views or starts
            // activities is posted with runOnUiThread.
            runOnUiThread {
                val product = Product()
                product.productId = pid
                this@WebViewActivity.gotoProductDetail(product)
            }
        }

        @JavascriptInterface
        fun gotoProductDetailByCustom(pid: String, customParams: String) {
            runOnUiThread {
                val product = Product()
                product.productId = pid
                product.customParams = customParams
                this@WebViewActivity.gotoProductDetail(product)
            }
        }

        @JavascriptInterface
        fun gotoDouDetail(pid: String) {
            runOnUiThread { buyInDouYin(pid) }
        }

        @JavascriptInterface
        fun copy(content: String?) {
            // Empty or null text is ignored before anything reaches the clipboard.
            if (CommUtils.isEmpty(content)) return
            CommUtils.copy(content)
        }

        @JavascriptInterface
        fun openApp(packageName: String?) {
            if (CommUtils.isEmpty(packageName) || !fromOpenedSite()) return
            runOnUiThread { CommUtils.openApp(packageName) }
        }

        @JavascriptInterface
        fun getUserInfo(): String {
            // Returns an empty string rather than null when there is no user or the page is off
            // the opened host, so the script always gets a string.
            return if (App.instance.user == null || !fromOpenedSite()) "" else JSON.toJSONString(App.instance.user)
        }

        @JavascriptInterface
        fun requestClipData() {
            if (!fromOpenedSite()) return
            CommUtils.getClipData(object : OnResultListener<String> {
                override fun onComplete(text: String) {
                    // JSONObject.quote turns the clipboard text into a quoted JavaScript string
                    // literal, e.g. a"b becomes "a\"b", so the text cannot end the call's argument
                    // early.
                    mWebView!!.evaluateJavascript("javascript:uploadUpdateSuccess(${JSONObject.quote(text)})") {}
                }
            })
        }

        @JavascriptInterface
        fun getToken(): String {
            if (!fromOpenedSite()) return ""
            val user = App.instance.user
            // With no logged-in user the login dialog is shown, but the page gets an empty token
            // at once and must ask again after login.
            if (user == null) {
                runOnUiThread {
                    val loginDialog = LoginDialog(this@WebViewActivity)
                    loginDialog.show()
                }
                return ""
            }
            return user.token
        }

        @JavascriptInterface
        fun requestSaveImage(pic: String) {
            runOnUiThread { CommUtils.saveImages(arrayListOf(pic)) }
        }

        @JavascriptInterface
        fun requestShowPhoneCharegeDialog(url: String) {
            runOnUiThread {
                val dialog = PhoneChargeDialog(this@WebViewActivity, url)
                dialog.show()
            }
        }

        @JavascriptInterface
        fun shareImage(url: String) {
            runOnUiThread { showShareDialog(url) }
        }

        @JavascriptInterface
        fun openMiniProgram(miniId: String, path: String) {
            runOnUiThread { CommUtils.openMiniProgram(this@WebViewActivity, miniId, path) }
        }

        @JavascriptInterface
        fun shareImageByType(type: Int) {
            // Server work starts on the main thread so the loading indicator can be shown; the
            // request runs on a new thread and its result comes back on the main thread.
            runOnUiThread {
                showLoading()
                // Sends mUrl, the url first opened, not the page currently shown.
                coreService.requestShareImage(type, mUrl)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : SuccessConsumer<Response<String>>(this@WebViewActivity) {
                            public override fun onResult(response: Response<String>) {
                                dismissLoading()
                                // A successful response without data only logs and shows no
                                // dialog; the loading indicator was already dismissed above.
                                if (response.data == null) {
                                    CommUtils.log("return data is null")
                                    return
                                } else {
                                    val url = response.data
                                    showShareDialog(url!!)
                                }
                            }

                            override fun fail(response: Response<String>) {
                                dismissLoading()
                                CommUtils.toast(response.msg)
                            }
                        }, object : ErrorConsumer(this@WebViewActivity) {
                            override fun onError() {
                                dismissLoading()
                            }
                        })
            }
        }

        @JavascriptInterface
        fun showShareView() {
            runOnUiThread { binding.layoutTitle.share.visibility = View.VISIBLE }
        }

        @JavascriptInterface
        fun openAppByUrl(url: String, kouLing: String, type: Int) {
            if (!fromOpenedSite()) return
            runOnUiThread {
                // Type 0 and type 1 hand the url and kouLing to two different CommUtils openers;
                // types 2 and 3 open the url in a new WebViewActivity with an empty title, which
                // falls back to the default; any other type does nothing.
                when (type) {
                    0 -> CommUtils.openByUrl(this@WebViewActivity, url, kouLing)
                    1 -> CommUtils.openDouYin(this@WebViewActivity, url, kouLing)
                    2, 3 -> {
                        val intent = Intent(this@WebViewActivity, WebViewActivity::class.java)
                        intent.putExtra("url", url)
                        intent.putExtra("title", "")
                        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this@WebViewActivity).toBundle())
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Each call inflates a fresh sheet layout whose buttons capture the given url, so an earlier
     * image cannot stay bound to the buttons.
     */
    private fun showShareDialog(url: String) {
        if (mBottomSheetDialog == null) {
            mBottomSheetDialog = BottomSheetDialog(this);
        }
        if (mBottomSheetDialog == null) return
        mBottomSheetDialog?.setCancelable(false)
        mBottomSheetDialog?.setCanceledOnTouchOutside(true)

        val bind = DialogShareBottomSheetBinding.inflate(layoutInflater)

        bind.title.setupFontSize(46)
        bind.desc.setupFontSize(36)

        bind.textCircle.setupFontSize(40)
        bind.textWechat.setupFontSize(40)
        bind.textSave.setupFontSize(40)

        // The two share buttons run the same action, saving the image and then opening the system
        // share with it.
        bind.wechat.setOnClickListener {
            startShareImage(url)
        }
        bind.circle.setOnClickListener {
            startShareImage(url)
        }
        bind.save.setOnClickListener {
            saveImage(url)
        }

        mBottomSheetDialog?.setContentView(bind.root)
        mBottomSheetDialog?.show()
    }

    /**
     * Picasso's get() downloads synchronously, so the work runs on a plain thread; the time-based
     * file name keeps repeated saves from reusing the same name.
     */
    private fun saveImage(url: String) {
        CommUtils.toast("图片保存中")
        Thread {
            try {
                val bitmap = Picasso.get().load(url).get()
                bitmap.saveToAlbum(this, "${System.currentTimeMillis()}.jpg", null)
                CommUtils.toast("保存成功")
            } catch (e: Exception) {
                CommUtils.toast("保存失败")
            }
        }.start()
    }

    private fun startShareImage(url: String) {
        CommUtils.toast("图片保存中")
        Thread {
            try {
                val bitmap = Picasso.get().load(url).get()
                // A null uri from the save makes the assertion throw, which the catch reports with
                // the same failure message as a failed download.
                val uri = bitmap.saveToAlbum(this, "${System.currentTimeMillis()}.jpg", null)
                CommUtils.shareImage(this, arrayListOf(uri!!))
            } catch (e: Exception) {
                CommUtils.toast("保存失败")
            }
        }.start()
    }

    private fun buyInDouYin(pid: String) {
        showLoading()
        // The fixed arguments are passed as they stand; the answer's tkUrl and kouling go straight
        // to CommUtils.openDouYin on the main thread.
        coreService.requestRebate(pid, 4, "", "hasDesc")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SuccessConsumer<Response<Product>>(this) {
                    public override fun onResult(response: Response<Product>) {
                        dismissLoading()
                        if (response.data == null) {
                            CommUtils.log("return data is null")
                            return
                        }
                        val product = response.data
                        val url = product!!.tkUrl
                        val kouling = product.kouling

                        CommUtils.openDouYin(this@WebViewActivity, url, kouling)
                    }

                    override fun fail(response: Response<Product>) {
                        dismissLoading()
                        CommUtils.toast(response.msg)
                    }
                }, object : ErrorConsumer(this) {
                    override fun onError() {
                        dismissLoading()
                    }
                })
    }

    override fun onDestroy() {
        // The WebView is taken out of the view tree before destroy is called on it, and the
        // superclass runs last.
        binding.container.removeAllViews()
        mWebView!!.destroy()
        super.onDestroy()
    }


    private inner class MyWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
            // Urls with this custom scheme go to whatever app handles it through ACTION_VIEW; when
            // the opened url contains a particular host, the activity also closes, so back does
            // not return to the page that sent the user away.
            if (request != null && request.url.toString().startsWith("weixin://")) {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = request.url
                startActivity(intent)
                if (mUrl.contains("work.weixin.qq.com")) {
                    finish()
                }

                return true
            }

            if (request != null && request.url.toString().startsWith("pinduoduo://")) {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = request.url
                startActivity(intent)

                return true
            }
            // These links are swallowed: returning true stops the WebView from loading them and no
            // other app is opened.
            if (request != null && request.url.toString().startsWith("market://")) {
                return true
            }
            // Every other url follows the default handling, which lets the WebView load it itself.
            return super.shouldOverrideUrlLoading(view, request)
        }


        override fun onPageFinished(view: WebView, url: String) {
            dismissLoading()
            CommUtils.log("onPageFinish url $url")
            val title = view.title
            // Placeholder titles are skipped, namely "http:", "https:", empty ones and "MT", so
            // the intent's or default title stays in their place.
            if (title != "http:" && title != "https:" && !CommUtils.isEmpty(title) && "MT" != title) {
                binding.layoutTitle.appTitle.text = title
                binding.layoutTitle.appTitle.setupFontSize(56)
            }

            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Updating pageUrl here, at the start of every navigation, is what keeps
            // fromOpenedSite tied to the page now shown rather than to the first url.
            pageUrl = url
            showLoading()
        }

        /**
         * The older error callback and the request-based one both dismiss the loading indicator,
         * so a failed load is not left spinning whichever callback WebView uses.
         */
        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            dismissLoading()
        }

        override fun onReceivedError(webView: WebView, webResourceRequest: WebResourceRequest, webResourceError: WebResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError)
            dismissLoading()
        }
    }
}
