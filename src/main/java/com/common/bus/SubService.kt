/*
 * Events forwarded to this process through Hermes arrive here and are posted to the local bus; one
 * shared instance is created lazily.
 */
package com.common.bus

import xiaofei.library.hermes.annotation.MethodId

class SubService : ISubService {

    @MethodId("postEvent")
    override fun postEvent(event: BaseEvent) {
        V6RxBusImp.postEvent(event)
    }

    companion object {

        @Volatile
        private var instance: SubService? = null

        fun getInstance(): SubService {
            if (instance == null) {
                instance = SubService()
            }
            return instance!!
        }

    }

}
