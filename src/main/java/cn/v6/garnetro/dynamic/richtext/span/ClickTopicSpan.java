/*
 * A ClickableSpan for a topic in text: updateDrawState paints it in the given color with no
 * underline, and onClick hands the clicked view and its TopicModel to the callback.
 */
package cn.v6.garnetro.dynamic.richtext.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import cn.v6.dynamic.richtext.listener.SpanTopicCallBack;
import cn.v6.dynamic.richtext.model.TopicModel;

/**
 * 文本中可点击的 #话题#，点击时回调所属话题
 */
public class ClickTopicSpan extends ClickableSpan {
    private final TopicModel topicModel;
    private final int color;
    private final SpanTopicCallBack callBack;

    public ClickTopicSpan(TopicModel topicModel, int color, SpanTopicCallBack callBack) {
        this.topicModel = topicModel;
        this.color = color;
        this.callBack = callBack;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // A null callback is allowed; the click is then ignored.
        if (callBack != null) {
            callBack.onClick(widget, topicModel);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(color);
        // Turns off the underline that ClickableSpan draws by default, so only the color marks the
        // topic.
        ds.setUnderlineText(false);
    }
}
