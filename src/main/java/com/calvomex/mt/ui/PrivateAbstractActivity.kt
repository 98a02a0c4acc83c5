/*
 * Shows a privacy-policy summary screen. initView narrows four permission cells to half the screen
 * width and builds two paragraphs whose embedded links open WebViewActivity. It then re-renders
 * each static label with an absolute font size taken from CommUtils.getFontSize. The binding is
 * inflated lazily, so its first use inside initView is also the moment the content view is set.
 */
package com.calvomex.mt.ui

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.view.View

import com.calvomex.mt.databinding.ActivityPrivateAbstractBinding
import com.calvomex.mt.utils.CommUtils

class PrivateAbstractActivity : BaseActivity() {

    /**
     * Inflated on first access, and the also block calls setContentView at that same moment. The
     * layout is therefore attached the first time any view is touched, which in initView is the
     * back button.
     */
    private val binding:ActivityPrivateAbstractBinding by lazy {
        ActivityPrivateAbstractBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    /**
     * Runs every setup step in one pass. Each restyling block below reads the text the layout
     * already holds, so the views must carry their text before this runs.
     */
    override fun initView() {
        binding.titleLayout.back.visibility = View.VISIBLE
        binding.titleLayout.back.setOnClickListener {
            // finishAfterTransition reverses any scene transition the activity entered with before
            // finishing, instead of closing at once.
            finishAfterTransition()
        }
        binding.titleLayout.appTitle.text = "隐私政策摘要"
        // Reads back the text just assigned and replaces it with a styled copy. The span covers 0
        // until length, and exclusive-exclusive spans may not be zero-length, so setSpan throws if
        // the text is empty; the same holds for every later block.
        binding.titleLayout.appTitle.apply {
            val ss = SpannableString(text.toString())
            ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(56)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = ss
        }
        // Uses half of the screen size's x value, e.g. 540 px on a 1080 px wide screen. Each of
        // the four permission cells gets this fixed width.
        val width = CommUtils.screenSize.x / 2
        // The existing params are changed and assigned back because the setter requests a new
        // layout, which editing the object alone would not do.
        binding.layoutNetwork.layoutParams = binding.layoutNetwork.layoutParams.apply {
            this.width = width
        }
        binding.layoutAlbum.layoutParams = binding.layoutAlbum.layoutParams.apply {
            this.width = width
        }
        binding.layoutStorage.layoutParams = binding.layoutStorage.layoutParams.apply {
            this.width = width
        }
        binding.layoutPhone.layoutParams = binding.layoutPhone.layoutParams.apply {
            this.width = width
        }

        val  logoutMsg = "如您想查阅、更正、补充、删除个人信息，您可以与官方客服(联系客服)进行联系；" +
                "注销账户代表平台将删除您的所有相关信息(包括你的账户信息、订单信息、转账记录、日志信息等所有与您有关的信息)，" +
                "同时客服会再次跟您确认是否需要注销账户，保障您的个人合法权益。"
        val ss = SpannableString(logoutMsg)
        // indexOf finds the first occurrence, which is the word inside the parentheses, since the
        // earlier 官方客服 does not match. end adds its four characters, so only that word becomes
        // clickable.
        val start = logoutMsg.indexOf("联系客服")
        val end = start + "联系客服".length
        // A click opens WebViewActivity with a title extra and a url extra.
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val activity = this@PrivateAbstractActivity
                val intent = Intent(activity, WebViewActivity::class.java).apply {
                    putExtra("title", "联系客服")
                    // The configured contactUrl is used when config exists and CommUtils.isEmpty
                    // rejects the URL as not empty. Otherwise a fixed customer-service page is
                    // passed.
                    if(App.instance.config != null && !CommUtils.isEmpty(App.instance.config!!.contactUrl)) {
                        putExtra("url", App.instance.config!!.contactUrl)
                    } else {
                        putExtra("url","https://work.weixin.qq.com/kfid/YOUR_KF_ID")
                    }
                }
                // The scene-transition bundle makes the launch use the window's activity
                // transitions instead of the default animation.
                startActivity(intent,ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
            }

            // Called whenever the span is drawn. It replaces the default link look of an underline
            // in the theme's link color.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false//去掉下划线
                ds.color = Color.parseColor("#F2434B") //设置字体颜色
            }

        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Added after the clickable span and covering the whole string, so the link keeps its red
        // color and shares the body size.
        ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the TextView does not deliver taps to ClickableSpan regions.
        binding.textLogoutDesc.movementMethod = LinkMovementMethod.getInstance()
        binding.textLogoutDesc.text = ss


        val privateMsg = "感谢您信任并使用示例商城！\n" +
                "我们深知个人信息对您的重要性，我们将按法律法规要求采取相应安全保护措施，尽力保护您的个人信息安全可控。\n" +
                "1、您在示例商城时，为了保证您的账户安全（登录由淘宝官方提供安全保证，交易由淘宝官方App保证安全），我们仅仅保存您的用户昵称，且已经过加密处理；\n" +
                "2、您可以对上述信息进行访问、更正、删除以及撤销同意等；\n" +
                "3、为了保障系统的稳定运行，系统需要您授予访问网络、相册(分享图片使用)、存储、电话状态(保证账户安全)权限；\n" +
                "4、未经您的同意，我们不会将上述信息用于您未经授权的其它用途。点击同意即表示您已经阅读并同意《用户协议》《隐私政策》。"
        // Uses the same link pattern as above, but the target page is fixed and
        // App.instance.config is not consulted.
        val ss2 = SpannableString(privateMsg)
        ss2.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val activity = this@PrivateAbstractActivity
                val intent = Intent(activity, WebViewActivity::class.java).apply {
                    putExtra("title", "用户协议，隐私协议")
                    putExtra("url","http://data.example/support.htm")
                }
                startActivity(intent,ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false//去掉下划线
                ds.color = Color.parseColor("#F2434B") //设置字体颜色
            }

        }, privateMsg.indexOf("《"), 283, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss2.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0, ss2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.textPrivateDesc.text = ss2
        // Set after the text here, unlike above. The order does not matter, because the movement
        // method acts on whatever spans the text holds when it is tapped.
        binding.textPrivateDesc.movementMethod = LinkMovementMethod.getInstance()

