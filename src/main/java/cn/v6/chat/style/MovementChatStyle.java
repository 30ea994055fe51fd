/*
 * Installs LinkMovementMethod on the view so clickable spans set by other styles respond to taps;
 * it sets no text, which is why onStyle passes null content.
 */
package cn.v6.chat.style;

import android.text.method.LinkMovementMethod;

import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.widget.DraweeTextView;

public class MovementChatStyle implements IChatStyle{

    @Override
    public void onStyle(DraweeTextView textContent, RoommsgBean data) {
        setTextContent(textContent,null);
    }

    @Override
    public void setTextContent(DraweeTextView textContent, CharSequence content) {
        // A failure is only printed, so the view is left without link handling and the caller is
        // not affected.
        try {
            textContent.setMovementMethod(LinkMovementMethod.getInstance());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
