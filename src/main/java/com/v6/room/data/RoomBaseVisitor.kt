/*
 * Base for room layout visitors: loadingData fetches the shared layout map from the
 * router-provided provider and subscribes to RoomLayoutChangeEvent, re-reading the map when
 * another visitor changes a key this one watches. loadingData must run before anything touches
 * roomLayoutMap.
 */
package com.v6.room.data

import cn.v6.router.launcher.V6Router
import cn.v6.garnetro.v6library.utils.LogUtils
import com.common.base.util.bindLifecycle
import com.common.bus.V6RxBus
import com.uber.autodispose.ObservableSubscribeProxy
import com.v6.room.api.RoomLayoutMapProvider
import com.v6.room.bean.RoomLayoutChangeEvent
import io.reactivex.android.schedulers.AndroidSchedulers

abstract class RoomBaseVisitor: RoomLayoutVisitor {

    protected lateinit var roomLayoutMap: RoomLayoutMap
    private val layoutProvider: RoomLayoutMapProvider = V6Router.getInstance().navigation(RoomLayoutMapProvider::class.java)

    /**
     * Lets subclasses test the lateinit map before use, since reading it uninitialized throws.
     */
    protected fun checkRoomLayoutMapInit() = this::roomLayoutMap.isInitialized

    fun loadingData() {
        // With no room owner nothing is set up, so the map stays uninitialized and no events
        // arrive.
        layoutProvider.obtainRoomOwner()?.let { owner ->
            roomLayoutMap = layoutProvider.obtainRoomLayoutMap()
            val property: ObservableSubscribeProxy<RoomLayoutChangeEvent> =
                    V6RxBus.toObservable(getId(), RoomLayoutChangeEvent::class.java)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .`as`(bindLifecycle(owner))
            property.subscribe({   roomLayoutChangeEvent ->
                LogUtils.d(getId(), "RoomLayoutChangeEvent : " + roomLayoutChangeEvent)
                // Skips events caused by this visitor's own write.
                if (getId() == roomLayoutChangeEvent.causeChangedVisitorId) {
                    return@subscribe
                }
                for (identity in roomLayoutChangeEvent.identity) {
                    // One matching key is enough; the break keeps it to one read per event even
                    // when several keys match.
                    if (getVisitorIdentity().contains(identity)) {
                        roomLayoutMap.readLayoutInfo(this)
                        break
                    }
                }
            }, {   tr ->
                LogUtils.e(getId(), "RoomLayoutChangeEvent error : " + "\n" + tr)
            })
        }
    }
}
