/*
 * A login chooser dialog with two sign-in buttons gated by an agreement toggle. Its only state is
 * isAgreeProtocol, which taps on the protocol row flip and both login buttons read. While the flag
 * is false, either button shakes the row and shows a toast instead of going on. When it is true,
 * one button opens LoginActivity and the other sends a WeChat SendAuth request; both then dismiss
 * the dialog two seconds later through the App handler. Everything is wired in onCreate, which
 * ends by wrapping the labels in fixed size spans.
 */
package com.calvomex.mt.dialog

import android.animation.ValueAnimator
import android.app.ActivityOptions
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.Window
import com.calvomex.mt.R
import com.calvomex.mt.common.inflate
import com.calvomex.mt.databinding.DialogLoginBinding
import com.calvomex.mt.ui.App
import com.calvomex.mt.ui.BaseActivity
import com.calvomex.mt.ui.LoginActivity
import com.calvomex.mt.ui.WebViewActivity
import com.calvomex.mt.utils.CommUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlin.math.sin

class LoginDialog constructor(context: Context) : Dialog(context, R.style.ImageViewDialog) {
    private val binding: DialogLoginBinding by inflate()

    /**
     * The context must be a BaseActivity; any other context fails this cast when the dialog is
     * constructed.
     */
    private var activity = context as BaseActivity
    /**
     * Starts false for every new dialog, so the agreement must be accepted again each time one is
     * created.
     */
    private var isAgreeProtocol = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestFeature must run before any content view is set, so it comes ahead of every
        // binding access below.
        window!!.requestFeature(Window.FEATURE_NO_TITLE)

        binding.close.setOnClickListener {
            dismiss()
        }

        binding.loginTb.background = CommUtils.getRoundBg("#DE520E", "#DE520E", 4f)
        binding.loginWechat.background = CommUtils.getRoundBg("#80B04D", "#80B04D", 4f)

        // Each button gets 70% of half the screen width. For a screen 1080 wide, 1080 / 2 = 540,
        // and 540 * 0.7 = 378.
        val btnWidth = CommUtils.screenSize.x / 2 * 0.7f
        val layoutParamsTb = binding.loginTb.layoutParams
        with(layoutParamsTb) {
            width = btnWidth.toInt()
            // Assigning the params back, not only mutating width, is what makes the view lay
            // itself out at the new size.
            binding.loginTb.layoutParams = this
        }

        val layoutParamsWechat = binding.loginWechat.layoutParams
        with(layoutParamsWechat) {
            width = btnWidth.toInt()
            binding.loginWechat.layoutParams = this
        }

        binding.protocolLayout.setOnClickListener {
            // Each tap flips the flag and swaps the check icon to match, so the icon always
            // mirrors the state.
            isAgreeProtocol = !isAgreeProtocol
            if (isAgreeProtocol) {
                binding.protocolStatus.setImageResource(R.mipmap.icon_selected)
            } else {
                binding.protocolStatus.setImageResource(R.mipmap.icon_normal)
            }
        }

        // Opens the agreement page in WebViewActivity through title and url extras; this leaves
        // isAgreeProtocol unchanged.
        binding.protocolText.setOnClickListener {
            activity.startActivity(
                Intent(activity, WebViewActivity::class.java).apply {
                    putExtra("title", "用户协议，隐私协议")
                    putExtra("url", "http://docs.example/support.htm")
                }
            )
        }

        binding.loginTb.setOnClickListener {
            // Both login buttons share this guard: without agreement they only run startTip and
            // return.
            if (!isAgreeProtocol) {
                startTip(binding.protocolLayout)
                return@setOnClickListener
            }

            activity.startActivity(
                Intent(activity, LoginActivity::class.java),
                ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
            )
            // Dismissal is deferred 2000 ms on the App handler. Nothing blocks repeat taps in that
            // window, and each one starts LoginActivity again.
            App.instance.handler.postDelayed({
                this@LoginDialog.dismiss()
            }, 2 * 1000)
        }
        binding.loginWechat.setOnClickListener {
            if (!isAgreeProtocol) {
                startTip(binding.protocolLayout)
                return@setOnClickListener
            }

            // SendAuth asks the WeChat client for user-info authorization. The state value is
            // carried through the auth flow so the reply can be matched to this request.
            val wxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID")
            wxapi.sendReq(SendAuth.Req().apply {
                scope = "snsapi_userinfo"
                state = "wechat_app"
            })
            App.instance.handler.postDelayed({
                this@LoginDialog.dismiss()
            }, 2 * 1000)
        }

        // Each span covers a label's whole text, whose length is read before the spanned text is
        // assigned. The protocol labels use a smaller size (35) than the others (44).
        binding.appName.text = SpannableString(binding.appName.text.toString()).apply {
            setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(44)),
                0,
                binding.appName.text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.loginWechat.text = SpannableString(binding.loginWechat.text.toString()).apply {
            setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(44)),
                0,
                binding.loginWechat.text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.loginTb.text = SpannableString(binding.loginTb.text.toString()).apply {
            setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(44)),
                0,
                binding.loginTb.text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.protocolText.text = SpannableString(binding.protocolText.text.toString()).apply {
            setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(35)),
                0,
                binding.protocolText.text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.protocol.text = SpannableString(binding.protocol.text.toString()).apply {
            setSpan(
                AbsoluteSizeSpan(CommUtils.getFontSize(35)),
                0,
                binding.protocol.text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    // Shakes the given view horizontally to draw attention to the unaccepted agreement
    private fun startTip(view: View) {
        // Animates an angle from 2π down to π. sin is 0 at both ends and -1 at 3π/2, so
        // translationX goes 0, -amp, 0, where amp is getFontSize(50). The view therefore moves
        // only to the left and back.
        val valueAnim = ValueAnimator.ofFloat(Math.PI.toFloat() * 2, Math.PI.toFloat())

        valueAnim.addUpdateListener {
            view.translationX = CommUtils.getFontSize(50) *
                    sin((it.animatedValue as Float).toDouble()).toFloat()
            view.invalidate()
        }
        valueAnim.duration = 150L
        // One repeat in REVERSE plays π back to 2π. This gives two leftward dips over 300 ms that
        // end at translationX 0.
        valueAnim.repeatCount = 1
        valueAnim.repeatMode = ValueAnimator.REVERSE
        valueAnim.start()

        // The toast appears on every rejected tap, alongside the animation.
        CommUtils.toast("您未同意相关协议")
    }
}
