package cn.v6.multivideo.event

/**
 *des:Pk游戏事件的状态
 */

enum class MultiPkGameEventFlag {
    /**
     * 主要处理游戏状态中邀请的获取:
     * 具体操作中，隐藏“皇冠+pk”图标，课显“邀请中”，并且开启定时器自动关闭
     *
     */
    GAME_PK_FLAG_INVITE,

    /**
     *  接受按钮不需要连任何监听处理
     *  主要处理游戏状态中   接受的获取:
     *  动画 以及 正在游戏中
     */
    GAME_PK_FLAG_AGREE,

    /**
     *  麦上已有人接受,pk游戏结束
     */
    GAME_PK_FLAG_OVER,
    /**
     * 邀请 到时了 自动关闭 邀请pop
     */
    GAME_PK_FLAG_POP_CLOSE

}
