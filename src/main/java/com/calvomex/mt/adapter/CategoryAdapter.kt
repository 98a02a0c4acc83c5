/*
 * ListView adapter that copies the given categories into its own list at construction and fills
 * each row's icon and label from the category at that position, reaching the row's widgets through
 * a ViewHolder kept in the view's tag.
 */
package com.calvomex.mt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.calvomex.mt.R
import com.calvomex.mt.bean.Category
import com.calvomex.mt.common.ImageLoader
import com.calvomex.mt.utils.CommUtils

class CategoryAdapter(context: Context, categories: List<Category>) :
    android.widget.BaseAdapter() {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    private val mCategorys: MutableList<Category> = ArrayList()

    /**
     * A null or empty list leaves zero rows; later changes to the caller's list are not seen,
     * since items are copied into mCategorys.
     */
    init {
        if (!CommUtils.isEmpty(categories)) {
            mCategorys.addAll(categories)
        }
    }

    override fun getCount(): Int {
        return mCategorys.size
    }

    override fun getItem(position: Int): Any {
        return mCategorys[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(i: Int, view: View, viewGroup: ViewGroup): View {
        val bean = mCategorys[i]
        // Expects the passed view to already carry a ViewHolder as its tag; the cast fails
        // otherwise.
        val holder = view.tag as ViewHolder
        ImageLoader.displayImage(bean.pic, holder.imageView)
        holder.textView.text = bean.text
        return view
    }

    private inner class ViewHolder(view: View) {
        var imageView: ImageView = view.findViewById(R.id.icon)
        var textView: TextView = view.findViewById(R.id.text)

    }
}
