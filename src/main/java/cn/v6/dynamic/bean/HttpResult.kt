/*
 * A sealed set of failure results: either a caught throwable, or a flag with a message.
 */
package cn.v6.dynamic.bean

import androidx.annotation.Keep

@Keep
sealed class HttpResult{
    /** 异常信息*/
    class ThrowableHttpResult(val throwable: Throwable) : HttpResult()

    /** 错误信息**/
    class ErrorHttpResult(val flag :String,val message: String) : HttpResult()
}
