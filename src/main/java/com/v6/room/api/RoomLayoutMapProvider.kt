/*
 * Keeps one RoomLayoutMap for each room LifecycleOwner. bindingRoomOwner stores the current owner
 * weakly. obtainRoomLayoutMap creates that owner's map on the first request and returns the same
 * map after that. An entry goes away when its owner is destroyed or garbage-collected, because the
 * store is a WeakHashMap.
 */
package com.v6.room.api

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import cn.v6.router.facade.annotation.Route
import cn.v6.router.facade.template.IProvider
import com.v6.room.data.RoomLayoutMap
import java.lang.ref.WeakReference
import java.util.WeakHashMap

@Route(path = "/roombase/layout/map")
class RoomLayoutMapProvider : IProvider {
    private val roomLayoutMaps = WeakHashMap<LifecycleOwner, RoomLayoutMap>()

    private var ownerReference: WeakReference<LifecycleOwner>? = null

    fun bindingRoomOwner(owner: LifecycleOwner) {
        ownerReference = WeakReference(owner)
    }

    fun obtainRoomLayoutMap(): RoomLayoutMap {
        // Throws NullPointerException if no owner was bound or if the bound owner has already been
        // collected.
        val owner = obtainRoomOwner()!!
        var map = roomLayoutMaps[obtainRoomOwner()]
        if (map == null) {
            map = RoomLayoutMap()
            roomLayoutMaps[owner] = map
            // drop the owner's map once its lifecycle ends
            owner.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun release() {
                    roomLayoutMaps.remove(owner)
                }
            })
        }
        return map
    }

    /**
     * Null before any binding, or once the bound owner has been collected.
     */
    fun obtainRoomOwner(): LifecycleOwner? {
        return ownerReference?.get()
    }

    override fun init(context: Context?) {
    }
}
