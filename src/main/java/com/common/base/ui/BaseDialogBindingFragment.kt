/*
 * Base dialog fragment that combines data binding with a per-instance holder id used by the
 * use-case factory, the event bus and the image loader. The id is random at construction, written
 * to the state bundle under "fragmentId" and read back in onCreate, so a recreated fragment keeps
 * its id. onDestroy releases everything registered under that id. showSafe and dismissSafe fall
 * back to state-loss variants when the normal call throws.
 */
package com.common.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.common.base.image.V6ImageLoader
import com.common.base.model.usecase.UseCase
import com.common.base.model.usecase.UseCaseFlyweightFactory
import com.common.base.model.usecase.UseCaseHolder
import com.common.bus.V6RxBus
import java.util.UUID

open class BaseDialogBindingFragment<T : ViewDataBinding> : DialogFragment(), UseCaseHolder {

    /**
     * A var because onCreate replaces the fresh random value with the saved one after recreation.
     */
    private var holderId: String = UUID.randomUUID().toString()


    protected lateinit var binding: T

    /**
     * Call this before reading binding, or the lateinit access throws. Inflating with a null
     * parent skips container layout params. The !! throws when the layout is not a data-binding
     * layout.
     */
    protected fun bindingContentView(@LayoutRes layout: Int): View {
        val rootView = LayoutInflater.from(context).inflate(layout, null)
        binding = DataBindingUtil.bind(rootView)!!
        return rootView
    }

    override fun getHolderId(): String = holderId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // The !! relies on this bundle having been written by onSaveInstanceState below.
            holderId = savedInstanceState.getString("fragmentId")!!
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("fragmentId", holderId)
    }

    override fun onDestroy() {
        // Cleanup runs before super.onDestroy, while the holder id is still the one under which
        // resources were registered.
        V6RxBus.clearObservableByHolderId(holderId)
        UseCaseFlyweightFactory.cleanUseCase(holderId)
        V6ImageLoader.getInstance().clearOnDestroyByHoldId(holderId)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * For example, dismiss after the state is saved throws, so the dialog is removed without state
     * being kept.
     */
    fun dismissSafe() {
        try {
            dismiss()
        } catch (e: Throwable) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Passes this fragment as holder, and onDestroy later cleans use cases by the same holder id.
     */
    fun <T : UseCase> obtainUseCase(useCaseClass: Class<T>) : T = UseCaseFlyweightFactory.obtainUseCase(this, useCaseClass)

    fun showSafe(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        }
    }

}
