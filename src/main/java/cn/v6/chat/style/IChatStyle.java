/*
 * RoomChatStyleHandler calls onStyle once per message; PublicChatStyle's onStyle ends by passing
 * its built text to setTextContent.
 */
package cn.v6.chat.style;

import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.widget.DraweeTextView;

/**
 * 一种公聊消息样式：onStyle 按消息拼出文字，setTextContent 把文字和外观放到 TextView 上
 */
public interface IChatStyle {

    void onStyle(DraweeTextView textView, RoommsgBean roommsgBean);

    void setTextContent(DraweeTextView textView, CharSequence content);
}
