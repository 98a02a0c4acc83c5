/*
 * Builds an order-center screen with a header and two rounded white sections of platform tiles,
 * each of which opens OrdersActivity with a title and a platform number. initView fills the header
 * first, then places the tiles through addItemPlatform, which sizes each tile from the screen
 * width and puts it in a four-column grid by its index. Text sizes are set by wrapping the text in
 * a size span rather than by changing the view's text size.
 */
package com.calvomex.mt.ui

import android.app.ActivityOptions
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import com.calvomex.mt.R
import com.calvomex.mt.databinding.ActivityOrderPlatformBinding
import com.calvomex.mt.databinding.ItemPlatformBinding
import com.calvomex.mt.utils.CommUtils

class OrderPlatformActivity : BaseActivity() {

    /**
     * Inflating the layout also sets it as the content view, so that happens on the first read of
     * binder, inside initView.
     */
    private val binder by lazy {
        ActivityOrderPlatformBinding.inflate(layoutInflater).apply { setContentView(root) }
    }

    override fun initView() {
        binder.layoutTitle.apply {
            appTitle.text = "订单中心"
            appTitle.applyFontSize(56)
            back.visibility = View.VISIBLE
            back.setOnClickListener { finishAfterTransition() }
        }


        // Index and platform are separate: index picks the grid cell, and platform is the number
        // passed to OrdersActivity, so tile order need not follow platform numbers.
        binder.shopContainer.addItemPlatform(R.mipmap.icon_all_order, "全部订单", 0, -1)
        binder.shopContainer.addItemPlatform(R.mipmap.icon_tb, "淘宝天猫", 1, 0)
        binder.shopContainer.addItemPlatform(R.mipmap.icon_jd, "京东", 4, 4)
        binder.shopContainer.addItemPlatform(R.mipmap.icon_pin, "拼多多", 2, 3)
        binder.shopContainer.addItemPlatform(R.mipmap.icon_dou, "抖音电商", 3, 1)
        binder.lifeContainer.addItemPlatform(R.mipmap.icon_mt, "美团外卖", 0, 5)
        binder.lifeContainer.addItemPlatform(R.mipmap.icon_elm, "饿了么", 1, 6)

        binder.layoutShop.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)
        binder.layoutLife.background = CommUtils.getRoundBg("#FFFFFF", "#FFFFFF", 8f)
        binder.titleShop.applyFontSize(48)
        binder.titleLife.applyFontSize(48)
    }

    /**
     * Tiles are positioned only by margins inside the RelativeLayout, so the index alone decides
     * the position, and two tiles with the same index would overlap.
     */
    private fun RelativeLayout.addItemPlatform(resId: Int, name: String, index: Int, platform: Int) {
        val binding = ItemPlatformBinding.inflate(layoutInflater).apply {
            icon.setImageResource(resId)
            this.name.text = name
            this.name.applyFontSize(40)
        }

        // For example, if the screen is 1080 px wide and dp2px(24f) gives 72, each tile is 252 px
        // wide and 302 px tall.
        val width = (CommUtils.screenSize.x - CommUtils.dp2px(24f)) / 4
        val height = (width * 1.2f).toInt()
        RelativeLayout.LayoutParams(width, height).apply {
            // Index 4 gives column 0 and row 1, so leftMargin is 0 and topMargin is one tile
            // height.
            leftMargin = index % 4 * width
            topMargin = index / 4 * height
            binding.root.layoutParams = this
        }

        // The icon is a square half the tile width, 126 px in the example above.
        binding.icon.updateLayoutParams {
            this.width = (width * 0.5).toInt()
            this.height = (width * 0.5).toInt()
        }
        addView(binding.root)
        binding.root.setOnClickListener {
            startActivity(
                Intent(this@OrderPlatformActivity, OrdersActivity::class.java).apply {
                    // Names without the order word get it appended, so the 京东 tile opens with the
                    // title 京东订单, while 全部订单 is kept as it is.
                    this.putExtra("title", if (name.contains("订单")) name else "${name}订单")
                    // OrdersActivity reads this with a default of 0 when it is absent.
                    this.putExtra("platform", platform)
                },
                ActivityOptions.makeSceneTransitionAnimation(this@OrderPlatformActivity).toBundle()
            )
        }
    }

    // Applies an absolute text size span of the given font size to the whole text
    private fun TextView.applyFontSize(size: Int) {
        val string = SpannableString(text.toString())
        // The span ends at the old text length, which equals the copy's length.
        string.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(size)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = string
    }
}
