/*
 * Renders a message's HTML content as plain text in the message's own color, falling back to
 * white, and appends a clickable greeting icon. Clicking it sends a greet request for the sender
 * fid and nowBehavior through a request object created on the first valid click and reused after
 * that, showing a toast when the success message is non-empty. The listener supplies the activity
 * that the request callback reports.
 */
package cn.v6.chat.style;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.v6.chat.callback.OnPublicChatStyleListener;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.request.GetAnchorPotentialListRequest;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.Html2Text;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.garnetro.v6library.widget.ImageSpanCenter;

import com.enjoy.bulletchat.R;

public class AnchorPotentialStyle implements IChatStyle {
    public static final String TAG = "AnchorPotentialStyle";
    private OnPublicChatStyleListener listener;

    private GetAnchorPotentialListRequest potentialListRequest;

    public AnchorPotentialStyle(OnPublicChatStyleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStyle(DraweeTextView textView, RoommsgBean roommsgBean) {
        String content = roommsgBean.getContent();
        // Empty content returns before setText, so the view keeps its previous text.
        if (TextUtils.isEmpty(content))
            return;

        String chatText = Html2Text.convertHtmlToText(content);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(chatText);
        int wordcolor = ContextCompat.getColor(ContextHolder.getContext(), R.color.white);
        // parseColor throws on a null or malformed color string; the exception is caught and white
        // stays.
        try {
            wordcolor = Color.parseColor(roommsgBean.getColor());
        } catch (Exception e) {
            e.printStackTrace();
        }
        spannableStringBuilder.setSpan(new ForegroundColorSpan(wordcolor), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(" *");
        // The appended "*" is a one-character placeholder; icon and click span share its range, so
        // tapping the icon triggers the greet.
        int startIndex = spannableStringBuilder.toString().lastIndexOf("*");
        int endIndex = startIndex + 1;
        if (Html2Text.checkSpanRangeLen(spannableStringBuilder.toString(), startIndex, endIndex)) {
            spannableStringBuilder.setSpan(new ImageSpanCenter(ContextHolder.getContext(),
                    R.drawable.chat_greet_icon), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(createClickSpan(roommsgBean.getFid(), roommsgBean.getNowBehavior()),
                    startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A trailing space follows the icon.
            spannableStringBuilder.append(" ");
        }
        setTextContent(textView, spannableStringBuilder);
    }

    @Override
    public void setTextContent(DraweeTextView textView, CharSequence text) {
        textView.setText(text);
    }

    private ClickableSpan createClickSpan(final String uid, final String showType) {
        return new ClickableSpan() {

            @Override
            public void onClick(View view) {
                // Taps that come too quickly after the last one are ignored.
                if (FastDoubleClickUtil.isFastDoubleClick())
                    return;
                sendGreet(uid, showType);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the icon area white and without the default link underline.
                ds.setColor(ContextCompat.getColor(ContextHolder.getContext(), R.color.white));
                ds.setUnderlineText(false);
            }
        };
    }


    /**
     * Does nothing when either argument is empty. The second argument of sendGreet is always an
     * empty string.
     */
    private void sendGreet(@Nullable String uid, @Nullable String showType) {
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(showType)) {
            if (potentialListRequest == null) {
                potentialListRequest = new GetAnchorPotentialListRequest(new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {

                    @Override
                    public void onSucceed(String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showToast(msg);
                        }
                    }

                    // Failures give the user no feedback; only a non-empty success message is
                    // shown.
                    @Override
                    public void error(Throwable e) {

                    }

                    @Override
                    public void handleErrorInfo(String code, String msg) {

                    }

                    @Override
                    public Activity getShowActivity() {
                        return getListenerActivity();
                    }
                }));
            }
            potentialListRequest.sendGreet(uid, "", showType);
        }
    }

    /**
     * Null when the style was built without a listener.
     */
    @Nullable
    private Activity getListenerActivity() {
        if (listener != null)
            return listener.getActivity();
        return null;
    }
}
