/*
 * Builds the user-center screen: a header with avatar, nickname and invite code, an earnings card,
 * and three grids of menu tiles that each open an activity or dialog. addMenu places tiles four
 * per row by margins, and a tile flagged requireLogin runs its action only after
 * CommUtils.checkLogin passes. requestUserInfo fetches the user, stores it in App.instance.user
 * and Cache, then calls renderUserInfo and initOtherMenu, which rebuilds the lower grid and
 * recaptures mLoginTextView. Alipay binding is a chain: requestAuthInfo fetches an auth string,
 * auth runs the SDK on a worker thread and posts the result to mHandler, and mHandler calls
 * uploadAuthInfo to send the user id and code back.
 */
package com.calvomex.mt.ui.fragment

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alipay.sdk.app.AuthTask
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.language.LanguageConfig
import com.calvomex.mt.R
import com.calvomex.mt.bean.AuthResult
import com.calvomex.mt.bean.User
import com.calvomex.mt.common.FragmentBindingDelegate
import com.calvomex.mt.common.ImageFileCropEngine
import com.calvomex.mt.common.PicassoEngine
import com.calvomex.mt.databinding.FragmentUsercenterBinding
import com.calvomex.mt.dialog.AddWechatFriendDialog
import com.calvomex.mt.dialog.FastBuyDialog
import com.calvomex.mt.dialog.LogoutDialog
import com.calvomex.mt.dialog.LoginDialog
import com.calvomex.mt.dialog.NickNameDialog
import com.calvomex.mt.dialog.OrderDetailDialog
import com.calvomex.mt.dialog.PersonalizeRecommendDialog
import com.calvomex.mt.listener.OnResultListener
import com.calvomex.mt.net.ErrorConsumer
import com.calvomex.mt.net.Response
import com.calvomex.mt.net.SuccessConsumer
import com.calvomex.mt.ui.App
import com.calvomex.mt.ui.CodeActivity
import com.calvomex.mt.ui.FansActivity
import com.calvomex.mt.ui.FavActivity
import com.calvomex.mt.ui.FeedbackActivity
import com.calvomex.mt.ui.FooterActivity
import com.calvomex.mt.ui.IncomeActivity
import com.calvomex.mt.ui.OrderPlatformActivity
import com.calvomex.mt.ui.PosterActivity
import com.calvomex.mt.ui.PrivateAbstractActivity
import com.calvomex.mt.ui.SettleRecordActivity
import com.calvomex.mt.ui.TipActivity
import com.calvomex.mt.ui.WebViewActivity
import com.calvomex.mt.utils.Cache
import com.calvomex.mt.utils.CommUtils
import com.squareup.picasso.Picasso
import com.umeng.analytics.MobclickAgent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UserCenterFragment : BaseFragment(R.layout.fragment_usercenter) {
    /**
     * View binding resolved through the delegate; it is read in the click lambdas, so those
     * lambdas need the fragment's view to still exist when they run.
     */
    private val binding by FragmentBindingDelegate(FragmentUsercenterBinding::class.java)

    override fun initView() {
        binding.headerBg.setImageDrawable(
            CommUtils.getRoundBg("#Fb5154", "#F2434B", 0F)
        )
        binding.dataBordBg.background = CommUtils.getRoundBg("#505050", "#2D2D2D", 12F)
        // Two cards sit side by side, each half of the screen width after 27dp of margins. For
        // example, on a 1080px screen where 27dp is 81px, each card is 499px wide.
        val width = (CommUtils.screenSize.x - CommUtils.dp2px(27F)) / 2
        binding.todayIncome.layoutParams = binding.todayIncome.layoutParams.also {
            it.width = width
        }
        binding.todayOrders.layoutParams = binding.todayOrders.layoutParams.also {
            it.width = width
        }

        // The earnings card opens the income screen with a scene transition, but only once the
        // login check passes.
        binding.dataBordBg.setOnClickListener {
            if (CommUtils.checkLogin(requireActivity())) {
                startActivity(
                    Intent(
                        activity!!,
                        IncomeActivity::class.java
                    ),
                    ActivityOptions.makeSceneTransitionAnimation(requireActivity()).toBundle()
                )
            }
        }

        // Tapping the avatar opens a single-image gallery picker with cropping, and the chosen
        // file goes straight to uploadFile.
        binding.profile.setOnClickListener {
            PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(PicassoEngine.createPicassoEngine())
                .setCropEngine(ImageFileCropEngine())
                .isOpenClickSound(true)
                .isSelectZoomAnim(true)
                .setLanguage(LanguageConfig.CHINESE)
                .setMaxSelectNum(1)
                .forResult(object : OnResultCallbackListener<LocalMedia?> {
                    override fun onResult(result: ArrayList<LocalMedia?>?) {
                        result?.let {
                            // Only the first selected item is used, which matches
                            // setMaxSelectNum(1); availablePath is the picker's resolved path, for
                            // example the cropped file.
                            val url = it[0]!!.availablePath
                            uploadFile(url)
                        }
                    }

                    override fun onCancel() {

                    }
                })
        }

        // The nickname dialog's callback re-renders the header from App.instance.user whatever
        // Boolean it reports, so the dialog is expected to update that user object itself.
        binding.name.setOnClickListener {
            NickNameDialog(requireActivity(), object : OnResultListener<Boolean> {
                override fun onComplete(result: Boolean) {
                    renderUserInfo()
                }
            }).show()
        }

        binding.container.background = CommUtils.getRoundBg("#FFFFFF", null, 0F, 12F)
        // The first argument is the grid slot. Slots 0 to 3 fill one row of four, so this block is
        // a single row in binding.container.
        addMenu(0, R.mipmap.icon_income, "我的收益", binding.container, true) {
            startActivity(
                Intent(
                    activity!!,
                    IncomeActivity::class.java
                )
                , ActivityOptions.makeSceneTransitionAnimation(requireActivity()).toBundle()
            )
        }
        addMenu(1, R.mipmap.icon_order, "我的订单", binding.container, true) {
            startActivity(
                Intent(
                    activity!!,
                    OrderPlatformActivity::class.java
                ),
                ActivityOptions.makeSceneTransitionAnimation(requireActivity()).toBundle()
            )
        }
        addMenu(2, R.mipmap.icon_settle, "提现记录", binding.container, true) {
            startActivity(
                Intent(
                    activity!!,
                    SettleRecordActivity::class.java
                ),
                ActivityOptions.makeSceneTransitionAnimation(requireActivity()).toBundle()
            )
        }
        addMenu(3, R.mipmap.icon_invite, "邀请好友", binding.container, true) {
            startActivity(
                Intent(
                    activity!!,
                    PosterActivity::class.java
                ),
                ActivityOptions.makeSceneTransitionAnimation(requireActivity()).toBundle()
            )
        }

        // The background is set on commonService, but the tiles go into binding.tools, which is
        // apparently the grid inside that card.
        binding.commonService.background = CommUtils.getRoundBg("#FFFFFF", null, 0F, 12F)
        addMenu(0, R.mipmap.icon_team, "团队粉丝", binding.tools, true) {
            startActivity(
                Intent(
                    activity!!,
                    FansActivity::class.java
                ),
                ActivityOptions.makeSceneTransitionAnimation(requireActivity()).toBundle()
            )
        }
        addMenu(1, R.mipmap.icon_fast_buy, "抢购模式", binding.tools, true) {
            FastBuyDialog(requireActivity()).show()
        }
        // Unlike its neighbours, this tile passes requireLogin = false, so it opens even when
        // nobody is logged in.
        addMenu(2, R.mipmap.icon_menu_fav, "收藏夹", binding.tools, false) {
            startActivity(
                Intent(
                    activity!!,
                    FavActivity::class.java
                ),
                ActivityOptions.makeSceneTransitionAnimation(requireActivity()).toBundle()
            )
        }
        addMenu(3, R.mipmap.icon_find_order, "订单找回", binding.tools, true) {
            OrderDetailDialog(requireActivity(), null).show()
        }

        // The existing label text is wrapped in a SpannableString so one absolute size spans its
        // whole length; the same is done for textOther below.
        binding.textCommon.let {
            val builder = SpannableString(it.text.toString())
            builder.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(45)),
                0,
                it.text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            it.text = builder
        }
        binding.textOther.let {
            val builder = SpannableString(it.text.toString())
            builder.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(45)),
                0,
                it.text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            it.text = builder
        }
    }

    /**
     * Sends the picked image as a multipart upload. On success the server's data string is shown
     * as a toast; on failure code 700 opens the login dialog and any other failure shows the
     * server message.
     */
    fun uploadFile(path: String) {
        try {
            CommUtils.log("文件路径未：$path")
            showLoading()
            val file = File(path)
            // The same media type is used both for the file part and for the fixed description
            // part sent with it.
            val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            // The form field name "file" and the local file name form the part header that the
            // upload endpoint receives.
            val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
            val description: RequestBody =
                RequestBody.create(MediaType.parse("multipart/form-data"), "hello, this is description speaking")
            // The request runs on a new thread and its callbacks run on the main thread, so the
            // toast and dialog calls inside them touch the UI safely.
            coreService.requestUploadFile(description, body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SuccessConsumer<Response<String>>(this) {
                    override fun onResult(response: Response<String>) {
                        if (response.data == null) {
                            CommUtils.log("return data is null")
                            return
                        }
                        val data = response.data
                        data?.let {
                            CommUtils.toast(it)
                        }
                    }

                    override fun fail(response: Response<String>) {
                        if (response.code == 700) {
                            this@UserCenterFragment.activity?.let {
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
        } catch (e: Exception) {
            // Only exceptions thrown while building the request land here, for example from File
            // or RequestBody.create, and they also dismiss the loading indicator that was just
            // shown.
            e.printStackTrace()
            dismissLoading()
        }
    }

    override fun startRequest(refresh: Boolean) {

    }

    /**
     * The menu label whose text equals the logout label. addMenu captures it and requestUserInfo
     * toggles its text; it stays null while the logout tile is absent.
     */
    private var mLoginTextView: TextView? = null

    /**
     * Rebuilds the lower service grid from scratch. p++ hands out consecutive slots, so skipping
     * the conditional tile leaves no gap in the grid.
     */
    fun initOtherMenu() {
        // Clearing first makes repeated calls safe, which matters because each successful
        // requestUserInfo calls this method again.
        binding.other.removeAllViews()

        binding.otherService.background = CommUtils.getRoundBg("#FFFFFF", null, 0F, 12F)
        var p = 0
        addMenu(p++, R.mipmap.icon_footprint, "足迹", binding.other, false) {
            startActivity(
                Intent(
                    activity!!,
                    FooterActivity::class.java
                ), ActivityOptions.makeSceneTransitionAnimation(requireActivity()).toBundle()
            )
        }

        // Binding Alipay requires login and starts the requestAuthInfo → auth → mHandler →
        // uploadAuthInfo chain.
        addMenu(p++, R.mipmap.icon_mene_alipay, "绑定支付宝", binding.other, true) {
            requestAuthInfo()
        }
        addMenu(p++, R.mipmap.icon_tao_order, "淘宝订单", binding.other, false) {
            CommUtils.openOrders(requireActivity())
        }
        addMenu(p++, R.mipmap.icon_menu_contact, "联系客服", binding.other, false) {
            AddWechatFriendDialog(requireActivity()).show()
        }
        // The join-team tile appears only for a logged-in user whose parentId is empty; anyone
        // else gets no tile and no slot.
        if (App.instance.user != null && CommUtils.isEmpty(App.instance.user!!.parentId)) {
            addMenu(p++, R.mipmap.icon_invite_master, "加入团队", binding.other, true) {
                startActivity(
                    Intent(
                        activity!!,
                        CodeActivity::class.java
                    ), ActivityOptions.makeSceneTransitionAnimation(requireActivity()).toBundle()
                )
            }
        }
        addMenu(p++, R.mipmap.icon_question, "常见问题", binding.other, false) {
            startActivity(
                Intent(
                    activity!!,
                    TipActivity::class.java
                ), ActivityOptions.makeSceneTransitionAnimation(requireActivity()).toBundle()
            )
        }

        addMenu(p++, R.mipmap.icon_private, "隐私协议", binding.other, false) {
            val intent = Intent(activity!!, WebViewActivity::class.java)
            intent.putExtra("title", "用户协议，隐私协议")
            intent.putExtra("url", "http://data.shop.example/support.htm")
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(requireActivity()).toBundle())
        }
        addMenu(p++, R.mipmap.icon_private_desc, "隐私政策摘要", binding.other, false) {
            startActivity(
                Intent(
                    activity!!,
                    PrivateAbstractActivity::class.java
                ),
                ActivityOptions.makeSceneTransitionAnimation(requireActivity()).toBundle()
            )
        }
        addMenu(p++, R.mipmap.icon_feedback, "意见反馈", binding.other, true) {
            startActivity(
                Intent(
                    activity!!,
                    FeedbackActivity::class.java
                ), ActivityOptions.makeSceneTransitionAnimation(requireActivity()).toBundle()
            )
        }
        addMenu(p++, R.mipmap.icon_persionalize_recommend, "个性化推荐", binding.other, true) {
            PersonalizeRecommendDialog(requireActivity()).show()
        }
        addMenu(p++, R.mipmap.icon_close_account, "注销账户", binding.other, true) {
            LogoutDialog(requireActivity()).show()
        }
        addMenu(p++, R.mipmap.icon_private_manage, "系统权限管理", binding.other, true) {
            // Opens this app's system details page. Any exception, for example no activity able to
            // handle the intent, is turned into a toast telling the user where to look manually.
            try {
                val intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                val uri: Uri = Uri.parse("package:" + requireActivity().packageName)
                intent.data = uri
                startActivity(intent)
            } catch (e: Exception) {
                CommUtils.toast("跳转失败，请前往'设置' -> '应用管理' -> '美兔优选' 查看权限")
            }
        }

        val config = App.instance.config
        // The logout tile is added only when config.isAudit is false. The !! means
        // App.instance.config must already be loaded before this menu is built.
        if (!config!!.isAudit) {
            // Logout clears the in-memory user and the cached "user" entry, resets the header
            // numbers, and then restarts the app 1500 ms later through the application handler so
            // the toast can still be seen.
            addMenu(p++, R.mipmap.icon_logout, "退出登录", binding.other, false) {
                App.instance.user = null
                Cache.delete("user")
                resetLogout()

                CommUtils.toast("退出成功，App即将重启")
                App.instance.handler.postDelayed({
                    CommUtils.restartApp()
                }, 1500)
            }
        }
    }

    /**
     * Refreshes the logout label and, only when a user is present, fetches fresh user data. With
     * no user it sets the label and returns without any network call.
     */
    fun requestUserInfo() {
        if (App.instance.user == null) {
            mLoginTextView?.text = "登录"
            return
        } else {
            // The font-size span is reapplied here because assigning plain text just above drops
            // the span that addMenu set.
            mLoginTextView?.text = "退出登录"
            mLoginTextView?.let {
                val builder = SpannableString(it.text.toString())
                builder.setSpan(
                    AbsoluteSizeSpan(CommUtils.getFontSize(40)),
                    0,
                    it.text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                it.text = builder
            }
        }
        coreService.userInfo()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SuccessConsumer<Response<User>>(this) {
                // A null data field is only logged, and the screen keeps whatever it showed
                // before.
                override fun onResult(response: Response<User>) {
                    if (response.data == null) {
                        CommUtils.log("return data is null")
                        return
                    }
                    val user = response.data!!
                    // The fresh user replaces the shared instance and the cached copy, so later
                    // reads of App.instance.user, such as in renderUserInfo, see the new values.
                    App.instance.user = user
                    Cache.put("user", user)
                    renderUserInfo()

                    // The menu is rebuilt after the user is stored because the join-team tile
                    // depends on the new user's parentId.
                    initOtherMenu()
                }

                // Code 700 is handled by showing the login dialog on the hosting activity, if one
                // is still attached, instead of a toast.
                override fun fail(response: Response<User>) {
                    if (response.code == 700) {
                        this@UserCenterFragment.activity?.let {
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

    /**
     * Fills the header and earnings card from App.instance.user and does nothing when there is no
     * user. Each text is set first, then rewrapped with its own absolute size span.
     */
    fun renderUserInfo() {
        if (App.instance.user == null) {
            return
        }
        val user = App.instance.user!!

        binding.name.text = user.name
        SpannableString(binding.name.text.toString()).let {
            it.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(52)),
                0,
                binding.name.text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.name.text = it
        }

        binding.inviteCode.text = "邀请码：${user.inviteCode}"
        SpannableString(binding.inviteCode.text.toString()).let {
            it.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(42)),
                0,
                binding.inviteCode.text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.inviteCode.text = it
        }
        SpannableString(binding.copy.text.toString()).let {
            it.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(40)),
                0,
                binding.copy.text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.copy.text = it
        }
        // Draws the copy button as an outline: a transparent fill, a 1-unit grey stroke and a
        // 30-unit corner radius, going by the argument order used elsewhere in this class.
        binding.copy.background = CommUtils.getRoundBg("#00FFFFFF", "#E3E3E3", 1F, 30F)

        // The avatar loads only when it is neither empty nor the literal text "null". A value
        // beginning with "//" gets "https:" prefixed to become an absolute URL; any other value is
        // used as is.
        binding.profile.let { image ->
            val avatar = user.avatar
            if (!TextUtils.isEmpty(avatar) && "null" != avatar) {
                val url =
                    if (avatar!!.startsWith("//")) {
                        "https:$avatar"
                    } else {
                        avatar
                    }
                // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, which halves the
                // bitmap's memory cost but drops alpha.
                Picasso.get().load(url)
                    .config(Bitmap.Config.RGB_565)
                    .into(image)
            }
        }

        // Inside apply, monthIncome, todayMoney and todayOrders are read from the user.
        // todayOrders is converted to a String to match renderText's price parameter.
        user.apply {
            renderText("本月预估收益", monthIncome, binding.remain, 45, 65)
            renderText("今日\n预估收益(元)", todayMoney, binding.todayIncome, 35, 50)
            renderText("今日\n订单数(单)", todayOrders.toString(), binding.todayOrders, 35, 50)
        }

        // The listener is replaced on every render, so it always copies the invite code of the
        // latest user.
        binding.copy.setOnClickListener {
            CommUtils.copy(user.inviteCode)
            CommUtils.toast("复制成功")
        }
    }

    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs the
     * fragment. That lets the auth worker thread hand its result back to that thread.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // msg.obj is the map returned by authV2; the cast is unchecked, so any other object
            // here would fail at runtime.
            val map = msg.obj as Map<String?, String?>
            val authResult = AuthResult(map, true)
            val resultStatus = authResult.resultStatus
            // The authorization counts as successful only when both resultStatus is "9000" and
            // resultCode is "200"; anything else logs the whole result and asks the user to retry.
            if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(
                    authResult.resultCode,
                    "200"
                )
            ) {
                uploadAuthInfo(authResult.userId, authResult.authCode)
            } else {
                CommUtils.log("授权失败：$authResult")
                CommUtils.toast("授权失败，请重试")
            }
        }
    }

    /**
     * Puts the header back to the default avatar and zero figures after logout, reusing renderText
     * with the same sizes as renderUserInfo.
     */
    private fun resetLogout() {
        binding.profile.setImageResource(R.mipmap.icon_default_tb)
        renderText("本月预估收益", "0.00", binding.remain, 45, 65)
        renderText("今日\n预估收益(元)", "0.00", binding.todayIncome, 35, 50)
        renderText("今日\n订单数(单)", "0", binding.todayOrders, 35, 50)
    }

    /**
     * Builds "label\nvalue" as one span-styled text. In the string text.length is the label's end,
     * and the appended newline falls into the value's span.
     */
    private fun renderText(text: String, price: String, textView: TextView, firstTextSize: Int, secondTextSize: Int) {
        val stringBuilder = StringBuilder(text)
        stringBuilder.append("\n")
        stringBuilder.append(price)
        val builder = SpannableString(stringBuilder)
        // The monthly label is matched by exact text and gets two sizes, label and value. Every
        // other label is assumed to end in a three-character unit suffix, which gets its own size.
        if (text == "本月预估收益") {
            builder.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(firstTextSize)),
                0,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(secondTextSize)),
                text.length,
                stringBuilder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            // Worked example: the daily income label is 10 characters long, so characters 0–7 use
            // firstTextSize, the unit suffix 7–10 uses size 30, and 10 to the end, which is the
            // newline plus the amount, uses secondTextSize. A label shorter than 3 characters
            // would give a negative span end.
            builder.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(firstTextSize)),
                0,
                text.length - 3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(30)),
                text.length - 3,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(secondTextSize)),
                text.length,
                stringBuilder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        textView.text = builder
    }

    /**
     * Inflates one menu tile and adds it to the container at a grid position computed from index.
     * The click handler runs callback only after the optional login check succeeds.
     */
    private fun addMenu(index: Int, icon: Int, text: String, container: ViewGroup, requireLogin: Boolean, callback: () -> Unit = {}) {
        // Each tile is a quarter of the screen width after 24dp of margins and 0.8 of that width
        // tall. For example, width 1080px minus 72px gives 252×201px tiles.
        val width = (CommUtils.screenSize.x - CommUtils.dp2px(24F)) / 4
        val view = LayoutInflater.from(context).inflate(R.layout.item_menu, null).also {
            it.layoutParams = RelativeLayout.LayoutParams(width, (width * 0.8).toInt()).apply {
                // The layout is four columns: index 5 gives column 1 and row 1, so leftMargin and
                // topMargin are both 252px in the example above. Rows are spaced by the full
                // width, not by the 0.8 tile height.
                leftMargin = width * (index % 4)
                topMargin = width * (index / 4)
            }

            it.findViewById<ImageView>(R.id.icon).apply {
                setImageResource(icon)
            }

            it.findViewById<TextView>(R.id.text).apply {
                // The logout tile is found by comparing its label with the logout text, so
                // changing that label's wording here or in initOtherMenu breaks the capture.
                if ("退出登录" == text) {
                    mLoginTextView = this
                }
                this.text = text
                SpannableString(this.text.toString()).let {
                    it.setSpan(
                        AbsoluteSizeSpan(CommUtils.getFontSize(40)),
                        0,
                        this.text.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    this.text = it
                }
            }
            container.addView(it)
        }

        // When login is required and checkLogin fails, the tap is swallowed; checkLogin receives
        // the activity and may prompt for login itself.
        view.setOnClickListener {
            if (requireLogin && !CommUtils.checkLogin(requireActivity())) {
                return@setOnClickListener
            }
            callback()
        }
    }

    /**
     * First step of Alipay binding: the "auth" request with empty id and code asks the server for
     * the auth info string, which auth then passes to the SDK.
     */
    private fun requestAuthInfo() {
        showLoading()

        // The three arguments are an action plus user id and auth code; this request sends the two
        // ids empty and uploadAuthInfo fills them.
        coreService.requestAliPayAuth("auth", "", "")
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SuccessConsumer<Response<String>>(this) {
                override fun onResult(response: Response<String>) {
                    if (response.data == null) {
                        CommUtils.log("return data is null")
                        return
                    }
                    val data = response.data!!
                    auth(data)
                }

                override fun fail(response: Response<String>) {
                    if (response.code == 700) {
                        this@UserCenterFragment.activity?.let {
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

    /**
     * Final step of binding: sends the SDK's user id and auth code to the server with the
     * "auth_result" action.
     */
    private fun uploadAuthInfo(userId: String, authCode: String) {
        showLoading()

        coreService.requestAliPayAuth("auth_result", userId, authCode)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SuccessConsumer<Response<String>>(this) {
                override fun onResult(response: Response<String>) {
                    if (response.data == null) {
                        CommUtils.log("return data is null")
                        return
                    }
                    // On success the id is written only to the in-memory user, not to Cache, so it
                    // lasts until the next requestUserInfo or a restart reloads the user.
                    App.instance.user?.alipayId = userId
                }

                override fun fail(response: Response<String>) {
                    if (response.code == 700) {
                        this@UserCenterFragment.activity?.let {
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

    /**
     * authV2 returns its result synchronously, so it runs on a plain worker thread. The result
     * travels back through mHandler rather than touching the UI from that thread.
     */
    fun auth(authInfo: String) {
        val authRunnable = Runnable { // 构造AuthTask 对象
            val authTask = AuthTask(activity)
            // 调用授权接口，获取授权结果
            val result = authTask.authV2(authInfo, true)
            val msg = Message()
            msg.what = 0
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        // A new thread is started on every call; nothing keeps a reference to it, and the outcome
        // arrives only through mHandler.
        val authThread = Thread(authRunnable)
        authThread.start()
    }

    /**
     * Page tracking starts here and ends in onPause, so each visible period of this fragment is
     * counted as one page view.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("UserCenterFragment")
    }

    /**
     * Must pair with the onPageStart call in onResume using the same page name, or the analytics
     * page sessions stay unbalanced.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("UserCenterFragment")
    }
}
