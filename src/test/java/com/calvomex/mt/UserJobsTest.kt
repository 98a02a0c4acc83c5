/*
 * Robolectric tests of the user-facing jobs: Taobao, WeChat and chooser login, inviter binding,
 * the user center and its tiles, nickname and avatar, feedback, fans, income with Alipay binding
 * and withdrawal, withdrawal records, the FAQ and the privacy summary. Each test logs users in
 * through the backend's real endpoints and drives screens with clicks. It reads the outcome from
 * toasts, started intents, App.instance.user, Cache and the backend's own db JSON, which tests
 * also edit to set balances and records. Codes and uids carry System.nanoTime, so tests that share
 * the single backend instance do not collide.
 */
package com.calvomex.mt

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.text.Spanned
import android.text.style.ClickableSpan
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.alipay.sdk.app.AuthTask
import com.calvomex.mt.adapter.FansAdapter
import com.calvomex.mt.bean.User
import com.calvomex.mt.dialog.AddWechatFriendDialog
import com.calvomex.mt.dialog.LogoutDialog
import com.calvomex.mt.dialog.NickNameDialog
import com.calvomex.mt.dialog.PersonalizeRecommendDialog
import com.calvomex.mt.dialog.QuestionTipDialog
import com.calvomex.mt.dialog.SettleDialog
import com.calvomex.mt.dialog.WechatBindDialog
import com.calvomex.mt.dialog.LoginTipDialog
import com.calvomex.mt.stub.StubBackend
import com.calvomex.mt.ui.FansActivity
import com.calvomex.mt.ui.FavActivity
import com.calvomex.mt.ui.FooterActivity
import com.calvomex.mt.ui.IncomeActivity
import com.calvomex.mt.ui.MainActivity
import com.calvomex.mt.ui.OrderDetailActivity
import com.calvomex.mt.ui.OrdersActivity
import com.calvomex.mt.ui.PosterActivity
import com.calvomex.mt.ui.PrivateAbstractActivity
import com.calvomex.mt.ui.ProfileActivity
import com.calvomex.mt.ui.SettleRecordActivity
import com.calvomex.mt.ui.TipActivity
import com.calvomex.mt.ui.fragment.UserCenterFragment
import com.calvomex.mt.widget.RefreshLayout
import com.google.android.material.tabs.TabLayout
import java.io.File
import com.calvomex.mt.dialog.LoginDialog
import com.calvomex.mt.net.NetService
import com.calvomex.mt.ui.App
import com.calvomex.mt.ui.CodeActivity
import com.calvomex.mt.ui.FeedbackActivity
import com.calvomex.mt.ui.LoginActivity
import com.calvomex.mt.ui.WebViewActivity
import com.calvomex.mt.utils.Cache
import com.calvomex.mt.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer

/** The device has WeChat: its signature check passes, so the SDK hands the request on to it. */
@Implements(className = "com.tencent.mm.opensdk.openapi.WXApiImplComm")
class ShadowWeChatPresent {
    companion object {
        @JvmStatic
        @Implementation
        fun validateAppSignatureForPackage(context: Context, pkg: String, check: Boolean) = true
    }
}

// The WeChat SDK's classes carry no stack map frames: instrumenting them lets the JVM load them.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.tencent.mm.opensdk"])
class UserJobsTest {

    /**
     * After each test the rule waits for the test's requests and threads, so answers cannot leak
     * into the next test.
     */
    @get:Rule
    val settled = Settled()

    @Before
    fun backend() {
        // This starts the backend before any screen or NetService call in the test.
        Host.backend
    }

    // ---- helpers ----

    /** Texts of the toasts shown so far (CommUtils shows them with its own layout). */
    private fun toasts(): List<String> {
        // Posted toast shows run first, so the list includes toasts queued by answers handled just
        // before.
        shadowOf(Looper.getMainLooper()).idle()
        // The application's shown toasts are listed in show order since the test began, which lets
        // assertions compare whole sequences.
        return shadowOf(RuntimeEnvironment.getApplication()).shownToasts
            .map { it.view!!.findViewById<TextView>(R.id.text).text.toString() }
    }

