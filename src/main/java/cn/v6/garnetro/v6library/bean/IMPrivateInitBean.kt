/*
 * Serializable holder for private chat setup data: games, background URL, display and ranking
 * flags, plus the love-related texts, gifts and room rules. Lists start empty rather than null,
 * and most integer flags start at 0.
 */
package cn.v6.garnetro.v6library.bean

import java.io.Serializable

class IMPrivateInitBean : Serializable {
    var gameList: List<GroupInitBean.Game>? = ArrayList()
    var appBackgroundUrl: String? = null
    var isTop = 0
    /**
     * Starts at -1, unlike the other integer fields, which start at 0.
     */
    var vLoveIsShowTips =  -1
    var bindMobile = 0
    var isShowPrepareMasterButton = 0
    /**
     * A non-null empty array by default, so it can be iterated before it is assigned.
     */
    var tipsMsg = arrayOf<String>()
    var vLoveImGiftList: List<GiftInfo>? = ArrayList()
    var iconRank = 0
    var friendRank = 0
    var isShowFriendRank = 0
    var vLoveIsAnchor:Int = 0
    var vLoveQuickMsg: List<String>? = ArrayList()  //情侣文案
    var loveYouNum = 0
    var byLoveYouUrl: String? = null
    var vLoveIsPayAddFriend: String? = null  //情侣加好友是否需要付费
    var vLoveImAwardMsg: String? = null        //手机APP和TV摇摇情侣id互动文案
    var proxy: ProxyInfo? = null                    //二人看点房间的二人代理状态


    var vLoveImGift: SendGiftInfo? =null        //手机APP和TV密友id送红花礼物波文案
    var vLoveChatLock : String? =null	        //手机APP和TV摇摇情侣id锁文案
    var vLoveChatProgress : String? = null         //手机APP和TV摇摇情侣id进度文案
    var vLoveChat : LoveChat? =null	            //手机APP和TV情侣id的情侣值信息
    var vLoveOnRoom : LoveOnRoom? =null	        //密友id上麦要求
}
