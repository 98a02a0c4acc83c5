/*
 * Binds a tip as a title plus one inflated item_tip_answer row per answer inside the container.
 * The title is shown at size 52 and each answer at size 44.
 */
package com.calvomex.mt.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.calvomex.mt.R
import com.calvomex.mt.bean.Tip
import com.calvomex.mt.common.BindingViewHolder
import com.calvomex.mt.databinding.ItemTipBinding
import com.calvomex.mt.utils.CommUtils

class TipAdapter(context: Context) : BaseAdapter<Tip>(context) {

    override fun bindItem(holder: BindingViewHolder<*>, bean: Tip) {
        val binding = holder.binding as ItemTipBinding
        binding.title.text = bean.title
        // The title is set, then rewrapped so the size span covers its full length.
        val title = SpannableString(binding.title.text.toString())
        title.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(52)), 0, binding.title.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.title.text = title
        // Holders are recycled, so old answer views are cleared first; without this, answers from
        // earlier tips would pile up in the container.
        binding.container.removeAllViews()
        for (answer in bean.answers) {
            // The view is inflated without attaching, so the addView below places it exactly once.
            // An empty answers list leaves the container empty.
            val view = LayoutInflater.from(context).inflate(R.layout.item_tip_answer, binding.container, false)
            val item = view.findViewById<TextView>(R.id.item)
            item.text = answer
            val answerStr = SpannableString(item.text.toString())
            answerStr.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(44)), 0, item.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            item.text = answerStr
            binding.container.addView(view)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ItemTipBinding> {
        // Inflate through the generated binding's static inflate method
        val binding = ItemTipBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(binding)
    }

}