    /** A new user who has also been through the Taobao sign-in (so checkLogin lets it in). */
    private fun freshUser(): User {
        // The unique code makes loginAs create a new backend user on every call.
        val wx = loginAs("job9-" + System.nanoTime())
        // Asking userInfo for the same uid with "tb" returns the record after the Taobao sign-in,
        // the state checkLogin requires.
        val user = NetService.instance.coreService.userInfo(wx.uid, "tb").blockingFirst().data!!
        // Both App and Cache get the Taobao record, as loginAs does for the WeChat one, so later
        // reads of either agree.
        App.instance.user = user
        Cache.put("user", user)
        return user
    }

    /** The stand-in's own record of a user, for the money and records a test gives it. */
    private fun stored(uid: String): JSONObject {
        // Reflection reaches the backend's private db; the returned object is the live JSON, so
        // puts on it change what the backend answers later.
        val db = StubBackend::class.java.getDeclaredField("db").apply { isAccessible = true }.get(Host.backend) as JSONObject
        // first throws if no user has this uid.
        return db.getJSONArray("users").map { it as JSONObject }.first { it.getString("uid") == uid }
    }

    /**
     * The records array is returned live: adding to it adds records that later record requests
     * return.
     */
    private fun records(): MutableList<Any> {
        val db = StubBackend::class.java.getDeclaredField("db").apply { isAccessible = true }.get(Host.backend) as JSONObject
        return db.getJSONArray("records")
    }

    /**
     * This is the most recently shown dialog, even if it has since been dismissed.
     */
    private fun lastDialog(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * Without an intent, an explicit one for cls is used; setup() brings the activity to resumed.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent(RuntimeEnvironment.getApplication(), cls)).setup().get()

    /**
     * Each call pops the next recorded start, so a second call returns the following intent or
     * null.
     */
    private fun next(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** Clicks the view that takes the click for this text (the text itself or the tile around it). */
    private fun View.click(text: String) =
        generateSequence(find(this, text)!!) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

    /**
     * Depth-first search in child order: the view itself is checked before its children, and the
     * first exact text match wins.
     */
    private fun find(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) {
            find(view.getChildAt(i), text)?.let { return it }
        }
        return null
    }

    // ---- 1. login chooser ----

    @Test
    fun loginChooserNeedsTheAgreementThenOpensTaobaoLoginAndTheProtocol() {
        // FeedbackActivity only hosts the dialog; its recorded starts show what the dialog opens.
        val host = start(FeedbackActivity::class.java)
        val dialog = LoginDialog(host).apply { show() }
        // Before the agreement is accepted, both login buttons only toast and start nothing.
        dialog.findViewById<View>(R.id.login_tb).performClick()
        dialog.findViewById<View>(R.id.login_wechat).performClick()
        assertEquals(listOf("您未同意相关协议", "您未同意相关协议"), toasts())
        assertNull(next(host))

        // The protocol text opens the web page whether or not the agreement is accepted.
        dialog.findViewById<View>(R.id.protocol_text).performClick()
        assertEquals(WebViewActivity::class.java.name, next(host)!!.component!!.className)
        // Clicking the protocol layout accepts the agreement, after which the Taobao button starts
        // LoginActivity.
        dialog.findViewById<View>(R.id.protocol_layout).performClick()
        dialog.findViewById<View>(R.id.login_tb).performClick()
        assertEquals(LoginActivity::class.java.name, next(host)!!.component!!.className)
    }

    // ---- 2. Taobao login ----

    @Test
    fun taobaoLoginTakesTheRedirectOnceStoresTheUserAndAsksForTheInviter() {
        // The user is cleared so the user checked later can only come from this login.
        App.instance.user = null
        val login = start(LoginActivity::class.java)
        val web = login.findViewById<WebView>(R.id.web_view)
        // The Taobao page is loaded with the app's redirect_uri, matched here in its URL-encoded
        // form.
        assertTrue(shadowOf(web).lastLoadedUrl.contains("&redirect_uri=https%3A%2F%2Fapi.example%2F"))
        // A unique numeric uid: nanoTime 123456789012 gives 7 followed by 456789012, that is
        // 7456789012.
        val uid = "7" + System.nanoTime() % 1_000_000_000
        val redirect = "https://api.example/authSuccess?uid=$uid&code=c1"
        // loadUrl is only recorded by the shadow; the redirect is handled through the client call
        // below.
        web.loadUrl(redirect)
        val client = shadowOf(web).webViewClient
        // The redirect goes through shouldInterceptRequest together with an unrelated stylesheet
        // request; the one toast and one started screen asserted below show that only the redirect
        // is acted on, and only once.
        for (url in listOf(redirect, "https://api.example/style.css")) {
            client.shouldInterceptRequest(web, request(url))
        }
        // The login answer arrives on another thread; the screen finishes once it has stored the
        // user.
        waitUntil { login.isFinishing }
        assertEquals(uid, App.instance.user!!.uid)
        assertEquals(uid, Cache.get<User>("user")!!.uid)
        assertEquals(listOf("授权成功"), toasts())
        // After login the app asks for the inviter code, and it starts no other screen.
        assertEquals(CodeActivity::class.java.name, next(login)!!.component!!.className)
        assertNull(next(login))
    }

