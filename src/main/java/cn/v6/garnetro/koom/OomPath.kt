/*
 * One reference-chain step, printed as reference and type, with the declaring class on a second
 * line when present.
 */
package cn.v6.garnetro.koom

import android.text.TextUtils

data class OomPath(
    var declaredClass: String,
    var reference: String,
    var referenceType: String
) {
    override fun toString(): String {
        var result = "$reference $referenceType"
        if (!TextUtils.isEmpty(declaredClass)) {
            result = "$result\n$declaredClass"
        }
        return result
    }
}
