/*
 * Renders system private messages as chat bubbles whose text can end in a tappable "查看详情" label
 * with an icon. bindView takes the text from the detail payload and passes it through
 * filterMessageByTag, which strips HTML when an anchor tag is present. It then passes the text
 * through getSpannableString, which adds the link styling when the payload has a URL. newView must
 * run first for a row, because bindView reads the ViewHolder that newView stores as the view tag.
 * Each bind of a message whose detail uid differs from one fixed value also records the underlying
 * Message in a static list, which getDeleteMessages returns as an array.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.im6moudle.message.SystemPrivateMsg;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.Html2Text;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.widget.ImageSpanCenter;

import com.example.im6moudle.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
* @Description:    系统消息
*/
@ProviderTag(messageContent = SystemPrivateMsg.class,
        showSummaryWithName = false)
public class SystemPrivateMessageProvider extends IContainerItemProvider.MessageProvider<SystemPrivateMsg> {

    /**
     * Returns {display text, first href}. If msg has no "</a>" the result is {msg, ""}, and a null
     * msg gives {null, ""}. An exception keeps whatever was set before it, so a failed href lookup
     * (for example an empty match list) still leaves the converted text with an empty href.
     */
    private String[] filterMessageByTag(@Nullable String msg) {
        String[] arr = new String[]{msg, ""};
        if (msg != null) {
            if (msg.contains("</a>")) {
                try {
                    arr[0] = Html2Text.convertHtmlToText(msg);
                    List<String> matchResult = Html2Text.match(msg, "a", "href");
                    arr[1] = matchResult.get(0);
                } catch (Exception e) {
                }
            }
        }
        return arr;
    }

    /**
     * Static, so it is shared by every instance of this provider for the life of the process. Only
     * bindView adds to it, with no duplicate check, so binding the same row again adds its Message
     * again.
     */
    private static List<Message> deleteMessages = new ArrayList<>();

    /**
     * Copies the current list into a new array, so later additions to the list do not change the
     * array already returned.
     */
    public static Message[] getDeleteMessages() {
        Message[] result = new Message[deleteMessages.size()];
        deleteMessages.toArray(result);
        return result;
    }

    class ViewHolder {
        TextView message;
    }


    /**
     * When url is empty the builder comes back with no spans at all. Otherwise the whole text
     * becomes one clickable span.
     */
    private SpannableStringBuilder getSpannableString(Context context, @NonNull String msg, @NonNull String url) {
        SpannableStringBuilder text = new SpannableStringBuilder(msg);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (FastDoubleClickUtil.isFastDoubleClick()) { //限制快速点击跳转
                    return;
                }
                if (!TextUtils.isEmpty(url)) {
                    IntentUtils.gotoEvent(context, url, "");
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Not calling super keeps the TextView's own text color, so only the underline is
                // turned off.
                ds.setUnderlineText(false);
            }
        };
        if (!TextUtils.isEmpty(url)) {
            // Example: for msg "abc" the text grows to 11 chars and the appended "*" sits at index
            // 10. That makes start 6, so the spans from 6 to 10 cover exactly the four characters
            // 查看详情, and the icon replaces the "*" from 10 to 11. lastIndexOf finds the appended
            // "*" even if msg contains one of its own.
            text.insert(text.length(), " \n\n查看详情*");
            int end = text.toString().lastIndexOf("*");
            int start = end - 4;
            ImageSpanCenter imageSpanCenter = new ImageSpanCenter(ContextHolder.getContext(), R.drawable.im_icon_system_url_more);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#888888"));
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
            text.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(imageSpanCenter, end, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Because the span starts at 0, a tap anywhere in the bubble text opens the URL, not
            // only on the detail label.
            text.setSpan(clickableSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_system_private_message, null);
        ViewHolder holder = new ViewHolder();
        holder.message = (TextView) view.findViewById(R.id.message_text);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, SystemPrivateMsg content, UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.message.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_right);
        } else {
            holder.message.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_left);
        }
        if (content.getDetailMessage() != null) {
            String msg = content.getDetailMessage().getMsg();
            String[] arr = filterMessageByTag(msg);
            if (!TextUtils.isEmpty(arr[0])) {
                // The link target comes from the payload's own url field, not from the href that
                // filterMessageByTag extracted.
                SpannableStringBuilder text = getSpannableString(v.getContext(), arr[0], content.getDetailMessage().getUrl());
                // LinkMovementMethod is what lets taps reach the ClickableSpan.
                holder.message.setMovementMethod(LinkMovementMethod.getInstance());
                holder.message.setText(text);
            } else {
                holder.message.setText(msg);
            }
        }

        if (content.getDetailMessage() != null) {
            // Messages from the one uid compared here are not added to deleteMessages. Every other
            // uid adds an entry on each bind.
            if (!"900000001".equals(content.getDetailMessage().getUid())) {
                deleteMessages.add(data.getMessage());
            }
        }
    }

    /**
     * 会话界面中，这条消息自定义的展示方式，即如何显示在会话列表中
     *
     * @param content 消息实体
     * @return {@link Spannable} 消息缩略内容
     */
    @Override
    public Spannable getContentSummary(SystemPrivateMsg content) {
        // Ignores content, so every message of this type shows the same summary.
        return new SpannableString("这是一条自定义消息CustomizeMessage");
    }


    @Override
    public void onItemClick(View view, int position, SystemPrivateMsg content, UIMessage message) {
    }
}
