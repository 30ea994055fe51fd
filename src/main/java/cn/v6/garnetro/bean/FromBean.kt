/*
 * Sender identity: uid, rid and alias, each possibly null.
 */
package cn.v6.garnetro.bean

data class FromBean(var uid: String?, var rid: String?, var alias: String?)
