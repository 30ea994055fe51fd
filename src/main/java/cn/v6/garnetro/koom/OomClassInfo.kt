/*
 * Holds one class's instance count and leaked instance count from a heap report, and toString
 * prints each field labeled on its own line.
 */
package cn.v6.garnetro.koom

data class OomClassInfo(
    var className: String,
    var instanceCount: Int,
    var leakInstanceCount: Int,
) {

    override fun toString(): String {
        return "ClassName: ${className}" +
                "\nInstanceCount: ${instanceCount}" +
                "\nLeakInstanceCount: ${leakInstanceCount}"
    }

}
