/*
 * Ties a view model to resources keyed by its random viewModelId: use cases come from the shared
 * flyweight factory under that id, and clearing the view model releases those use cases and any
 * bus observables registered under the id.
 */
package com.common.base.viewmodel

import com.common.base.autodispose.AutoDisposeViewModel
import com.common.base.model.usecase.UseCase
import com.common.base.model.usecase.UseCaseFlyweightFactory
import com.common.base.model.usecase.UseCaseHolder
import com.common.bus.V6RxBus
import java.util.UUID

/**
 * 用于 view model 资源释放
 */
open class BaseViewModel : AutoDisposeViewModel(), UseCaseHolder {

    var viewModelId: String = UUID.randomUUID().toString()

    override fun getHolderId(): String = viewModelId

    fun <T : UseCase> obtainUseCase(useCaseClass: Class<T>): T {
        return UseCaseFlyweightFactory.obtainUseCase(this, useCaseClass)
    }

    /**
     * Final so this release order always runs; subclasses put their own cleanup in onDestroy,
     * which is called after the superclass.
     */
    final override fun onCleared() {
        UseCaseFlyweightFactory.cleanUseCase(viewModelId)
        V6RxBus.clearObservableByHolderId(viewModelId)

        super.onCleared()
        onDestroy()
    }

    open fun onDestroy() {

    }


    val VIEW_STATUS_NOMAL: Int = 1000

    val VIEW_STATUS_EMPTY: Int = 2000

    val VIEW_STATUS_ERROR: Int = 3000

    val VIEW_STATUS_EMPTY_ERROR: Int = 4000

}
