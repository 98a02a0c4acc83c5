/*
 * Binds settlement records into rows showing the signed-in user's avatar, the remark, the money
 * with a "+" sign and the formatted settle time. Each of these texts is then rewrapped with a
 * fixed font size. Tapping a row opens OrderDetailActivity with an order id derived from the
 * record.
 */
package com.calvomex.mt.adapter

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import com.calvomex.mt.bean.Record
import com.calvomex.mt.common.BindingViewHolder
import com.calvomex.mt.common.ImageLoader
import com.calvomex.mt.databinding.ItemRecordBinding
import com.calvomex.mt.ui.App
import com.calvomex.mt.ui.OrderDetailActivity
import com.calvomex.mt.utils.CommUtils

class RecordAdapter(context: Context) : BaseAdapter<Record>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        // Inflate through the generated binding's static inflate method
        val binding = ItemRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(binding)
    }

    override fun bindItem(holder: BindingViewHolder<*>, bean: Record) {
        val binding = holder.binding as ItemRecordBinding

        // Requires a signed-in user: the !! throws if App.instance.user is null. Every row shows
        // the same avatar.
        val user = App.instance.user!!
        ImageLoader.displayImage(user.avatar, binding.profile)
        binding.desc.text = bean.remark
        binding.money.text = "+" + bean.money
        binding.time.text = CommUtils.formatTime(bean.settleTime)
        // The id is computed at tap time from the bean captured by this listener, so each row
        // opens its own record.
        binding.root.setOnClickListener {
            var orderId = bean.tradeParentId
            // For type 1 records the last character of tradeParentId is dropped, so "1234567"
            // becomes "123456". An empty id here would make substring throw.
            if (bean.type == 1) orderId = orderId.substring(0, orderId.length - 1)
            val intent = Intent(context, OrderDetailActivity::class.java)
            intent.putExtra("order_id", orderId)
            context.startActivity(intent)
        }

        // Each text is set first and then rewrapped, so the size span covers exactly its length.
        val descStr = SpannableString(binding.desc.text.toString())
        descStr.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0, binding.desc.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.desc.text = descStr

        val moneyStr = SpannableString(binding.money.text.toString())
        moneyStr.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(55)), 0, binding.money.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.money.text = moneyStr

        val timeStr = SpannableString(binding.time.text.toString())
        timeStr.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(42)), 0, binding.time.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.time.text = timeStr
    }

}
