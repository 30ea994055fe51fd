/*
 * Wraps one shared use case under its own random holder id, so close() releases only this
 * wrapper's reference through the factory.
 */
package com.common.base.model.usecase

import java.util.UUID

class CloseableUseCase<T : UseCase> {

    private val holderId = UUID.randomUUID().toString()

    internal var holder: UseCaseHolder =
        object : UseCaseHolder {
            override fun getHolderId(): String {
                return holderId
            }
        }

    lateinit var useCase: T

    fun close() {
        UseCaseFlyweightFactory.cleanUseCase(holderId)
    }
}
