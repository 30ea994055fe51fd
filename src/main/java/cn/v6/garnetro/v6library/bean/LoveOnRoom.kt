/*
 * Six nullable strings with no defaults, so every constructor call must pass all six.
 */
package cn.v6.garnetro.v6library.bean

data class LoveOnRoom(var rid: String?, var uid: String?, var alias: String?, var picuser: String?,
                      var videoTemplate: String?, var templateAlias: String?
)
