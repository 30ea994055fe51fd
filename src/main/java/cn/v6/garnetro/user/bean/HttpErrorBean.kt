/*
 * Sealed result with exactly two cases, so a when expression over it can cover both without an
 * else branch.
 */
package cn.v6.garnetro.user.bean

/**
 * 请求失败：服务器返回的错误（flag、content），或请求异常
 */
sealed class HttpErrorBean {
    class ErrorHttpResult(val flag: String, val message: String) : HttpErrorBean()
    class ThrowableHttpResult(val throwable: Throwable) : HttpErrorBean()
}
