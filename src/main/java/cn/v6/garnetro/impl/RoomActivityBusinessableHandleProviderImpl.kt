/*
 * Factory registered under a router path that builds a new RoomActivityBusinessableHandleImpl on
 * every call. Each returned handle therefore needs its own initBusinessable call before its
 * getters return data.
 */
package cn.v6.garnetro.impl

import cn.v6.router.facade.annotation.Route

import com.v6.room.api.RoomActivityBusinessableHandle
import com.v6.room.api.RoomActivityBusinessableHandleProvider

@Route(path = "/garnetro/businessable")
class RoomActivityBusinessableHandleProviderImpl: RoomActivityBusinessableHandleProvider {

    /**
     * 创建RoomActivityBusinessableHandle实现类的实例
     */
    override fun createRoomActivityBusinessableHandle(): RoomActivityBusinessableHandle {
        return RoomActivityBusinessableHandleImpl()
    }


}
