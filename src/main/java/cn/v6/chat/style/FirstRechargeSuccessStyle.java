/*
 * Shows a first-recharge announcement in orange, followed by a tappable "click to congratulate"
 * image. onStyle pads the content, appends the label and lays a click span and an image span over
 * the same range. A tap first goes through a login check, then reports the padded content and the
 * listener's uid back to the same listener.
 */
package cn.v6.chat.style;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;

import cn.v6.chat.callback.OnPublicChatStyleListener;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.garnetro.v6library.widget.ImageSpanCenter;

import com.enjoy.bulletchat.R;

/**
 * 首次充值成功
 */
public class FirstRechargeSuccessStyle implements IChatStyle{

    /**
     * Supplies the activity for the login check and the uid, and receives the congratulation
     * click; the constructor is package-private and expects it non-null.
     */
    private OnPublicChatStyleListener styleListener;

    FirstRechargeSuccessStyle(@NonNull OnPublicChatStyleListener styleListener) {
        this.styleListener = styleListener;
    }

    @Override
    public void onStyle(DraweeTextView textContent, RoommsgBean data) {
        // Five trailing spaces separate the announcement from the image; they are part of the
        // content passed to the click callback.
        String content = data.getContent()+"     ";
        String text = content + " 点击恭喜 ";

        SpannableString spannableString = new SpannableString(text);
        // The range is content.length() to text.length()-1, which leaves out the final space: with
        // a content of 8 characters and a 6-character label, the text is 14 long and the span
        // covers 8..13.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // If the user is not logged in, the helper gets the activity to prompt, and the
                // callback is skipped.
                if (UserInfoUtils.isLoginWithTips(styleListener.getActivity())){
                    styleListener.onClickFirstRechargeCongratlations(content,styleListener.getUid());
                }
            }
        },content.length(),text.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The image span uses the same range, so the icon is drawn in place of the label text and
        // taps on it hit the click span; clicks only fire if the view has a movement method such
        // as LinkMovementMethod.
        spannableString.setSpan(new ImageSpanCenter(ContextHolder.getContext(), R.drawable.icon_click_congratulations),content.length(),text.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTextContent(textContent,spannableString);
    }

    @Override
    public void setTextContent(DraweeTextView textContent, CharSequence content) {
        textContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,DensityUtil.getResourcesDimension(R.dimen.room_chat_other_text_size));
        // A fixed orange text color is set here; the other styles shown do not reset the text
        // color.
        textContent.setTextColor(Color.parseColor("#FF9333"));
        textContent.setText(content);
    }
}
