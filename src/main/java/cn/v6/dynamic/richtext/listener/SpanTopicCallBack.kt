package cn.v6.dynamic.richtext.listener

import android.view.View
import cn.v6.dynamic.richtext.model.TopicModel

/**
 * Click on a #topic in rich text.
 */
interface SpanTopicCallBack {
    fun onClick(view: View, topicModel: TopicModel)
}
