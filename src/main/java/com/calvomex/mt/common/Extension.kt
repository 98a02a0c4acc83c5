/*
 * Extension helpers for view wiring, network calls and navigation. ViewBinding classes are
 * inflated by reflection on their static inflate methods. Each executeRequest subscribes an Rx
 * Observable of Response on a new thread and observes on the main thread. SuccessConsumer then
 * splits the outcome into onResult or fail, and ErrorConsumer handles stream errors, while the
 * callers' loading indicators and adapters are updated along the way. The other helpers set up
 * pull-to-refresh, load images, start activities with a scene transition and resize text.
 */
package com.calvomex.mt.common

import android.app.Activity
import android.app.ActivityOptions
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding
import com.calvomex.mt.adapter.BaseAdapter
import com.calvomex.mt.dialog.LoginDialog
import com.calvomex.mt.net.ErrorConsumer
import com.calvomex.mt.net.Response
import com.calvomex.mt.net.SuccessConsumer
import com.calvomex.mt.ui.BaseActivity
import com.calvomex.mt.ui.fragment.BaseFragment
import com.calvomex.mt.utils.CommUtils
import com.calvomex.mt.widget.RefreshLayout
import com.calvomex.mt.widget.ShopView
import com.squareup.picasso.Picasso
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

// 绑定 viewbinding 到 Activity
inline fun <reified VB : ViewBinding> Activity.inflate() = lazy {
    // Because of lazy, inflation and setContentView happen only on the first read of the property,
    // so it must be read in onCreate before the views are used.
    inflateBinding<VB>(layoutInflater).also { setContentView(it.root) }
}

//绑定 viewbinding 到 dialog
inline fun <reified VB : ViewBinding> Dialog.inflate() = lazy {
    inflateBinding<VB>(layoutInflater).also { setContentView(it.root) }
}

// 通过反射调用生成的 ViewBinding 类的静态 inflate 方法
inline fun <reified VB : ViewBinding> inflateBinding(layoutInflater: LayoutInflater): VB =
    VB::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB

/**
 * Viewbinding 初始化 Fragment 的委托类
 * <VB> 表示一个 ViewBinding 类型的泛型参数
 */
inline fun <reified VB : ViewBinding> Fragment.bindView() =
    FragmentBindingDelegate(VB::class.java)

/**
 * Fragment 视图销毁时回调
 */
fun Fragment.doOnDestroyView(block: () -> Unit) {
    // viewLifecycleOwner is only available between onCreateView and onDestroyView, so calling this
    // outside that window throws. Its ON_DESTROY matches the fragment's onDestroyView.
    viewLifecycleOwner.lifecycle.addObserver(
        object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroyView() {
                block()
            }
        }
    )
}

/**
 * 创建 Adapter ViewBinding 的 ViewHolder
 */
inline fun <reified T : ViewBinding> createAdapterHolder(parent: ViewGroup): BindingViewHolder<T> {
    // Calls the three-argument inflate with attachToParent false, so parent only resolves the
    // root's layout params and the RecyclerView attaches the item view itself.
    return BindingViewHolder(
        LayoutInflater.from(parent.context).let { inflater ->
            T::class.java.getMethod(
                "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java
            ).invoke(null, inflater, parent, false)
        } as T
    )
}

/**
 * Activity中执行网络请求
 */
fun <T> BaseActivity.executeRequest(
        observable: Observable<Response<T>>,
        handleSuccess: (t: T) -> Unit = {},
        handleFail: (code: Int, msg: String) -> Unit = { _, _ -> },
        handleError: () -> Unit = {}) {
    // Work runs on a fresh thread for each call, and results come back on the main thread so the
    // callbacks may touch views.
    observable.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SuccessConsumer<Response<T>>(this) {
                override fun onResult(response: Response<T>) {
                    dismissLoading()
                    // Null data ends the call after loading is dismissed, and handleSuccess is not
                    // invoked, so callers get no callback at all.
                    if (response.data == null) {
                        CommUtils.log("return data is null")
                        return
                    }
                    handleSuccess(response.data!!)
                }

                override fun fail(t: Response<T>) {
                    dismissLoading()
                    // The server message is toasted first, then handed to handleFail together with
                    // its code.
                    CommUtils.toast(t.msg)
                    handleFail(t.code, t.msg)
                }

            }, object : ErrorConsumer(this) {
                override fun onError() {
                    dismissLoading()
                    handleError()
                }

            })
}

/**
 * @param observable 请求的接口
 * @param adapter 针对的适配器，即数据最终显示的位置
 * @param refresh 是否需要刷新
 */
