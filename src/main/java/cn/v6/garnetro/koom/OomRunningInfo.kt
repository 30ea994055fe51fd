/*
 * Holds running-context values as plain fields; toString prints only five of them, one per line.
 */
package cn.v6.garnetro.koom

data class OomRunningInfo(
    var analysisReason: String,
    var appVersion: String,
    var buildModel: String,
    var currentPage: String,
    var dumpReason: String,
    var jvmMax: String,
    var jvmUsed: String,
    var koomVersion: String,
    var manufacture: String,
    var nowTime: String,
    var pss: Int,
    var rss: Int,
    var sdkInt: Int,
    var hreadCount: Int,
    var usageSeconds: Int,
    var vss: Int
) {
    override fun toString(): String {
        // No leading newline here, so in OomInfo's report this text directly follows the last
        // reference chain.
        return "CurrentPage: ${currentPage}" +
                "\nBuild.VERSION.SDK_INT: ${sdkInt}" +
                "\nBuild.MANUFACTURER: ${manufacture}" +
                "\nAppVersion: ${appVersion}" +
                "\nKOOM Version: ${koomVersion}"
    }
}
