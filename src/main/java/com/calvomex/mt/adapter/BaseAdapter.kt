/*
 * Generic RecyclerView adapter base that keeps items in beans and passes each bound row's item to
 * bindItem, which subclasses override to fill their holder. addToFirst and addToLast merge new
 * items and refresh the whole list.
 */
package com.calvomex.mt.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.calvomex.mt.bean.Product
import com.calvomex.mt.common.BindingViewHolder
import com.calvomex.mt.ui.BaseActivity
import com.calvomex.mt.utils.CommUtils

abstract class BaseAdapter<T>(protected val context: Context) :
    RecyclerView.Adapter<BindingViewHolder<*>>() {

    protected var beans: MutableList<T> = ArrayList<T>()

    override fun onBindViewHolder(vh: BindingViewHolder<*>, i: Int) {
        bindItem(vh, beans[i])
    }

    override fun getItemCount(): Int {
        return beans.size
    }

    protected open fun bindItem(holder: BindingViewHolder<*>, bean: T) {
    }

    /**
     * Items equal to incoming ones are removed first, so a duplicate moves instead of appearing
     * twice; null or empty input changes nothing.
     */
    fun addToFirst(list: List<T>?) {
        if (CommUtils.isEmpty(list)) {
            return
        }
        list?.let {
            beans.removeAll(list)
            beans.addAll(0, list)
        }
        notifyDataSetChanged()
    }

    fun addToLast(list: List<T>?) {
        if (CommUtils.isEmpty(list)) {
            return
        }
        list?.let {
            beans.removeAll(list)
            beans.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Requires context to be a BaseActivity, or the cast throws.
     */
    protected open fun gotoProductDetail(bean: Product) {
        (context as BaseActivity).gotoProductDetail(bean)
    }
}
