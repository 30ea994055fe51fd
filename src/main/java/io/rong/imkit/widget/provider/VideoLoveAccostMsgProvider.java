/*
 * Renders VideoLoveAccostMsg items in the conversation as a centered line of text with no
 * portrait, and supplies the text shown in conversation summaries. newView inflates the layout,
 * whose root must be a TextView, and stores it in a holder tag. bindView reads that tag back and
 * fills in the message text.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.message.VideoLoveAccostMsg;

@ProviderTag(messageContent = VideoLoveAccostMsg.class, showPortrait = false, centerInHorizontal = true)
public class VideoLoveAccostMsgProvider extends IContainerItemProvider.MessageProvider<VideoLoveAccostMsg> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // The cast below requires the root of this layout to be a TextView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_videolove_accost_msg, null);
        TextView textView = (TextView)view;
        ViewHolder holder = new ViewHolder();
        holder.tvContent = textView;
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, VideoLoveAccostMsg data, UIMessage message) {
        ViewHolder holder = (ViewHolder)v.getTag();
        // When there is no message text, nothing is set, leaving whatever text the view already
        // shows.
        if (data != null && data.getContent() != null && !TextUtils.isEmpty(data.getContent().getMsg())) {
            holder.tvContent.setText(data.getContent().getMsg());
        }
    }

    @Override
    public Spannable getContentSummary(VideoLoveAccostMsg data) {
        if (data != null && data.getContent() != null && !TextUtils.isEmpty(data.getContent().getMsg())) {
            return new SpannableString(data.getContent().getMsg());
        }
        // Fixed fallback summary used when the message has no text.
        return new SpannableString("[对方发来搭讪红包]");
    }

    /**
     * Taps on this message do nothing.
     */
    @Override
    public void onItemClick(View view, int position, VideoLoveAccostMsg content, UIMessage message) {

    }

    static class ViewHolder {
        TextView tvContent;
    }
}
