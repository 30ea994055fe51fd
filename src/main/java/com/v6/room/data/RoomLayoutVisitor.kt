/*
 * Defines the contract between RoomLayoutMap and the views that read or rewrite region layouts,
 * plus the ids those views use.
 */
package com.v6.room.data

interface RoomLayoutVisitor {
    companion object {
        const val USER_ACE_VISITOR_ID = "UserAceView"
        const val RANK_GAME_VISITOR_ID = "RankGameView"
        const val MULTI_USER_PK_VISITOR_ID = "MultiUserPkView"
        const val PK_VISITOR_ID = "PkLayoutControl"
        // 房间中间H5位置
        const val ROOM_MIDDLE_H5_VISITOR_ID = "RoomMiddleWebView"
        // 广告位1
        const val AD_POS_ONE_VISITOR_ID = "AdPositionOne"
        // 广告位4
        const val AD_POS_FOUR_VISITOR_ID = "AdPositionFour"
        // 广告位3
        const val AD_POS_THREE_VISITOR_ID = "AdPositionThree"
        // 广告位2
        const val AD_POS_TWO_VISITOR_ID = "AdPositionTwo"
        // 宝箱弹窗
        const val CELEBRATION_CHEST_VISITOR_ID = "CelebrationChestView"
        // 我的足迹
        const val MY_TRACE__VISITOR_ID = "MyTraceView"
        // 房间聊天
        const val ROOM_CHAT_VISITOR_ID = "roomChatVisitorId"


    }
    fun getVisitorIdentity(): List<String>
    /**
     * Compared with causeChangedVisitorId so a visitor ignores events from its own writes.
     */
    fun getId(): String

    /**
     * Receives copies of one key's entries and returns the list to store; it is kept only if it
     * differs.
     */
    fun onWrite(key: String, infoArray: List<RoomLayoutInfo>): List<RoomLayoutInfo>
    fun onRead(infoMap: HashMap<String, List<RoomLayoutInfo>>)
}
