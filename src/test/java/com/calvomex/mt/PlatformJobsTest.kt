package com.calvomex.mt

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.calvomex.mt.bean.Category
import com.calvomex.mt.bean.DAuthor
import com.calvomex.mt.bean.Product
import com.calvomex.mt.common.BindingViewHolder
import com.calvomex.mt.databinding.ItemDouMainActivityBinding
import com.calvomex.mt.databinding.ItemDouMainLiveBinding
import com.calvomex.mt.databinding.ItemDouMainNewUserBinding
import com.calvomex.mt.net.NetService
import com.calvomex.mt.ui.App
import com.calvomex.mt.ui.DouActivity
import com.calvomex.mt.ui.LiveActivity
import com.calvomex.mt.ui.LiveDetailActivity
import com.calvomex.mt.ui.ProductDetailActivity
import com.calvomex.mt.ui.WebViewActivity
import com.calvomex.mt.ui.fragment.DouFragment
import com.calvomex.mt.ui.fragment.DouMainFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Issue 11: the Douyin, PDD, Ele.me and Meituan screens and the web page screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class PlatformJobsTest {

    @Before
    fun backend() {
        Host.backend
        App.instance.config = NetService.instance.dataService.initApp().blockingFirst().data
    }

    private fun <A : Activity> start(cls: Class<A>, intent: Intent = Intent(App.instance, cls)): A =
        Robolectric.buildActivity(cls, intent).setup().get()

    private fun install(pkg: String) = shadowOf(App.instance.packageManager).installPackage(
        PackageInfo().apply { packageName = pkg; applicationInfo = ApplicationInfo().apply { packageName = pkg } })

    /** A user who may open products: logged in, with the channel id the login leaves to a later step. */
    private fun buyer(code: String) = loginAs(code).apply { rid = "r-$code" }.also {
        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_PHONE_STATE)
    }

    private fun started(a: Activity): Intent = shadowOf(a).nextStartedActivity

    private fun waitStarted(a: Activity): Intent {
        waitUntil { shadowOf(a).peekNextStartedActivity() != null }
        return started(a)
    }

    private fun RecyclerView.row(pos: Int): ViewBinding {
        waitUntil { findViewHolderForAdapterPosition(pos) != null }
        return (findViewHolderForAdapterPosition(pos) as BindingViewHolder<*>).binding
    }

    private fun TabLayout.titles() = (0 until tabCount).map { getTabAt(it)!!.text.toString() }

    @Test
    fun douZoneShowsCategoryTabsAndTheMainTabOpensItsTargets() {
        buyer("job11-dou")
        install("com.ss.android.ugc.aweme")
        val dou = start(DouActivity::class.java)
        val tabs = dou.findViewById<TabLayout>(R.id.tab)
        waitUntil { tabs.tabCount > 0 }
        assertEquals(listOf("推荐", "美妆", "食品"), tabs.titles())

        val main = dou.supportFragmentManager.fragments.first { it is DouMainFragment }
        val list = main.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { list.adapter!!.itemCount == 8 }
        val lives = list.row(2) as ItemDouMainLiveBinding
        waitUntil { lives.container.childCount > 0 }
        // Another category's page, before anything is started (an exit transition stops layout here).
        dou.findViewById<ViewPager>(R.id.viewPager).setCurrentItem(2, false)
        val food = dou.supportFragmentManager.fragments.first { it is DouFragment && it.requireArguments().getParcelable<Category>("category")!!.id == 82 }
        val foodList = food.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { foodList.adapter!!.itemCount == 2 }
        val foodRow = foodList.row(1)

        (list.row(0) as ItemDouMainNewUserBinding).root.performClick()
        started(dou).let {
            assertEquals(WebViewActivity::class.java.name, it.component!!.className)
            assertEquals("http://data.shop.example/share/dy_special.html", it.getStringExtra("url"))
        }
        val banners = list.row(1) as ItemDouMainActivityBinding
        banners.subside.performClick()
        assertEquals("snssdk1128://activity?id=1", waitStarted(dou).dataString)
        banners.hotSale.performClick()
        assertEquals("snssdk1128://activity?id=2", waitStarted(dou).dataString)
        lives.container.getChildAt(0).performClick()
        started(dou).let {
            assertEquals(LiveDetailActivity::class.java.name, it.component!!.className)
            assertEquals("b1001", it.getParcelableExtra<DAuthor>("bean")!!.buyinId)
        }
        lives.textLayout.performClick()
        assertEquals(LiveActivity::class.java.name, started(dou).component!!.className)
        list.row(4).root.performClick()
        started(dou).let {
            assertEquals(ProductDetailActivity::class.java.name, it.component!!.className)
            assertEquals("630001", it.getParcelableExtra<Product>("product")!!.productId)
        }
        foodRow.root.performClick()
        assertEquals("630004", started(dou).getParcelableExtra<Product>("product")!!.productId)
    }
}
