/*
 * Keeps one shared instance per use case class, keyed by class name, and counts its holders by id.
 * obtainUseCase creates and opens the instance on first request and records each holder once.
 * cleanUseCase removes a holder, cleans each affected use case, and closes and drops any use case
 * left with no holders, so a later request builds a fresh one.
 */
package com.common.base.model.usecase

import java.util.ArrayList

object UseCaseFlyweightFactory {
    private val useCases: HashMap<String, UseCaseRef> = HashMap()

    class UseCaseRef {
        var useCase: UseCase? = null
        val refList: ArrayList<String> = ArrayList<String>()
    }

    @Synchronized
    internal fun cleanUseCase(holderId: String) {
        // Every entry whose ref list contains holderId releases it, in map order. An unknown id
        // changes nothing.
        for (entry in useCases.entries.toList()) {
            val value = entry.value
            if (!value.refList.remove(holderId)) continue
            value.useCase!!.clean(holderId)
            if (value.refList.size < 1) {
                value.useCase!!.close()
                value.useCase = null
                useCases.remove(entry.key)
            }
        }
    }

    @Synchronized
    fun <T : UseCase> createCloseableUseCase(useCaseClass: Class<T>): CloseableUseCase<T> {
        val cuc = CloseableUseCase<T>()
        cuc.useCase = obtainUseCase(
            cuc.holder, useCaseClass
        )
        return cuc
    }

    @Synchronized
    fun <T : UseCase> obtainUseCase(
        holderUseCase: UseCaseHolder,
        useCaseClass: Class<T>
    ): T {
        val useCase: UseCase
        if (!useCases.containsKey(useCaseClass.name)) {
            val ref = UseCaseRef()
            // Built by reflection, so the class needs an accessible no-argument constructor.
            useCase = useCaseClass.newInstance()
            ref.useCase = useCase
            useCase.open()
            useCases[useCaseClass.name] = ref
        } else {
            useCase = useCases[useCaseClass.name]!!.useCase as T
        }
        // A holder asking twice is listed once, so one release drops it.
        if (!useCases[useCaseClass.name]!!.refList.contains(holderUseCase.holderId)) {
            useCases[useCaseClass.name]!!.refList.add(holderUseCase.holderId)
        }
        return useCase as T
    }
}
