/*
 * Lazily binds a fragment's view by calling the binding class's static bind method on requireView
 * and caching the result. A view-lifecycle observer drops the cache on destroy, so a later view
 * binds afresh. Reads need an existing view.
 */
package com.calvomex.mt.common

import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentBindingDelegate<VB : ViewBinding>(private val clazz: Class<VB>) : ReadOnlyProperty<Fragment, VB> {
    private var binding: VB? = null
    override fun getValue(thisRef: Fragment, property: KProperty<*>): VB {
        if (binding == null) {
            @Suppress("UNCHECKED_CAST")
            binding = clazz.getMethod("bind", View::class.java).invoke(null, thisRef.requireView()) as VB
            //生命周期感知，了解视图绑定对象何时被销毁
            thisRef.viewLifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroyView() {
                    // Clearing the cache here keeps a destroyed view from being handed out again.
                    binding = null
                }
            })
        }
        return binding!!
    }
}
