// Stand-in for RongCloud IMKit 2.x (io.rong.imkit, not served): the chat screens over the IMLib stand-in.
package io.rong.imkit;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/** Shows the built-in message types as a line of text in a bubble. */
class DefaultMessageProvider extends IContainerItemProvider.MessageProvider<MessageContent> {

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView view = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        TextView view = (TextView) v;
        view.setText(getContentSummary(content));
        if (content instanceof InformationNotificationMessage) {
            view.setBackgroundResource(0);
        } else {
            view.setBackgroundResource(message.getMessageDirection() == Message.MessageDirection.SEND
                    ? R.drawable.rc_ic_bubble_right : R.drawable.rc_ic_bubble_left);
        }
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        String text;
        if (data instanceof TextMessage) {
            text = ((TextMessage) data).getContent();
        } else if (data instanceof ImageMessage) {
            text = "[图片]";
        } else if (data instanceof VoiceMessage) {
            text = "[语音]";
        } else if (data instanceof InformationNotificationMessage) {
            text = ((InformationNotificationMessage) data).getMessage();
        } else {
            text = "";
        }
        return new SpannableString(text != null ? text : "");
    }

    /**
     * Clicking a message does nothing in this stub, unlike IMKit, whose image and voice rows open
     * the picture or play the recording.
     */
    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
    }
}
