/*
 * Maps a multi-person room template code to its status label and tells whether a code is one of
 * the radio templates (10, 11, 12).
 */
package cn.v6.garnetro.utils

/**
 * Description：多人房
 */
object MultiToolHelper {

    fun getStatusForTemplate(template: String): String {
        return when (template) {
            "0" -> "相亲中..."
            "1" -> "交友中..."
            "2" -> "娱乐中..."
            "3" -> "交友中..."
            "10" -> "交友电台"
            "11" -> "相亲电台"
            "12" -> "个人电台"
            else -> ""
        }

    }

    fun isRadioTemplateType(template: String?): Boolean {
        // A null template gives false, but a non-numeric string makes toInt throw.
        val type: Int? = template?.toInt()
        return type == 10 || type == 11 || type == 12
    }
}
