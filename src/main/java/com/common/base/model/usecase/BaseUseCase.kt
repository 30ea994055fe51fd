package com.common.base.model.usecase

/**
 * Base of the app's use cases; each is obtained shared through UseCaseFlyweightFactory.
 */
open class BaseUseCase : UseCase()
