/*
 * Provides a shared activity base that sets up window transitions and the status bar, shows
 * loading and failure dialogs, and sends clipboard text, product taps and Alipay authorization
 * through the core network service. onCreate runs setStatusBase, initView and initData in that
 * order, and initData calls retryRequest, which subclasses override to load content; the fail
 * view's retry button calls it again. Network calls subscribe on a new thread and observe on the
 * main thread. On each resume, once the privacy flag is cached, clipboard text may be looked up
 * with fetchProduct. Paged lists share mPage through onRequestSuccess and onRequestError.
 */
package com.calvomex.mt.ui

import android.Manifest
import android.app.ActivityOptions
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.transition.Fade
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.alibaba.fastjson.JSON
import com.alipay.sdk.app.AuthTask
import com.calvomex.mt.R
import com.calvomex.mt.adapter.BaseAdapter
import com.calvomex.mt.bean.AuthResult
import com.calvomex.mt.bean.Product
import com.calvomex.mt.databinding.FailLayoutBinding
import com.calvomex.mt.dialog.AddWechatFriendDialog
import com.calvomex.mt.dialog.GuessSearchDialog
import com.calvomex.mt.dialog.MessageDialog
import com.calvomex.mt.dialog.PinAuthDialog
import com.calvomex.mt.dialog.RequestPermissionDialog
import com.calvomex.mt.listener.OnCloseResourceListener
import com.calvomex.mt.listener.OnCompleteListener
import com.calvomex.mt.listener.OnResultListener
import com.calvomex.mt.net.ErrorConsumer
import com.calvomex.mt.net.ICoreAPI
import com.calvomex.mt.net.IDataAPI
import com.calvomex.mt.net.NetService
import com.calvomex.mt.net.Response
import com.calvomex.mt.net.SuccessConsumer
import com.calvomex.mt.utils.Cache
import com.calvomex.mt.utils.CommUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

abstract class BaseActivity : FragmentActivity(), OnCloseResourceListener {

    /**
     * At most one loading dialog is held: showLoading returns early while this is non-null, and
     * dismissLoading and onDestroy dismiss it and reset it to null.
     */
    private var mLoadingDialog: Dialog? = null
    /**
     * Page counter for paged loads; onRequestSuccess advances it only on load-more results that
     * contain items.
     */
    open var mPage = 0

    /**
     * Resolved from the NetService singleton on first access and reused after that.
     */
    val dataService: IDataAPI by lazy { NetService.instance.dataService }
    val coreService: ICoreAPI by lazy { NetService.instance.coreService }

    /**
     * Receives the authV2 result map posted from the worker thread in auth; the no-argument
     * Handler binds to the looper of the thread that constructs the activity, so the check, toast
     * and upload run there.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            val result = AuthResult(msg.obj as Map<String, String>, true)
            val resultStatus = result.resultStatus
            CommUtils.log("-------" + JSON.toJSONString(msg.obj))
            // 判断resultStatus 为“9000”且result_code
            // 为“200”则代表授权成功
            if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(result.resultCode, "200")) {
                // Only this pair counts as success; for example status 9000 with a result code
                // other than 200 goes to the failure branch.
                uploadAuthInfo(result.userId, result.authCode)
            } else {
                // 其他状态值则为授权失败
                CommUtils.log("授权失败：$result")
                CommUtils.toast("授权失败，请重试")
            }
        }
    }

    /**
     * Subclass hook for loading content; it runs once through initData and again each time the
     * fail view's retry button is tapped.
     */
    protected open fun retryRequest() {}

    protected open fun initView() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is added, so the title removal and
        // content transitions come before super.onCreate and initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        val window =  window
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        // These fades are what the scene-transition bundles in startActivity and
        // finishAfterTransition animate with.
        window.setEnterTransition(Fade());
        window.setExitTransition(Fade());
        super.onCreate(savedInstanceState)