fun <T, E : Any> BaseActivity.executeRequest(observable: Observable<Response<T>>,
                                             adapter: BaseAdapter<E>,
                                             refresh: Boolean) {
    // Loading is shown only while the list is empty, so a refresh or next page over existing items
    // does not cover them.
    if (adapter.itemCount <= 0) {
        showLoading()
    }
    observable.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SuccessConsumer<Response<T>>(this) {
                override fun onResult(response: Response<T>) {
                    dismissLoading()
                    if (response.data == null) {
                        CommUtils.log("return data is null")
                        return
                    }
                    // Only list payloads reach onRequestSuccess. Any other non-null data is
                    // dropped, and the cast to List<E> does not check element types.
                    if (response.data is List<*>)
                        onRequestSuccess(response.data as List<E>, adapter, refresh)
                }

                override fun fail(response: Response<T>) {
                    CommUtils.log("---------fail")
                    dismissLoading()
                    // A business failure and a stream error both end in onRequestError with the
                    // same adapter.
                    onRequestError(adapter)
                }

            }, object : ErrorConsumer(this) {
                override fun onError() {
                    CommUtils.log("---------onError")
                    dismissLoading()
                    onRequestError(adapter)
                }

            })
}

/**
 * Unlike the Activity version, this never dismisses loading, and handleError comes before
 * handleFail, so positional lambdas bind differently.
 */
fun <T> BaseFragment.executeRequest(observable: Observable<Response<T>>,
                                    handleSuccess: (t: T) -> Unit = {},
                                    handleError: () -> Unit = {},
                                    handleFail: (code: Int, msg: String) -> Unit = { _, _ -> }) {
    observable.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SuccessConsumer<Response<T>>(this) {
                override fun onResult(response: Response<T>) {
                    if (response.data == null) {
                        CommUtils.log("return data is null")
                        return
                    }
                    handleSuccess(response.data!!)
                }

                override fun fail(t: Response<T>) {
                    // Code 700 opens LoginDialog instead of the toast and handleFail. If the
                    // fragment has no activity, nothing happens at all.
                    if (t.code == 700) {
                        activity?.let { LoginDialog(it).show() }
                        return
                    }
                    CommUtils.toast(t.msg)
                    handleFail(t.code, t.msg)
                }

            }, object : ErrorConsumer(this) {
                override fun onError() {
                    handleError()
                }

            })
}

fun <T, E : Any> BaseFragment.executeRequest(observable: Observable<Response<T>>,
                                             adapter: BaseAdapter<E>,
                                             refresh: Boolean) {
    // The threshold here is one item, not zero: an adapter with itemCount 1 still shows loading,
    // but one with 2 does not.
    if (adapter.itemCount <= 1) {
        showLoading()
    }
    observable.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SuccessConsumer<Response<T>>(this) {
                override fun onResult(response: Response<T>) {
                    dismissLoading()
                    if (response.data == null) {
                        CommUtils.log("return data is null")
                        return
                    }
                    if (response.data is List<*>)
                        onRequestSuccess<E>(response.data as List<E>, adapter, refresh)
                }

                override fun fail(response: Response<T>) {
                    dismissLoading()
                    onRequestError(adapter)
                }

            }, object : ErrorConsumer(this) {
                override fun onError() {
                    dismissLoading()
                    onRequestError(adapter)
                }
            })
}

fun RefreshLayout.setUp(block: () -> Unit) {
    // Each call installs a new ShopView header and replaces the refresh listener. On refresh,
    // playMusic runs before block.
    setRefreshHeader(ShopView(context))
    setRefreshListener(object : RefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            CommUtils.playMusic()
            block()
        }
    })
}

fun <R> Any.notNull(args: Array<out Any?>, block: () -> R): R? {
    // Runs block only when every element of args is non-null. For example, arrayOf(a, null)
    // filters to size 1 against 2, so the result is null. Empty args compare 0 with 0, so block
    // runs. A null result can also come from block itself.
    return if (args.filterNotNull().size == args.size) block() else null
}

fun ImageView.displayImage(url: String?) {
    // Empty input, null, or the literal string "null" skips loading entirely, so the view keeps
    // whatever image it had.
    if (!TextUtils.isEmpty(url) && "null" != url) {
        val realUrl = url?.run {
            if (startsWith("//")) "https:$this"
            else this
        }
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888 and drops alpha, so
        // transparent areas are not kept.
        Picasso.get().load(realUrl).config(Bitmap.Config.RGB_565).into(this)
    }
}

fun Activity.startActivity(clz:Class<*>,block:Intent.() -> Unit = {}) {
    val intent = Intent(this,clz)
    // block configures the intent, for example by adding extras, before it is started with the
    // scene-transition bundle.
    block(intent)
    startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
}

fun Fragment.startActivity(clz:Class<*>,block:Intent.() -> Unit = {}) {
    // activity!! and requireActivity both throw if the fragment is not attached.
    val intent = Intent(activity!! ,clz)
    block(intent)
    startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(requireActivity()).toBundle())
}

fun Context.startActivity(clz:Class<*>,block:Intent.() -> Unit = {}) {
    val intent = Intent(this,clz)
    block(intent)
    // The cast throws ClassCastException for any Context that is not a BaseActivity, such as the
    // application context.
    startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this as BaseActivity).toBundle())
}

fun TextView.setCustomFontSize(size:Int) {
    // Rebuilding from text.toString() drops any spans already on the text. The new
    // AbsoluteSizeSpan covers the whole string, in pixels, using the value CommUtils.getFontSize
    // returns for size.
    val spannable = SpannableString(text.toString())
    spannable.setSpan(AbsoluteSizeSpan(CommUtils.getFontSize(size)), 0, text!!.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = spannable
}
