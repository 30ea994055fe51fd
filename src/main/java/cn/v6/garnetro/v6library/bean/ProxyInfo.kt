/*
 * Both integers default to zero, so an instance can be built without arguments.
 */
package cn.v6.garnetro.v6library.bean

data class ProxyInfo(var pxuid: Int = 0, var isProxy: Int = 0
)
