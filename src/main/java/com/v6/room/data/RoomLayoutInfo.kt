/*
 * Describes one positioned item in a room region by id, coordinates, size, weight and visibility;
 * the constants are weight values for particular room views.
 */
package com.v6.room.data

/**
 * Equality covers all seven fields, which RoomLayoutMap.writeLayoutInfo uses to detect whether a
 * visitor changed an entry.
 */
data class RoomLayoutInfo(
        var id: String,
        var x: Int = 0,
        var y: Int = 0,
        var width: Int = 0,
        var height: Int = 0,
        var weight: Int = 0,
        var visibility: Int = 0) {

    companion object {
        const val USER_ACE_WEIGHT = 6
        const val RANK_GAME_WEIGHT = 7
        const val MULTI_USER_PK_WEIGHT = 15
        const val PK_WEIGHT = 16
        //房间中间H5位置
        const val ROOM_MIDDLE_H5_WEIGHT =17

        //广告位位置
        const val AD_POS_ONE_WEIGHT = 32
        const val AD_POS_FOUR_WEIGHT = 33
        const val AD_POS_THREE_WEIGHT = 34
        const val AD_POS_TWO_WEIGHT = 35

        //宝箱弹窗
        const val CELEBRATION_CHEST_VIEW = 26
        //我的足迹
        const val MY_TRACE_WEIGHT = 46
        //房间聊天
        const val ROOM_CHAT_WEIGHT = 47
    }

}
