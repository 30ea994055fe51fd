/*
 * A hub that posts each event to this process's bus first, then to every sub service registered
 * under a process id, so all connected processes receive it.
 */
package com.common.bus

import java.util.concurrent.ConcurrentHashMap

object MainService : IMainService {

    private val subServices = ConcurrentHashMap<Int, ISubService>()

    override fun postEvent(event: BaseEvent) {
        V6RxBusImp.postEvent(event)
        for (entry in subServices.entries) {
            entry.value.postEvent(event)
        }
    }

    override fun register(pid: Int, subService: ISubService) {
        this.subServices.put(pid, subService)
    }

    override fun unregister(pid: Int) {
        this.subServices.remove(pid)
    }

}
