/*
 * Describes one leak's GC path: its root, its reason, an instance count and a signature. toString
 * prints these fields followed by every OomPath step.
 */
package cn.v6.garnetro.koom

data class OomGcPath(
    var gcRoot: String,
    var instanceCount: Int,
    var leakReason: String,
    var path: List<OomPath>,
    var signature: String
) {

    override fun toString(): String {
        return ("\nSignature: ${signature}" +
                "\nInstanceCount: ${instanceCount}" +
                "\nLeakReason: ${leakReason}" +
                "\nGcRoot: ${gcRoot}" +
                "\n${buildPathText()}")
    }

    /**
     * Each path step is followed by a newline, so an empty path adds nothing.
     */
    private fun buildPathText(): String {
        val sb = StringBuilder()
        path.forEach {
            sb.append(it.toString()).append("\n")
        }
        return sb.toString()
    }

}
