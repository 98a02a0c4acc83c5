/*
 * Binds user records into invited-fan cards: avatar, name, invite time and invite code, then three
 * equal-width columns for order count, fan count and total earnings. Text is first assigned
 * plainly, then read back from each view and wrapped in a whole-length size span. Binding happens
 * in bindItem, which receives the holder and the item instead of a position.
 */
package com.calvomex.mt.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.calvomex.mt.bean.User
import com.calvomex.mt.common.BindingViewHolder
import com.calvomex.mt.databinding.ItemFansBinding
import com.calvomex.mt.utils.CommUtils
import com.squareup.picasso.Picasso

class FansAdapter(context: Context) : BaseAdapter<User>(context) {
    /**
     * Returns a holder typed to ItemFansBinding, and bindItem casts holder.binding back to that
     * type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ItemFansBinding> {
        return BindingViewHolder(ItemFansBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun bindItem(holder: BindingViewHolder<*>, bean: User) {
        val binding = holder.binding as ItemFansBinding
        val avatar = bean.avatar
        // An empty avatar or the literal text "null" leaves the image cleared and cancels any load
        // still aimed at this recycled view.
        if (!TextUtils.isEmpty(avatar) && "null" != avatar) {
            // Protocol-relative URLs are loaded over https
            val url = if (avatar!!.startsWith("//")) "https:$avatar" else avatar
            Picasso.get().load(url).config(Bitmap.Config.RGB_565).into(binding.profile)
        } else {
            Picasso.get().cancelRequest(binding.profile)
            binding.profile.setImageDrawable(null)
        }
        binding.name.text = bean.name
        binding.joinTime.text = CommUtils.formatTime(bean.inviteTime)
        binding.inviteCode.text = "邀请码：${bean.inviteCode}"

        // The span length is read from the view after the assignment above, so it covers the whole
        // displayed name.
        var ss = SpannableString(binding.name.text.toString())
        ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0, binding.name.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.name.text = ss

        ss = SpannableString(binding.joinTime.text.toString())
        ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(36)), 0, binding.joinTime.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.joinTime.text = ss

        ss = SpannableString(binding.inviteCode.text.toString())
        ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(36)), 0, binding.inviteCode.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.inviteCode.text = ss

        binding.root.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)
        // The numbers are turned into strings before styling, so the span ends below follow the
        // characters actually shown.
        renderFansData(bean.totalOrders.toString(), "订单量", binding.orderNum)
        renderFansData(bean.fans.toString(), "下级粉丝", binding.subordinateFans)
        renderFansData(bean.totalMoney.toString(), "累计收益", binding.totalMoney)
    }

    private fun renderFansData(value: String, text: String, textView: TextView) {
        // Recomputed on each call: the screen width less 24 dp, divided by three with integer
        // division, so the three stats share one row.
        val width = (CommUtils.screenSize.x - CommUtils.dp2px(24f)) / 3
        val lpImg = textView.layoutParams
        lpImg.width = width
        textView.layoutParams = lpImg

        // For example, value "12" with label "订单量" gives "12\n订单量". Indexes 0 to 2 are large, bold
        // and black, and from index 2, newline included, to the end the text is smaller and grey.
        val ss = SpannableString(value + "\n" + text)
        ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(45)), 0, value.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(ForegroundColorSpan(Color.BLACK), 0, value.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(StyleSpan(Typeface.BOLD), 0, value.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        ss.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(35)), value.length, ss.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(ForegroundColorSpan(Color.GRAY), value.length, ss.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        textView.text = ss
    }
}
