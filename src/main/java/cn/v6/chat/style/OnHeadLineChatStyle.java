/*
 * Builds a "congratulations A、B、C on the headline" line from the first three entries of the
 * message's top8 list. It colors the whole line with a default color and lays a NoLineClickSpan
 * over each alias, so a tap reports that user through the listener taken from
 * OnPublicChatStyleListener at construction. Entries 0 to 2 must exist.
 */
package cn.v6.chat.style;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import cn.v6.chat.callback.OnPublicChatStyleListener;
import cn.v6.chat.callback.SetClickableSpanListener;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.OnHeadlineBean;
import cn.v6.garnetro.v6library.bean.OnHeadlineBeans;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.widget.DraweeTextView;

import com.enjoy.bulletchat.R;

/**
 * 上头条
 */
public class OnHeadLineChatStyle implements IChatStyle{

    /**
     * Read once from the style listener; a later change of listener there is not seen.
     */
    private final SetClickableSpanListener clickListener;
    private final int defaultColor;

    public OnHeadLineChatStyle(OnPublicChatStyleListener styleListener) {
        this.clickListener = styleListener.getSetClickableSpanListener();
        this.defaultColor = ContextCompat.getColor(ContextHolder.getContext(), R.color.public_chat_default_color);
    }

    @Override
    public void onStyle(DraweeTextView textContent, RoommsgBean data) {
        OnHeadlineBeans headlineBeans = data.getHeadlineBeans();
        // Indexes 0, 1 and 2 are read with no size check, so a list with fewer than three entries
        // fails here.
        String nameTow = "恭喜"+((OnHeadlineBean) headlineBeans.getTop8().get(0)).getAlias()
                +"、"+((OnHeadlineBean) headlineBeans.getTop8().get(1)).getAlias()
                +"、"+((OnHeadlineBean) headlineBeans.getTop8().get(2)).getAlias()+"上头条了！";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(nameTow);
        // The default color spans the whole line; the name spans paint their own color on top
        // through updateDrawState.
        spannableString.setSpan(new ForegroundColorSpan(defaultColor), 0, spannableString.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        for (int i = 0; i < 3; i++) {
            OnHeadlineBean headlineBean = (OnHeadlineBean) headlineBeans.getTop8().get(i);
            UserInfoBean userInfoBean = new UserInfoBean();
            userInfoBean.setUid(headlineBean.getUid());
            userInfoBean.setUname(headlineBean.getAlias());
            userInfoBean.setUrid(headlineBean.getRid());
            // indexOf finds the first match, so with aliases "A", "A", "B" the first two spans
            // both land at index 2 (just after the two-character "恭喜") and the second "A" gets no
            // span of its own.
            int indexOf = nameTow.indexOf(headlineBean.getAlias());
            NoLineClickSpan nameNoLineClickSpan = new NoLineClickSpan(userInfoBean,clickListener, ContextCompat.getColor(ContextHolder.getContext(),R.color.full_chat_name));
            // Flags 0 is used for the name spans, unlike the SPAN_EXCLUSIVE_EXCLUSIVE on the color
            // span above.
            spannableString.setSpan(nameNoLineClickSpan, indexOf, indexOf+headlineBean.getAlias().length(), 0);
        }
        setTextContent(textContent,spannableString);
    }

    @Override
    public void setTextContent(DraweeTextView textContent, CharSequence content) {
        // Only the text is set; size, background and color stay as the view already had them.
        textContent.setText(content);
    }
}
