package com.calvomex.mt.ui

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.calvomex.mt.databinding.ActivityRecordBinding

internal class SettleRecordBindingInflater(private val activity: Activity) {
    /**
     * The static generated inflate(LayoutInflater) is called reflectively with a null receiver. It
     * also sets the activity's content view.
     */
    operator fun invoke(): ViewBinding {
        val inflater = activity.layoutInflater
        val binding =
            ActivityRecordBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, inflater) as ActivityRecordBinding
        activity.setContentView(binding.root)
        return binding
    }
}
