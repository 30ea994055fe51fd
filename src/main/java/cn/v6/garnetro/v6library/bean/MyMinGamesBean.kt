package cn.v6.garnetro.v6library.bean

import java.io.Serializable

// 我的小游戏入口数据
data class MyMinGamesBean(
        var icon: String? = "",
        var url: String? = "",
        var title: String? = ""
) : Serializable
