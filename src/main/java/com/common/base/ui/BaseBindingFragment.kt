/*
 * Base fragment that plays the same holder role as the activity. It has a random id, kept across
 * recreation through saved state. Use cases, image loads and bus observables are registered under
 * that id and released in onDestroy.
 */
package com.common.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.common.base.image.V6ImageLoader
import com.common.base.model.usecase.UseCase
import com.common.base.model.usecase.UseCaseFlyweightFactory
import com.common.base.model.usecase.UseCaseHolder
import com.common.bus.V6RxBus
import java.util.UUID

open class BaseBindingFragment<T : ViewDataBinding> : Fragment(), UseCaseHolder {
    /**
     * A var so onCreate can replace it with the restored id.
     */
    private var fragmentId = UUID.randomUUID().toString()
    protected lateinit var binding: T

    fun <T : UseCase> obtainUseCase(useCaseClass: Class<T>): T {
        return UseCaseFlyweightFactory.obtainUseCase(this, useCaseClass)
    }

    override fun getHolderId(): String {
        return fragmentId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            fragmentId = savedInstanceState.getString("fragmentId") ?: fragmentId
        }
    }

    override fun onDestroy() {
        UseCaseFlyweightFactory.cleanUseCase(fragmentId)
        V6ImageLoader.getInstance().clearOnDestroyByHoldId(fragmentId)
        V6RxBus.clearObservableByHolderId(fragmentId)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written into the same bundle that onCreate reads back under the "fragmentId" key.
        outState.putString("fragmentId", fragmentId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    protected fun bindingContentView(layout: Int): View {
        // Inflated with a null parent, so the root tag's layout params are ignored and the caller
        // must attach the returned view itself.
        val views = LayoutInflater.from(context).inflate(layout, null)
        // The !! throws if bind returns null for the inflated view.
        binding = DataBindingUtil.bind(views)!!
        return views
    }
}
