/*
 * Shows a login screen whose content is a WebView that loads an authorization page and watches
 * every request it makes for a success redirect. initView sets up the title and back button, may
 * offer a permission dialog, then configures and loads the WebView. Each intercepted URL goes to
 * requestUserInfo, which takes uid and code out of it and fetches the user through coreService. On
 * success it stores the user in App and Cache, then finishes, first opening CodeActivity when the
 * user has no parentId. A separate path asks for runtime permissions and records in Cache once all
 * were granted.
 */
package com.calvomex.mt.ui

import android.Manifest
import android.app.ActivityOptions
import android.content.Intent
import android.content.pm.PackageManager
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.app.ActivityCompat
import com.calvomex.mt.bean.User
import com.calvomex.mt.databinding.ActivityLoginBinding
import com.calvomex.mt.dialog.NoBasePermissionDialog
import com.calvomex.mt.listener.OnResultListener
import com.calvomex.mt.net.ErrorConsumer
import com.calvomex.mt.net.Response
import com.calvomex.mt.net.SuccessConsumer
import com.calvomex.mt.utils.Cache
import com.calvomex.mt.utils.CommUtils
import com.umeng.analytics.MobclickAgent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.ArrayList

class LoginActivity : BaseActivity() {

    /**
     * The first access inflates the layout and calls setContentView, so the first binding use in
     * initView is what puts the layout on screen.
     */
    private val binding: ActivityLoginBinding by lazy { ActivityLoginBinding.inflate(layoutInflater).also { setContentView(it.root) } }
    companion object {
        private const val CODE_REQUEST_PERMISSION = 1
    }

    override fun initView() {
        binding.layoutTitle.appTitle.text = "登录"
        binding.layoutTitle.appTitle.apply {
            val span = SpannableString(this.text.toString())
            // The span runs from 0 to the full text length, so the whole title takes the size
            // given by CommUtils.getFontSize(56).
            span.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(56)), 0, this.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            this.text = span
        }

