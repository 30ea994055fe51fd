/*
 * Base for optional UI pieces: keeps the lifecycle owner for subclasses, and both factory methods
 * return null unless overridden.
 */
package com.common.base.ui

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

open class BaseStubUI(owner: LifecycleOwner) {

    protected lateinit var lifecycleOwner: LifecycleOwner

    init {
        lifecycleOwner = owner
    }

    open fun <T: ViewBinding> createViewBinding(context: Context) : T? = null

    open fun createView(context: Context) : View? = null

}
