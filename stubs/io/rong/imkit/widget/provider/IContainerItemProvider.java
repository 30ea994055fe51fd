// Stand-in for RongCloud IMKit 2.x (io.rong.imkit, not served): the chat screens over the IMLib stand-in.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

/** Makes the rows of the conversation and conversation-list screens. */
public interface IContainerItemProvider {

    View newView(Context context, ViewGroup group);

    /** Shows one message type (named by its ProviderTag) in a conversation. */
    abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider {

        public abstract void bindView(View v, int position, T content, UIMessage message);

        /** The one-line text the conversation list shows for this message. */
        public abstract Spannable getContentSummary(T data);

        @SuppressWarnings("unchecked")
        public Spannable getSummary(UIMessage message) {
            return getContentSummary((T) message.getContent());
        }

        public abstract void onItemClick(View view, int position, T content, UIMessage message);
    }

    /** Shows one conversation type (named by its ConversationProviderTag) in the conversation list. */
    interface ConversationProvider<T> extends IContainerItemProvider {

        void bindView(View view, int position, T data);

        String getTitle(String targetId);

        Uri getPortraitUri(String targetId);
    }
}
