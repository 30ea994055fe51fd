/*
 * Serializable holder for a topic's name and id; its string form is only the name.
 */
package cn.v6.dynamic.richtext.model

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class TopicModel(var topicName: String = "", var topicId: String = "") : Serializable {

    override fun toString(): String {
        return topicName
    }

}