        // From here each static label is rewrapped in a SpannableString carrying one
        // AbsoluteSizeSpan, and the single-argument constructor treats getFontSize's result as
        // pixels. Sizes run 75 for the first title, 50 for its description and main titles, 46 for
        // subtitles, 44 for permission names and 42 for body text.
        binding.firstTitle.apply {
            val ss = SpannableString(text.toString())
            ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(75)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = ss
        }
        binding.firstTitleDesc.apply {
            val ss = SpannableString(text.toString())
            ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(50)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = ss
        }
        binding.mainTitle1.apply {
            val ss = SpannableString(text.toString())
            ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(50)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = ss
        }
        binding.mainTitle2.apply {
            val ss = SpannableString(text.toString())
            ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(50)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = ss
        }
        binding.mainTitle3.apply {
            val ss = SpannableString(text.toString())
            ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(50)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = ss
        }
        binding.mainTitleSub.apply {
            val ss = SpannableString(text.toString())
            ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(46)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = ss
        }
        binding.mainTitle3Sub.apply {
            val ss = SpannableString(text.toString())
            ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(46)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = ss
        }
        // The recommendation heading and its description follow the 46 heading and 42 body pairing
        // that the later numbered sections also use.
        binding.textRecommend.apply {
            val ss = SpannableString(text.toString())
            ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(46)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = ss
        }
        binding.textRecommendDesc.apply {
            val ss = SpannableString(text.toString())
            ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = ss
        }
        binding.textLogout.apply {
            val ss = SpannableString(text.toString())
            ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(46)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = ss
        }
        binding.textPrivate.apply {
            val ss = SpannableString(text.toString())
            ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(46)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = ss
        }
        // title1 through title5 each pair a 46 heading with a 42 description. text.length is read
        // from the original text before ss replaces it, so the span covers the whole label.
        binding.title1.apply {
            val ss = SpannableString(text.toString())
            ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(46)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = ss
        }
        binding.title1Desc.apply {
            val ss = SpannableString(text.toString())
            ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = ss
        }
        binding.title2.apply {
            val ss = SpannableString(text.toString())
            ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(46)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = ss
        }
        binding.title2Desc.apply {
            val ss = SpannableString(text.toString())
            ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = ss
        }
        binding.title3.apply {
            val ss = SpannableString(text.toString())
            ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(46)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = ss
        }
        binding.title3Desc.apply {
            val ss = SpannableString(text.toString())
            ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = ss
        }
        binding.title4.apply {
            val ss = SpannableString(text.toString())
            ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(46)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = ss
        }
        binding.title4Desc.apply {
            val ss = SpannableString(text.toString())
            ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = ss
        }
        binding.title5.apply {
            val ss = SpannableString(text.toString())
            ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(46)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = ss
        }
        binding.title5Desc.apply {
            val ss = SpannableString(text.toString())
            ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = ss
        }
        // The four permission names use 44, one step above their 42 descriptions.
        binding.textNetwork.apply {
            val ss = SpannableString(text.toString())
            ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = ss
        }
        binding.textNetworkDesc.apply {
            val ss = SpannableString(text.toString())
            ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = ss
        }
        binding.textAlbum.apply {
            val ss = SpannableString(text.toString())
            ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = ss
        }
        binding.textAlbumDesc.apply {
            val ss = SpannableString(text.toString())
            ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = ss
        }
        binding.textStorage.apply {
            val ss = SpannableString(text.toString())
            ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = ss
        }
        binding.textStorageDesc.apply {
            val ss = SpannableString(text.toString())
            ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = ss
        }
        binding.textPhone.apply {
            val ss = SpannableString(text.toString())
            ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = ss
        }
        // This is the last label handled. Any view not listed in initView keeps the text size set
        // in the layout.
        binding.textPhoneDesc.apply {
            val ss = SpannableString(text.toString())
            ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = ss
        }
    }
}