    /**
     * A minimal main-frame GET with no headers and no gesture, enough for the client to read the
     * URL.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    // ---- 3. WeChat login callback ----

    /** The intent WeChat starts the entry screen with, made by the SDK's own classes. */
    private fun wechatIntent(resp: SendAuth.Resp): Intent {
        // The intent is built the way WeChat starts the entry screen, with the response written by
        // the SDK's own toBundle.
        val intent = Intent(RuntimeEnvironment.getApplication(), WXEntryActivity::class.java)
        val extras = android.os.Bundle().also { resp.toBundle(it) }
        val content = "weixin://sendresp"
        val pkg = "com.tencent.mm"
        val version = 0x28000000
        // content, version and pkg are locals because each is used twice, once as its own extra
        // and once in the last one, so they stay in step.
        return intent.putExtras(extras)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_wxapi_command_type", resp.type)
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", version)
            .putExtra("_mmessage_appPackage", pkg)
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, version, pkg))
    }

    @Test
    fun wechatCallbackLogsInWithTheCodeAndAsksForTheInviter() {
        // The unique auth code is expected back as the user's openId.
        val code = "wx-" + System.nanoTime()
        // errCode 0 with a code is the success response.
        val entry = start(WXEntryActivity::class.java, wechatIntent(SendAuth.Resp().apply { this.code = code; errCode = 0 }))
        waitUntil { entry.isFinishing }
        // The backend maps the WeChat code straight to openId, which ties this user to this
        // callback.
        assertEquals(code, App.instance.user!!.openId)
        assertEquals(App.instance.user!!.uid, Cache.get<User>("user")!!.uid)
        assertEquals(listOf("登录成功"), toasts())
        // As with Taobao, a WeChat login goes on to the inviter code screen.
        assertEquals(CodeActivity::class.java.name, next(entry)!!.component!!.className)
    }

    @Test
    fun wechatErrorCodesShowTheirToastsAndClose() {
        // With no user set, the final check proves that no error response logged anyone in.
        App.instance.user = null
        // mapOf keeps insertion order, which the whole-list comparison after the loop relies on;
        // -6 has no named constant here.
        val shown = mapOf(
            -6 to "被屏蔽所有操作，可能由于签名不正确或无权限", BaseResp.ErrCode.ERR_COMM to "一般错误",
            BaseResp.ErrCode.ERR_AUTH_DENIED to "认证被否决", BaseResp.ErrCode.ERR_UNSUPPORT to "不支持的错误",
            BaseResp.ErrCode.ERR_SENT_FAILED to "发送失败", BaseResp.ErrCode.ERR_USER_CANCEL to "用户取消"
        )
        for ((err, text) in shown) {
            // Each error code gets a new entry activity, which must already be finishing after
            // setup without any wait.
            val entry = start(WXEntryActivity::class.java, wechatIntent(SendAuth.Resp().apply { errCode = err }))
            assertTrue(text, entry.isFinishing)
            assertEquals(text, toasts().last())
        }
        // Exactly one toast per code, in the map's order.
        assertEquals(shown.values.toList(), toasts())
        assertNull(App.instance.user)
    }

    @Test
    @Config(shadows = [ShadowWeChatPresent::class])
    fun loginChooserSendsTheWechatAuthRequest() {
        val host = start(FeedbackActivity::class.java)
        val dialog = LoginDialog(host).apply { show() }
        dialog.findViewById<View>(R.id.protocol_layout).performClick()
        dialog.findViewById<View>(R.id.login_wechat).performClick()
        // The request is sent as an intent aimed at WeChat's package.
        val sent = next(host)!!
        assertEquals("com.tencent.mm", sent.component!!.packageName)
        // The extras carry the command type, scope and state that the app's auth request sets.
        assertEquals(1, sent.getIntExtra("_wxapi_command_type", 0))
        assertEquals("snsapi_userinfo", sent.getStringExtra("_wxapi_sendauth_req_scope"))
        assertEquals("wechat_app", sent.getStringExtra("_wxapi_sendauth_req_state"))
    }

    // ---- 4. inviter code ----

    @Test
    fun inviterCodeBindsTheParent() {
        // freshUser leaves its user as current, so the second call makes the inviter the first
        // user and the logged-in user the second.
        val master = freshUser()
        val user = freshUser()
        val code = start(CodeActivity::class.java)
        // An empty code is refused locally with a toast.
        code.findViewById<View>(R.id.submit).performClick()
        code.findViewById<EditText>(R.id.code).setText("NOPE")
        // An unknown code goes to the backend, so the wait counts the toasts until its answer
        // arrives.
        code.findViewById<View>(R.id.submit).performClick()
        waitUntil { toasts().size == 2 }
        code.findViewById<EditText>(R.id.code).setText(master.inviteCode)
        code.findViewById<View>(R.id.submit).performClick()
        // A valid code binds the parent and closes the screen.
        waitUntil { code.isFinishing }
        assertEquals(listOf("请输入邀请码", "邀请码不存在", "绑定成功"), toasts())
        // The parent id is updated in both App and Cache, and the current user stays the same.
        assertEquals(master.uid, App.instance.user!!.parentId)
        assertEquals(master.uid, Cache.get<User>("user")!!.parentId)
        assertEquals(user.uid, App.instance.user!!.uid)
    }

    // ---- 5.-7. user center ----

    private lateinit var center: UserCenterFragment

    /** MainActivity after consent, on its last tab (the user center). */
    private fun userCenter(): MainActivity {
        // Consent is stored first, so no consent dialog holds back the fragments.
        Cache.put("hasReadPrivateProtocol", true)
        val main = start(MainActivity::class.java)
        // The user center fragment must have a view before it is kept and its tab selected.
        waitUntil { main.supportFragmentManager.fragments.any { it is UserCenterFragment && it.view != null } }
        center = main.supportFragmentManager.fragments.first { it is UserCenterFragment } as UserCenterFragment
        val root = main.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val tabs = (0 until root.childCount).map { root.getChildAt(it) }.first { it is TabLayout } as TabLayout
        // The user center is the last bottom tab.
        tabs.getTabAt(tabs.tabCount - 1)!!.select()
        return main
    }

    private fun text(id: Int) = center.requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun userCenterShowsTheUserAfterUserInfo() {
        val user = freshUser()
        // These values go into the backend record before the screen opens, so the first user info
        // reply carries them.
        stored(user.uid).put("monthIncome", "8.80")
        stored(user.uid).put("todayMoney", "1.20")
        stored(user.uid).put("todayOrders", 3)
        val main = userCenter()
        // The logout tile is only added once the logged-in tiles are shown, so waiting for it
        // waits for the user info reply.
        waitUntil { find(center.requireView(), "退出登录") != null }
        assertEquals(user.name, text(R.id.name))
        assertEquals("邀请码：${user.inviteCode}", text(R.id.invite_code))
        // Each label and its value share one TextView, separated by newlines.
        assertEquals("本月预估收益\n8.80", text(R.id.remain))
        assertEquals("今日\n预估收益(元)\n1.20", text(R.id.today_income))
        assertEquals("今日\n订单数(单)\n3", text(R.id.today_orders))
        // Copy puts the invite code on the clipboard and toasts.
        center.requireView().findViewById<View>(R.id.copy).performClick()
        val clip = main.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals(user.inviteCode, clip.getItemAt(0).text.toString())
        assertEquals("复制成功", toasts().last())
    }

    @Test
    fun loginGatesTheTilesButNotFavourites() {
        // Logged out: opening the user center shows the login dialog.
        App.instance.user = null
        val main = userCenter()
        assertTrue(lastDialog() is LoginDialog)
        // Logged out: no other tiles, and the header keeps its own look.
        assertEquals(0, center.requireView().findViewById<ViewGroup>(R.id.other).childCount)
        // Each gated tile is checked after dismissing the last dialog, so isShowing proves the
        // click itself showed the login dialog again.
        for (tile in listOf("我的收益", "我的订单", "提现记录", "邀请好友", "团队粉丝", "抢购模式", "订单找回")) {
            lastDialog().dismiss()
            center.requireView().click(tile)
            assertTrue(tile, lastDialog() is LoginDialog && lastDialog().isShowing)
            assertNull(tile, next(main))
        }
        // Favourites open without a login.
        center.requireView().click("收藏夹")
        assertEquals(FavActivity::class.java.name, next(main)!!.component!!.className)
        // A user who has not been through the Taobao sign-in is sent to it.
        App.instance.user = loginAs("job9-" + System.nanoTime())
        center.requireView().click("我的收益")
        assertTrue(lastDialog() is LoginTipDialog)
        // Confirming the tip sends the user to the Taobao login screen.
        lastDialog().findViewById<View>(R.id.confirm).performClick()
        assertEquals(LoginActivity::class.java.name, next(main)!!.component!!.className)
    }

    @Test
    fun userCenterOtherTilesOpenTheirScreensAndLogoutClearsTheUser() {
        freshUser()
        val main = userCenter()
        // Joining a team is one of the tiles shown for a logged-in user, so the wait covers the
        // whole tile list.
        waitUntil { find(center.requireView(), "加入团队") != null }
        val screens = mapOf(
            "足迹" to FooterActivity::class.java, "加入团队" to CodeActivity::class.java, "常见问题" to TipActivity::class.java,
            "隐私协议" to WebViewActivity::class.java, "隐私政策摘要" to PrivateAbstractActivity::class.java,
            "意见反馈" to FeedbackActivity::class.java
        )
        for ((tile, screen) in screens) {
            center.requireView().click(tile)
            // The tile name is the assertion message, so a failure names the tile that opened the
            // wrong screen.
            assertEquals(tile, screen.name, next(main)!!.component!!.className)
        }
        val dialogs = mapOf(
            "联系客服" to AddWechatFriendDialog::class.java, "个性化推荐" to PersonalizeRecommendDialog::class.java,
            "注销账户" to LogoutDialog::class.java, "淘宝订单" to com.calvomex.mt.dialog.InstallDialog::class.java
        )
        // Each dialog is dismissed before the next tile, so only one dialog is ever showing.
        for ((tile, dialog) in dialogs) {
            center.requireView().click(tile)
            assertEquals(tile, dialog, lastDialog().javaClass)
            lastDialog().dismiss()
        }
        // The permission tile opens the system app-details settings for this package.
        center.requireView().click("系统权限管理")
        val settings = next(main)!!
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.action)
        assertEquals("package:" + main.packageName, settings.dataString)

        // Logout clears the user from App and Cache at once, without waiting for a network answer.
        center.requireView().click("退出登录")
        assertNull(App.instance.user)
        assertNull(Cache.get<User>("user"))
        assertEquals("退出成功，App即将重启", toasts().last())
        // The header falls back to 0.00 once the user is gone.
        assertEquals("本月预估收益\n0.00", text(R.id.remain))
        // The restart (CommUtils.restartApp) ends the process 1.5 s later: the test stops before it.
    }

    @Test
    fun nicknameNeedsTextThenShowsTheNewName() {
        val user = freshUser()
        userCenter()
        // The header shows the user's name once user info has arrived, so the dialog is opened
        // only after that.
        waitUntil { text(R.id.name) == user.name }
        center.requireView().findViewById<View>(R.id.name).performClick()
        // The cast fails if the name click showed any other dialog.
        val dialog = lastDialog() as NickNameDialog
        // An empty nickname is refused with a toast and the dialog stays open.
        dialog.findViewById<View>(R.id.confirm).performClick()
        assertEquals("请输入昵称", toasts().last())
        // R.id.order_id is the dialog's input field.
        dialog.findViewById<EditText>(R.id.order_id).setText("新昵称")
        dialog.findViewById<View>(R.id.confirm).performClick()
        // The new name reaches the header and App.instance.user, and the dialog closes.
        waitUntil { text(R.id.name) == "新昵称" }
        assertEquals("新昵称", App.instance.user!!.name)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun avatarIsPickedThenUploaded() {
        val user = freshUser()
        val main = userCenter()
        // PictureSelector ignores a tap within 0.6 s of the device's start as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // The profile image opens the PictureSelector gallery activity.
        center.requireView().findViewById<View>(R.id.profile).performClick()
        assertTrue(next(main)!!.component!!.className.startsWith("com.luck.picture.lib"))
        // The gallery needs a person: the picked file is handed in as its result would be.
        val picked = File.createTempFile("pick", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // uploadFile is the step the gallery's result would trigger, so the picked path is passed
        // straight to it.
        center.uploadFile(picked.path)
        // The upload answer is toasted with the stored image URL.
        waitUntil { toasts().isNotEmpty() }
        val url = toasts().last()
        assertTrue(url, url.startsWith(Host.backend.baseUrl() + "img/upload_"))
        // The backend's user info shows the avatar was saved, not only displayed.
        assertEquals(url, NetService.instance.coreService.userInfo().blockingFirst().data!!.avatar)
        // The upload changes the avatar only; the logged-in user stays the same.
        assertEquals(user.uid, App.instance.user!!.uid)
    }

    @Test
    fun profileScreenListsTheAvatarsAndAPickSetsOne() {
        freshUser()
        // The profile screen loads its avatar choices from the backend.
        val profile = start(ProfileActivity::class.java)
        val list = profile.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { list.adapter!!.itemCount > 0 && list.childCount > 0 }
        // The backend offers six avatars.
        assertEquals(6, list.adapter!!.itemCount)
        ((list.getChildAt(0) as ViewGroup).getChildAt(0)).performClick()
        waitUntil { toasts().isNotEmpty() }
        // The pick is toasted and saved, and the backend's user info agrees.
        val chosen = Host.backend.baseUrl() + "img/avatar_a1.png"
        assertEquals(chosen, toasts().last())
        assertEquals(chosen, NetService.instance.coreService.userInfo().blockingFirst().data!!.avatar)
    }

    // ---- 8. feedback ----

    @Test
    fun feedbackNeedsTextThenSendsIt() {
        freshUser()
        val feedback = start(FeedbackActivity::class.java)
        // An empty text is refused locally; the second toast only comes after the backend answers.
        feedback.findViewById<View>(R.id.submit).performClick()
        assertEquals(listOf("请输入内容"), toasts())
        feedback.findViewById<EditText>(R.id.content).setText("希望多些优惠券")
        feedback.findViewById<View>(R.id.submit).performClick()
        waitUntil { toasts().size == 2 }
        assertEquals("感谢您的反馈", toasts().last())
    }

    // ---- 9. fans ----

    @Test
    fun fansListTheTeamAndAnEmptyTeamInvites() {
        val master = freshUser()
        // A new user has no fans, so the empty view shows once the list answer arrives.
        val empty = start(FansActivity::class.java)
        waitUntil { empty.findViewById<View>(R.id.empty_view).visibility == View.VISIBLE }
        // The empty view's invite button opens the poster screen.
        empty.findViewById<View>(R.id.invite).performClick()
        assertEquals(PosterActivity::class.java.name, next(empty)!!.component!!.className)

        // The fan becomes current, so requestMaster binds the fan to the master's invite code.
        val fan = freshUser()
        NetService.instance.coreService.requestMaster(master.inviteCode!!).blockingFirst()
        // The master is made current again so the fans screen lists the master's team.
        App.instance.user = master
        val fans = start(FansActivity::class.java)
        val list = fans.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { list.adapter!!.itemCount > 0 && list.childCount > 0 }
        // The team has exactly the one fan, and the empty view is hidden.
        assertEquals(1, list.adapter!!.itemCount)
        assertNotNull(find(list, fan.name))
        assertEquals(View.GONE, fans.findViewById<View>(R.id.empty_view).visibility)
        // A refresh whose first fan has no avatar: the row shows none, not the earlier fan's.
        val avatar = list.getChildAt(0).findViewById<ImageView>(R.id.profile)
        // The first avatar must finish loading first; otherwise a null drawable below would prove
        // nothing.
        waitUntil { avatar.drawable != null }
        (list.adapter as FansAdapter).addToFirst(listOf(User().apply { name = "无头像"; totalMoney = "0.00" }))
        // Rebinding the same holder at position 0 must clear the image, not keep the one loaded
        // earlier.
        list.adapter!!.bindViewHolder(list.getChildViewHolder(list.getChildAt(0)), 0)
        assertNull(avatar.drawable)
    }

    // ---- 10. income, 11. Alipay binding ----

    private fun alipayAnswer(userId: String) = mapOf(
        "resultStatus" to "9000", "memo" to "",
        "result" to "success=true&result_code=200&app_id=1&auth_code=AC$userId&scope=kuaijie&alipay_open_id=O$userId&user_id=$userId&target_id=1"
    )

    @Test
    fun incomeBindsAlipayThenWithdrawsAndRefreshes() {
        val user = freshUser()
        // The balance is set in the backend before the screen asks for it.
        stored(user.uid).put("remain", "2.50")
        val income = start(IncomeActivity::class.java)
        // The label shows 2.50 once the income answer is shown.
        waitUntil { income.findViewById<TextView>(R.id.remain).text.toString() == "账户余额(元)\n2.50" }
        // The question icon and each card's description open the tip dialog.
        income.findViewById<View>(R.id.question).performClick()
        assertTrue(lastDialog() is QuestionTipDialog)
        lastDialog().dismiss()
        income.findViewById<ViewGroup>(R.id.layout_border_today).getChildAt(0).findViewById<View>(R.id.desc).performClick()
        assertTrue(lastDialog() is QuestionTipDialog && lastDialog().isShowing)
        // the card, not its title, takes the click
        find(income.findViewById(R.id.layout_border_today), "今日订单数")!!.let { (it.parent as View).performClick() }
        assertEquals(OrdersActivity::class.java.name, next(income)!!.component!!.className)

        // The next Alipay auth answers with success, and its user_id becomes the bound alipayId.
        AuthTask.setNextResult(alipayAnswer("2088001"))
        // With no Alipay bound, withdrawing first runs the binding.
        income.findViewById<View>(R.id.settle).performClick()
        waitUntil { toasts().contains("支付宝绑定成功") }
        assertEquals("2088001", App.instance.user!!.alipayId)
        // The binding is saved both in App and in the backend record.
        assertEquals("2088001", stored(user.uid).getString("alipayId"))

        // Once Alipay is bound, withdrawing shows the confirm dialog.
        income.findViewById<View>(R.id.settle).performClick()
        val settle = lastDialog() as SettleDialog
        settle.findViewById<View>(R.id.confirm).performClick()
        // Confirming withdraws the whole 2.50, so the label drops to 0.00, the dialog closes and
        // the user's remain is updated.
        waitUntil { income.findViewById<TextView>(R.id.remain).text.toString() == "账户余额(元)\n0.00" }
        assertTrue(toasts().contains("成功提现2.50元到支付宝"))
        assertFalse(settle.isShowing)
        assertEquals("0.00", App.instance.user!!.remain)
    }

    @Test
    fun withdrawChecksRunInOrder() {
        // Below 0.1 the balance is refused.
        freshUser()
        // A new user's balance is below 0.1, so withdrawal is refused locally.
        var income = start(IncomeActivity::class.java)
        income.findViewById<View>(R.id.settle).performClick()
        assertEquals("提现金额不能低于0.1元", toasts().last())

        // A Taobao-only user (no WeChat unionID) with Alipay bound is asked to bind WeChat.
        val uid = "8" + System.nanoTime() % 1_000_000_000
        val tb = NetService.instance.coreService.userInfo(uid, "tb").blockingFirst().data!!
        App.instance.user = tb
        // The balance passes the limit and Alipay is already bound, so the WeChat check is the one
        // left to fail.
        stored(uid).put("remain", "1.00")
        stored(uid).put("alipayId", "2088002")
        income = start(IncomeActivity::class.java)
        // The income screen refreshes the user, which is when the stored alipayId arrives.
        waitUntil { App.instance.user!!.alipayId == "2088002" }
        // The withdrawal click then shows the WeChat binding dialog.
        income.findViewById<View>(R.id.settle).performClick()
        assertTrue(lastDialog() is WechatBindDialog)
    }

    @Test
    fun alipayBindingFromTheUserCenterAndACancelledAuth() {
        val user = freshUser()
        userCenter()
        waitUntil { find(center.requireView(), "绑定支付宝") != null }
        center.requireView().click("绑定支付宝")
        // The stand-in answers as a user who cancels.
        waitUntil { toasts().contains("授权失败，请重试") }
        assertNull(stored(user.uid).getString("alipayId"))

        // The second attempt succeeds and binds this id in App and in the backend.
        AuthTask.setNextResult(alipayAnswer("2088003"))
        center.requireView().click("绑定支付宝")
        waitUntil { App.instance.user!!.alipayId == "2088003" }
        assertEquals("2088003", stored(user.uid).getString("alipayId"))
    }

    // ---- 12. withdrawal records ----

    @Test
    fun settleRecordsPageRefreshAndOpenTheOrder() {
        val user = freshUser()
        // Six records with rising settle times; only the sixth has type 1, the one that opens an
        // order.
        for (i in 1..6) records().add(JSONObject().apply {
            put("id", "job9-${user.uid}-$i"); put("type", if (i == 6) 1 else 0); put("money", "0.0$i")
            put("remark", "记录$i"); put("uid", user.uid); put("settleTime", 1716000000000L + i)
            put("tradeParentId", "TP${user.uid}$i")
        })
        val screen = start(SettleRecordActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recycleview)
        // The first page holds four records.
        waitUntil { list.adapter!!.itemCount == 4 && list.childCount > 0 }
        // Scrolling far past the end leaves the list at its last row.
        list.scrollBy(0, 100_000)
        // The list stops at its end: load-more asks for the next page.
        @Suppress("UNCHECKED_CAST")
        val listeners = RecyclerView::class.java.getDeclaredField("mScrollListeners").apply { isAccessible = true }
            .get(list) as List<RecyclerView.OnScrollListener>
        // Calling the scroll listeners with IDLE triggers load-more, as the end of a real scroll
        // would.
        listeners.forEach { it.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE) }
        // The second page adds the remaining two records.
        waitUntil { list.adapter!!.itemCount == 6 }
        // A pull-to-refresh plays the refresh sound (the device has it) and reloads the first page without doubling it.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        val refresh = screen.findViewById<RefreshLayout>(R.id.refresh)
        var reloaded = false
        // The observer sees the full reload the refresh triggers.
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { reloaded = true }
        })
        (RefreshLayout::class.java.getDeclaredField("listener").apply { isAccessible = true }
            .get(refresh) as RefreshLayout.OnRefreshListener).onRefresh()
        // After the reload the list holds six rows, not ten (six plus a repeated first page of
        // four).
        waitUntil { reloaded && list.childCount > 0 }
        assertEquals(6, list.adapter!!.itemCount)
        // Clicking the type 1 record opens the order detail screen.
        list.click("记录6")
        val open = next(screen)!!
        assertEquals(OrderDetailActivity::class.java.name, open.component!!.className)
        // The order_id extra is checked against the uid-prefixed id.
        assertEquals("TP${user.uid}", open.getStringExtra("order_id"))
    }

    // ---- 13. FAQ, 14. privacy summary ----

    @Test
    fun faqShowsTheTipsWithTheirAnswers() {
        val tip = start(TipActivity::class.java)
        val list = tip.findViewById<RecyclerView>(R.id.recycler_view)
        // The tips are listed once the list has rows.
        waitUntil { list.childCount > 0 }
        // Each tip shows its question and its answers.
        assertNotNull(find(list, "如何获得返利？"))
        assertNotNull(find(list, "复制商品链接打开App，领券下单"))
        assertNotNull(find(list, "确认收货后返利进入待结算"))
    }

    @Test
    fun privacySummaryLinksOpenTheAgreementAndTheContactPage() {
        val screen = start(PrivateAbstractActivity::class.java)
        // single() requires exactly one clickable span in the text; its onClick starts the screen
        // that is then read back.
        fun link(id: Int) = screen.findViewById<TextView>(id).let { v ->
            (v.text as Spanned).getSpans(0, v.text.length, ClickableSpan::class.java).single().onClick(v)
            next(screen)!!
        }
        val agreement = link(R.id.text_private_desc)
        assertEquals(WebViewActivity::class.java.name, agreement.component!!.className)
        // The agreement link opens the web screen with this title.
        assertEquals("用户协议，隐私协议", agreement.getStringExtra("title"))
        val contact = link(R.id.text_logout_desc)
        // The contact link opens the same web screen with its own title and URL.
        assertEquals("联系客服", contact.getStringExtra("title"))
        assertEquals("https://work.weixin.qq.com/kfid/YOUR_KF_ID", contact.getStringExtra("url"))
    }
}