        // Order matters: initData, and through it retryRequest, can rely on initView having
        // already run.
        setStatusBase()
        initView()
        initData()
    }

    /**
     * Default load delegates to retryRequest, so one override serves both the first load and
     * retries.
     */
    protected open fun initData() {
        retryRequest()
    }

    /**
     * Enabling system bar backgrounds and clearing the translucent flag lets the statusBarColor
     * assignment take effect.
     */
    protected fun setStatusBase() {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = resources.getColor(R.color.main_color)
    }

    /**
     * The base returns 0; fetchProduct compares this with the fetched product so a screen already
     * showing that product shows nothing for it.
     */
    protected open fun getDetailPid(): Long {
        return 0
    }

    protected open fun fetchProduct(text: String) {
        // Sent as the string 1 or 0, and also decides below whether a product with a tkUrl opens
        // directly.
        val show_fast_buy = if (Cache.get("show_fast_buy", false)) "1" else "0"
        coreService.fetchProductByKouLing(text, show_fast_buy).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : SuccessConsumer<Response<Product>>(this) {
                override fun onResult(response: Response<Product>) {
                    dismissLoading()
                    if (response.data == null) {
                        CommUtils.log("return data is null")
                        return
                    }
                    val product = response.data
                    // Compared as strings: if getDetailPid returns 123 and productId is "123",
                    // nothing is shown; with the base value 0, any id other than "0" is shown.
                    if (getDetailPid().toString() != product.productId) {
                        CommUtils.log(JSON.toJSONString(product))
                        // Opening directly needs both the cached flag and a non-empty tkUrl;
                        // otherwise the product goes to MessageDialog.
                        if (show_fast_buy == "1" && !CommUtils.isEmpty(product.tkUrl)) {
                            CommUtils.openByUrl(this@BaseActivity, product.tkUrl, "")
                        } else {
                            MessageDialog(this@BaseActivity, product).show()
                        }
                    }
                }

                override fun fail(response: Response<Product>) {
                    dismissLoading()
                    CommUtils.toast(response.msg)
                    // After the server's message, the same looked-up text is offered in
                    // GuessSearchDialog.
                    GuessSearchDialog(this@BaseActivity, text).show()
                }
            }, object : ErrorConsumer(this) {
                override fun onError() {
                    dismissLoading()
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // Clipboard reading stays off until the cached privacy-protocol flag is true.
        if(Cache.get("hasReadPrivateProtocol", false)) {
            initBasicData()
        }
    }

    open fun initBasicData() {
        // Skipped while no config is loaded or the config is in audit mode; refreshTrace is called
        // only inside this branch.
        if (App.instance.config != null && !App.instance.config!!.isAudit) {
            CommUtils.getClipData(object : OnResultListener<String> {
                override fun onComplete(t: String) {
                    executeOnResume(t)
                }
            })
            App.instance.refreshTrace()
        }
    }

    /**
     * Returns without a request for empty text, when the app flag disables clipboard reading, for
     * text containing the fixed marker substring, or for text already in copyContentList.
     */
    private fun executeOnResume(text: String) {
        if (TextUtils.isEmpty(text)) {
            return
        }
        if (!App.instance.hasReadClipData) {
            CommUtils.log("当前不读取剪切板数据")
            return
        }
        if (text.contains("shop.example") || App.instance.copyContentList.contains(text)) {
            return
        }
        // cleanClipboard runs right after the request starts, not after it completes.
        fetchProduct(text)
        CommUtils.cleanClipboard()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Volume keys set the music stream to a fixed index rather than stepping it: up sets 4,
        // down sets 0, with flags 0 so no volume UI is requested; the event is still passed to
        // super.onKeyDown.
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                val audioManager =
                    getSystemService(AUDIO_SERVICE) as AudioManager
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0)
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                val audioManager =
                    getSystemService(AUDIO_SERVICE) as AudioManager
                audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    0,
                    0
                )
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    fun showLoading() {
        if (mLoadingDialog != null) {
            return
        }
        // The 120 by 120 dp size is applied both to the content view's layout params and to the
        // window attributes.
        val dialogWidth = CommUtils.dp2px(120f)
        val dialogHeight = CommUtils.dp2px(120f)
        mLoadingDialog = Dialog(this, R.style.NormalWarnDialog)
        val layoutParams = FrameLayout.LayoutParams(dialogWidth, dialogHeight)
        // Cancelable, so back closes the dialog, but mLoadingDialog stays set until dismissLoading
        // or onDestroy runs.
        mLoadingDialog!!.setCancelable(true)
        val view = View.inflate(this, R.layout.loading_layout, null)
        view.layoutParams = layoutParams
        mLoadingDialog!!.setContentView(view)
        val dialogWindow = mLoadingDialog!!.window!!
        val lp = dialogWindow.attributes
        lp.width = dialogWidth
        lp.height = dialogHeight
        dialogWindow.attributes = lp
        mLoadingDialog!!.show()
    }

    /**
     * Has no effect when no dialog is held, so several callbacks may call it.
     */
    open fun dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog!!.dismiss()
            mLoadingDialog = null
        }
    }

    fun showFailView(failImageId: Int, tip: String?, retryText: String, backGroundColor: Int) {
        // Shown only while the activity is neither finishing nor destroyed; otherwise the call is
        // only logged.
        if (!isFinishing && !isDestroyed) {
            val failDialog = Dialog(this, R.style.failDialog)
            val window = failDialog.window
            // Not-touch-modal with outside-touch watching lets touches outside the dialog reach
            // the window behind it.
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            )
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
            )
            failDialog.setCancelable(true)
            val binding = FailLayoutBinding.inflate(layoutInflater)
            binding.root.setBackgroundColor(backGroundColor)
            // A failImageId of 0 keeps the layout's own image.
            if (failImageId != 0) {
                binding.image.setImageResource(failImageId)
            }
            val params = binding.image.layoutParams as RelativeLayout.LayoutParams
            // Top margin is 36 percent of screen width, for example 388 pixels on a 1080 pixel
            // wide screen.
            params.topMargin = (CommUtils.screenSize.x * 0.36).toInt()
            binding.image.layoutParams = params
            if (!CommUtils.isEmpty(retryText)) {
                binding.retryText.visibility = View.VISIBLE
                binding.retryText.text = retryText
                val textView = binding.retryText
                // Rewrapped in a SpannableString so one AbsoluteSizeSpan from getFontSize(42)
                // covers the whole text.
                val retryWord = SpannableString(textView.text.toString())
                retryWord.setSpan(
                    AbsoluteSizeSpan(CommUtils.getFontSize(42)),
                    0,
                    textView.text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                textView.text = retryWord
                binding.retryText.setOnClickListener {
                    // This one label opens AddWechatFriendDialog instead of retrying; both paths
                    // then dismiss, which does not fire the cancel listener below.
                    if(retryText == "联系客服") {
                        AddWechatFriendDialog(this).show()
                    } else {
                        retryRequest()
                    }
                    failDialog.dismiss()
                }
            }
            // The tip gets the same treatment at size 40; a null tip becomes empty text.
            binding.tip.text = tip
            val textView = binding.tip
            val tipWord = SpannableString(textView.text.toString())
            tipWord.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(40)),
                0,
                textView.text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            textView.text = tipWord
            failDialog.setContentView(binding.root)
            val dialogWidth = CommUtils.screenSize.x
            // Full width and 80 percent of height, anchored at the bottom: a 1080 by 1920 screen
            // gives 1080 by 1536.
            val dialogHeight = (CommUtils.screenSize.y * 0.8).toInt()
            val dialogWindow = failDialog.window!!
            val lp = dialogWindow.attributes
            lp.width = dialogWidth
            lp.height = dialogHeight
            lp.gravity = Gravity.BOTTOM
            dialogWindow.attributes = lp
            // Cancelling the fail dialog finishes the activity with its exit transition.
            failDialog.setOnCancelListener {
                finishAfterTransition()
            }
            failDialog.show()
        } else {
            CommUtils.log("------isFinishing or isDestroyed")
        }
    }

    override fun closeResource() {
        // Dismissal is posted 500 ms later through the app handler rather than run immediately.
        App.instance.handler.postDelayed({ dismissLoading() }, 500)
    }

    fun showDefaultFailView() {
        // Background color 0 is fully transparent.
        showFailView(R.mipmap.icon_failed, "加载遇到了一丢丢问题", "点击重试", 0)
    }

    override fun onDestroy() {
        if (mLoadingDialog != null) {
            mLoadingDialog!!.dismiss()
            mLoadingDialog = null
        }
        super.onDestroy()
    }

    /**
     * 支付宝授权
     */
    fun requestAuthInfo() {
        // First step of authorization: the server returns an auth string, auth runs the SDK off
        // the main thread, mHandler checks the result and uploadAuthInfo reports it; nothing
        // starts when checkLogin returns false.
        if (!CommUtils.checkLogin(this)) {
            return
        }
        showLoading()
        NetService.instance.coreService.requestAliPayAuth("auth", "", "").subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SuccessConsumer<Response<String>>(this) {
                override fun onResult(response: Response<String>) {
                    //获取授权字符串
                    auth(response.data)
                }
            }, ErrorConsumer(this))
    }

    /**
     * 调接口上传授权信息
     */
    private fun uploadAuthInfo(alipayId: String, authCode: String) {
        showLoading()
        // Second call to the same endpoint, with action "auth_result" and the SDK's user id and
        // auth code instead of empty strings.
        NetService.instance.coreService.requestAliPayAuth("auth_result", alipayId, authCode)
            .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SuccessConsumer<Response<String>>(this) {
                override fun onResult(response: Response<String>) {
                    CommUtils.toast(response.data)
                    // alipayId is stored locally only after the server accepts the auth result,
                    // and the user must be set by then.
                    App.instance.user!!.alipayId = alipayId
                }

                override fun fail(response: Response<String>) {
                    CommUtils.toast(response.msg)
                }
            }, ErrorConsumer(this))
    }

    /**
     * 支付宝授权
     */
    fun auth(authInfo: String) {
        // authV2 is called on a new thread and its result map goes back through mHandler instead
        // of being handled here.
        val authRunnable = Runnable {
            // 构造AuthTask 对象
            val authTask = AuthTask(this)
            // 调用授权接口，获取授权结果
            val result = authTask.authV2(authInfo, true)
            val msg = Message()
            msg.what = 0
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        // 在子线程中调用
        val authThread = Thread(authRunnable)
        authThread.start()
    }

    fun gotoProductDetail(product: Product) {
        try {
            // Login is required only for single products, count at most 1; larger counts skip this
            // check.
            if (product.count <= 1 && !CommUtils.checkLogin(this)) {
                return
            }
            // 0 means config is loaded and not in audit mode, 1 otherwise; only 0 enables the
            // install check and the permission prompt.
            val shouldHideConfig = if (App.instance.config != null && !App.instance.config!!.isAudit) 0 else 1
            if (shouldHideConfig == 0 && product.type == 5) {
                if (!CommUtils.installPDD(this)) {
                    return
                }
            }
            // Type 5 without pin authorization shows PinAuthDialog and stops; its listener calls
            // requestPinAuth whatever boolean it receives, and navigation does not continue
            // afterwards.
            if (product.type == 5 && App.instance.user!!.hasPinAuth == 0) {
                PinAuthDialog(this@BaseActivity, object : OnResultListener<Boolean> {
                    override fun onComplete(t: Boolean) {
                        requestPinAuth()
                    }
                }).show()
                return
            }
            val permission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
            val lastShowPermission = Cache.get("last_show_permission", 0L)
            // Two hours in milliseconds: shown 90 minutes ago skips the prompt and navigates, 130
            // minutes ago shows it again; the time is stored before showing, so declining also
            // starts a new window.
            if (shouldHideConfig == 0 && !permission && System.currentTimeMillis() - lastShowPermission > 2 * 60 * 60 * 1000) {
                //记录本次弹出权限说明的时间
                Cache.put("last_show_permission", System.currentTimeMillis())
                val dialog = RequestPermissionDialog(this)
                dialog.setOnCloseListener(object : OnCompleteListener<Boolean> {
                    override fun onComplete(value: Boolean) {
                        // Only a true close value asks the system for the permission, with request
                        // code 0; either way this tap ends without navigating.
                        if (value) {
                            ActivityCompat.requestPermissions(
                                this@BaseActivity,
                                arrayOf(Manifest.permission.READ_PHONE_STATE), 0
                            )
                        }
                    }
                })
                dialog.show()
                return
            }
            val intent = Intent()
            // Count at most 1 opens ProductDetailActivity, larger counts TopicActivity, each given
            // the product as a Parcelable under "product".
            if (product.count <= 1) {
                intent.setClass(this, ProductDetailActivity::class.java)
            } else {
                intent.setClass(this, TopicActivity::class.java)
            }
            intent.putExtra("product", product as Parcelable)
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this)
                .toBundle())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches a URL for the "auth" action and opens it in PinWebViewActivity with action "login";
     * null data ends after closing the loading dialog.
     */
    private fun requestPinAuth() {
        showLoading()
        coreService.requestPinAuth("auth").subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : SuccessConsumer<Response<String>>(this) {
                override fun onResult(response: Response<String>) {
                    dismissLoading()
                    if (response.data == null) {
                        CommUtils.log("return data is null")
                        return
                    }
                    val url = response.data
                    val intent = Intent(this@BaseActivity, PinWebViewActivity::class.java)
                    intent.putExtra("action", "login")
                    intent.putExtra("url", url)
                    startActivity(
                        intent,
                        ActivityOptions.makeSceneTransitionAnimation(this@BaseActivity)
                            .toBundle()
                    )
                }

                override fun fail(response: Response<String>) {
                    dismissLoading()
                    CommUtils.toast(response.msg)
                }
            }, object : ErrorConsumer(this) {
                override fun onError() {
                     dismissLoading()
                }
            })
    }

    //请求分页数据回调
    fun <T> onRequestSuccess(list: List<T>, adapter: BaseAdapter<T>, refresh: Boolean) {
        // Refresh prepends and leaves mPage alone; load-more appends and advances mPage only when
        // items came back, so an empty page repeats the same number next time.
        if (refresh) {
            adapter.addToFirst(list)
        } else {
            adapter.addToLast(list)
            if (list.isNotEmpty()) {
                mPage += 1
            }
        }
    }

    //分页回调失败
    fun onRequestError(adapter: BaseAdapter<*>) {
        // With nothing loaded, the full fail view is shown; with items already listed, only a
        // toast appears and the list stays visible.
        if (adapter.itemCount == 0) {
            showDefaultFailView()
        } else {
            CommUtils.toast("加载失败啦，请重试~")
        }
    }
}
