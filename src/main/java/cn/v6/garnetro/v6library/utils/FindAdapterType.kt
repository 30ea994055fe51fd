/*
 * Holds string keys that name feed sections such as hot news, rankings, mini videos and new
 * messages.
 */
package cn.v6.garnetro.v6library.utils

class FindAdapterType {
    companion object{
        const val HOTNEWS = "hotNews"
        const val HOTGAME = "hotHappy"
        const val HOTEVENT = "hotEvent"
        const val STARRANK = "wealthRank"
        const val RICHRANK = "coin6Rank"
        const val SMALLVIDEO = "miniVideo"
        const val NEWMSG = "newMsg"
    }

}
