/*
 * Renders video-matchmaking system notices as chat bubbles. When the payload carries a URL, the
 * text ends in a link icon and opens that URL on tap. bindView takes the text from the nested
 * content payload, strips HTML through filterMessageByTag when an anchor tag is present, then
 * styles it in getSpannableString. newView must create the row first, because bindView reads the
 * ViewHolder stored as the view tag. The conversation summary shows the message text itself, or a
 * fixed label when any part of the payload is missing.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.v6.im6moudle.message.VideoLoveSysMsg;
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

import java.util.List;

/**
* @Description: 系统消息适配器 - 视频相亲提示消息适配器
*/
@ProviderTag(messageContent = VideoLoveSysMsg.class,
        showSummaryWithName = false)
public class VideoLoveSysMsgProvider extends IContainerItemProvider.MessageProvider<VideoLoveSysMsg> {


    /**
     * Returns {display text, first href}. Without "</a>" the result is {msg, ""}, and a null msg
     * gives {null, ""}. If the conversion or the href match throws, for example on an empty match
     * list, the values set before the failure are kept.
     */
    private String[] filterMessageByTag(@Nullable String msg) {
        String[] arr = new String[]{msg, ""};
        if (msg != null) {
            if (msg.contains("</a>")) {
                try {
                    //去除html标签
                    arr[0] = Html2Text.convertHtmlToText(msg);
                    List<String> matchResult = Html2Text.match(msg, "a", "href");
                    arr[1] = matchResult.get(0);
                } catch (Exception e) {
                }
            }
        }
        return arr;
    }

    class ViewHolder {
        TextView message;
    }


    /**
     * Without a url no span is added and the plain text comes back.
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
                // Skipping super and setting black explicitly keeps the clickable text black
                // instead of the link color, and without an underline.
                ds.setColor(ContextCompat.getColor(ContextHolder.getContext(), R.color.black));
                ds.setUnderlineText(false);
            }
        };
        if (!TextUtils.isEmpty(url)) {
            // Example: for msg "hi" the result is "hi *", four chars, and start is 3. The icon
            // span therefore covers only the appended "*", and the space before it stays visible.
            // lastIndexOf picks that trailing "*" even if msg has one of its own.
            text.insert(text.length(), " *");
            int start = text.toString().lastIndexOf("*");
            ImageSpanCenter imageSpanCenter = new ImageSpanCenter(ContextHolder.getContext(), R.drawable.room_chat_official_hyperlink);
            text.setSpan(imageSpanCenter, start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The clickable span covers the whole text, so a tap anywhere on it opens the url.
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
    public void bindView(View v, int position, VideoLoveSysMsg content, UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.message.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_right);
        } else {
            holder.message.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_left);
        }
        // If either payload level is null, the text is left untouched.
        if (content.getDetailMessage() != null && content.getDetailMessage().getContent() != null) {
            String msg = content.getDetailMessage().getContent().getMsg();
            //显示内容
            String[] arr = filterMessageByTag(msg);
            if (!TextUtils.isEmpty(arr[0])) {
                // The url is read from the payload's url field; the href returned by
                // filterMessageByTag is not used here.
                SpannableStringBuilder text = getSpannableString(v.getContext(), arr[0], content.getDetailMessage().getContent().getUrl());
                holder.message.setMovementMethod(LinkMovementMethod.getInstance());
                holder.message.setText(text);
            }else{
                // Falls back to the raw msg, tags included, when the converted text is null or
                // empty.
                holder.message.setText(msg);
            }
        }
    }

    @Override
    public Spannable getContentSummary(VideoLoveSysMsg content) {
        // Each level is checked because any of them may be null. A null message text also falls
        // through to the default label.
        if (content != null && content.getDetailMessage() != null
                && content.getDetailMessage().getContent() != null
                && content.getDetailMessage().getContent().getMsg() != null) {
            return new SpannableString(content.getDetailMessage().getContent().getMsg());
        } else {
            return new SpannableString("最新相亲消息");
        }
    }

    @Override
    public void onItemClick(View view, int position, VideoLoveSysMsg content, UIMessage message) {

    }
}
