/*
 * Holds the room's layout entries per region key and routes all access through visitors:
 * readLayoutInfo hands a visitor copies of its keys' lists, and writeLayoutInfo stores the lists a
 * visitor changed and posts one RoomLayoutChangeEvent naming those keys and the writer, which
 * other RoomBaseVisitor subscribers answer by reading again.
 */
package com.v6.room.data

import cn.v6.garnetro.v6library.utils.LogUtils
import com.common.bus.V6RxBus
import com.v6.room.bean.RoomLayoutChangeEvent

/**
 * 整个房间区域布局排序Map
 */
class RoomLayoutMap {

    private val layoutsByKey = HashMap<String, List<RoomLayoutInfo>>()

    /**
     * Seeds each region key with an empty list; keys not seeded here are ignored by both read and
     * write.
     */
    init {
        layoutsByKey[keyTitleRegion] = ArrayList()
        layoutsByKey[keyVideoRegion] = ArrayList()
        layoutsByKey[keyChatRegion] = ArrayList()
        layoutsByKey[keyCenterRegion] = ArrayList()
        layoutsByKey[keyLeftTop] = ArrayList()
        layoutsByKey[keyRightTop] = ArrayList()
        layoutsByKey[keyRightBottom] = ArrayList()
        layoutsByKey[keyLeftBottom] = ArrayList()
    }

    companion object {
        const val keyTitleRegion = "title_region"
        const val keyVideoRegion = "video_region"
        //房间聊天区域
        const val keyChatRegion = "chat_region"

        // 房间区域
        const val keyCenterRegion = "key_center_region"
        const val keyLeftTop = "key_left_top"
        const val keyRightTop = "key_right_top"
        const val keyRightBottom = "key_right_bottom"
        const val keyLeftBottom = "key_left_bottom"
    }

    /**
     * Removes the keys themselves, so later reads get an empty map and writes change nothing.
     */
    fun clear() {
        layoutsByKey.clear()
    }

    /**
     * 读取整个表
     */
    fun readLayoutInfo(visitor: RoomLayoutVisitor) {
        val info = HashMap<String, List<RoomLayoutInfo>>()
        for (key in visitor.getVisitorIdentity()) {
            if (layoutsByKey.containsKey(key)) {
                // Copies each entry so a visitor editing what it received cannot alter the stored
                // list.
                val infoArray = layoutsByKey[key]?.map { it.copy() }?.toMutableList()
                infoArray?.let {
                    info[key] = infoArray
                }
            }
        }

        visitor.onRead(info)
    }

    fun writeLayoutInfo(visitor: RoomLayoutVisitor) {
        val ids = ArrayList<String>()
        for (key in visitor.getVisitorIdentity()) {
            if (layoutsByKey.containsKey(key)) {
                val oldInfos = layoutsByKey[key]
                oldInfos?.let {
                    val oldInfosCopy = it.toMutableList().map { info -> info.copy() }
                    val newInfos = visitor.onWrite(key, oldInfosCopy)
                    // 校验两个数组是否相同
                    if (newInfos.indices == it.indices) {
                        for (i in newInfos.indices) {
                            if (newInfos[i] != it[i]) {
                                layoutsByKey[key] = newInfos
                                // Guards against the same key appearing twice in the visitor's
                                // identity.
                                if (!ids.contains(key)) {
                                    ids.add(key)
                                }
                                break
                            }
                        }
                    } else {
                        layoutsByKey[key] = newInfos
                        if (!ids.contains(key)) {
                            ids.add(key)
                        }
                        LogUtils.d(key, "writeInfo v6RxBus postEvent 1 $newInfos ; $it")
                    }
                }
            }
        }

        // One event per write, only when some key changed; returning equal entries posts nothing.
        if (ids.size > 0) {
            val event = RoomLayoutChangeEvent()
            event.identity = ids
            event.causeChangedVisitorId = visitor.getId()
            V6RxBus.postEvent(event)
        }
    }
}
