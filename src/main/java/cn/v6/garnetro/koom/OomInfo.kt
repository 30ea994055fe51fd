/*
 * Holds one heap analysis result and renders it as a text report via toString, appending status,
 * class entries, reference chains and running info in that order.
 */
package cn.v6.garnetro.koom

import cn.v6.garnetro.v6library.utils.CollectionUtils

data class OomInfo(
    var analysisDone: Boolean,
    var classInfos: List<OomClassInfo? >,
    var gcPaths: List<OomGcPath? >,
    var runningInfo: OomRunningInfo
) {
    /**
     * 拼接类信息
     */
    private fun joinClassInfos(): String {
        val sb = StringBuilder()
        if(CollectionUtils.isEmpty(classInfos)){
            return ""
        }else{
            for (info in classInfos) {
                sb.append(info.toString())
                // indexOf gives the first equal entry, so the separator is skipped only where that
                // entry sits last; [a, b] renders as a, newline, b.
                if (classInfos.indexOf(info) != classInfos.size - 1) {
                    sb.append("\n")
                }
            }
        }
        return sb.toString()
    }

    /**
     * 拼接引用链
     */
    private fun joinGcPaths(): String {
        val sb = StringBuilder()
        if(CollectionUtils.isEmpty(gcPaths)){
            // Unlike an empty class list, which gives an empty string, an empty path list yields
            // one newline.
            sb.append("\n")
        }else{
            for (path in gcPaths) {
                sb.append(path.toString())
                if (gcPaths.indexOf(path) != gcPaths.size - 1) {
                    sb.append("\n")
                }
            }
        }
        return sb.toString()
    }

    override fun toString(): String {
        return "\nAnalysisDone: ${analysisDone}" +
                "\nClassInfo:\n${joinClassInfos()}" +
                "${joinGcPaths()}" +
                "${runningInfo}"

    }
}
