/*
 * Mutable data holder for a player's uid, picuser, mark flag and score.
 */
package cn.v6.multivideo.sweep

data class SweepUserBean(
        var uid: String?,
        var picuser: String?,
        var isMark: Boolean,
        var score: Int
) {
    override fun toString(): String {
        return "SweepUserBean(uid=$uid, picuser=$picuser, isMark=$isMark, score=$score)"
    }
}