        binding.layoutTitle.back.visibility = View.VISIBLE
        binding.layoutTitle.back.setOnClickListener {
            // Back steps through the WebView's page history first and only closes the activity
            // once there is nothing left to go back to.
            if (binding.webView.canGoBack()) binding.webView.goBack() else finishAfterTransition()
        }
        // The dialog is offered before the WebView loads, but it does not block loading; both
        // happen in the same initView call.
        showPermissionDialog()
        initWebView()
    }

    private fun initWebView(){
        binding.webView.requestFocusFromTouch()
        binding.webView.setVerticalScrollBarEnabled(false)
        binding.webView.setHorizontalScrollBarEnabled(false)
        binding.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)

        val webSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.pluginState = WebSettings.PluginState.ON
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.allowFileAccess = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        webSettings.useWideViewPort = true
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webSettings.loadWithOverviewMode = true
        webSettings.databaseEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                // The request's own URL: the page's URL would repeat the redirect for each resource it loads.
                val url = request?.url?.toString()
                // WebView calls shouldInterceptRequest off the main thread, so the check is posted
                // to the UI thread, where the subscription and later UI work are started.
                runOnUiThread {
                    if (!CommUtils.isEmpty(url)) requestUserInfo(url!!)
                }
                // The request is never replaced; returning the default lets the WebView load every
                // resource normally while the URL is only inspected.
                return super.shouldInterceptRequest(view, request)
            }
        }
        val user = App.instance.user
        var url = "https://oauth.m.taobao.com/authorize?response_type=code&client_id=YOUR_APP_KEY&view=wap&redirect_uri=https%3A%2F%2Fapi.example%2Fmcore%2Fapi%2Ftao%2Fv1%2Ftoken%3Fstate%3D"
        // With a signed-in user the uid is put at the end of the encoded redirect URI as its state
        // value; without one that value stays empty.
        if (user != null) url = "https://oauth.m.taobao.com/authorize?response_type=code&client_id=YOUR_APP_KEY&view=wap&redirect_uri=https%3A%2F%2Fapi.example%2Fmcore%2Fapi%2Ftao%2Fv1%2Ftoken%3Fstate%3D${user.uid}"
        binding.webView.loadUrl(url)
    }

    override fun fetchProduct(text: String) {

    }

    private fun requestUserInfo(url: String) {
        // Most intercepted URLs are page resources and stop here; only a URL containing
        // authSuccess, uid= and code= starts a network call.
        if (!url.contains("authSuccess")) return
        if (url.contains("uid=") && url.contains("code=")) {
            // Parsing depends on order: uid must be the first parameter and code the last. For
            // example, ...authSuccess?uid=42&code=abc gives params "42&code=abc", uid "42" and
            // code "abc".
            val params = url.substring(url.indexOf("=") + 1)
            val uid = params.substring(0, params.indexOf("&"))
            val code = params.substring(params.lastIndexOf("=") + 1)
            val mActivity = this
            // The request runs on a new thread and its callbacks come back on the main thread,
            // where the toast, dismissLoading and starting activities happen.
            coreService.userInfo(uid, code)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SuccessConsumer<Response<User>>(mActivity) {

                    override fun onResult(response: Response<User>) {
                        mActivity.dismissLoading()
                        // A reply without data only logs, so the activity stays open on the
                        // WebView.
                        if (response.data == null) {
                            CommUtils.log("return data is null")
                            return
                        }
                        val user = response.data
                        // The user is kept both in memory on App and in Cache under "user", and
                        // analytics records a sign-in under the same uid.
                        App.instance.user = user
                        Cache.put("user", user!!)
                        MobclickAgent.onProfileSignIn(user.uid)
                        CommUtils.toast("授权成功")

                        //判断父Id是否为空
                        if (CommUtils.isEmpty(user.parentId)) {
                            // The new screen is started before finish(), so CodeActivity opens on
                            // top as this activity closes; with a parentId the activity simply
                            // finishes.
                            startActivity(Intent(this@LoginActivity, CodeActivity::class.java), ActivityOptions.makeSceneTransitionAnimation(this@LoginActivity).toBundle())
                        }
                        finish()
                    }

                    override fun fail(response: Response<User>) {
                        mActivity.dismissLoading()
                        CommUtils.toast(response.msg)
                    }

                }, object : ErrorConsumer(mActivity) {
                    override fun onError() {
                        mActivity.dismissLoading()
                    }
                })
        }
    }

    private fun showPermissionDialog() {
        val lastShowTime = Cache.get("last_show_permission", 0L)
        val has = Cache.get("hasAllPermission", false)
        // The dialog appears only while not all permissions are recorded as granted and more than
        // 7,200,000 ms (two hours) have passed since it was last answered; on first run the stored
        // time is 0, so it shows.
        if (!has && System.currentTimeMillis() - lastShowTime > 2 * 60 * 60 * 1000) {
            NoBasePermissionDialog(this, object : OnResultListener<Boolean> {
                override fun onComplete(isSure: Boolean) {
                    // The time is saved whichever choice is made, so declining also holds the
                    // dialog back for another two hours.
                    Cache.put("last_show_permission", System.currentTimeMillis())
                    if (isSure) {
                        startRequestPermission()
                    }
                }
            }).show()
        }
    }

    private fun startRequestPermission() {
        val permissions = ArrayList<String>()
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissions.add(Manifest.permission.INTERNET)
        permissions.add(Manifest.permission.ACCESS_NETWORK_STATE)
        permissions.add(Manifest.permission.READ_PHONE_STATE)
        permissions.add(Manifest.permission.ACCESS_WIFI_STATE)
        ActivityCompat.requestPermissions(this, permissions.toTypedArray(), CODE_REQUEST_PERMISSION)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A single denied permission returns early, so hasAllPermission is set only when every
        // requested permission came back granted.
        if (requestCode == CODE_REQUEST_PERMISSION) {
            for (g in grantResults) {
                if (g == PackageManager.PERMISSION_DENIED) return
            }
            Cache.put("hasAllPermission", true)
        }
    }
}
