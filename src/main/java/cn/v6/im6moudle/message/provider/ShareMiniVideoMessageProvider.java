/*
 * Renders a shared short video as a chat bubble. On tap it posts a ShareMiniVideoToImEvent with
 * the video id on V6RxBus. Two cards share one layout. A message with text shows the assistant
 * card with that text and the picture. A message without text shows the plain card on a bubble
 * chosen by the message direction.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.im6moudle.event.ShareMiniVideoToImEvent;
import cn.v6.im6moudle.message.ShareMiniVideoMessage;

import com.common.base.image.V6ImageView;
import com.common.bus.V6RxBus;
import com.example.im6moudle.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * <p>描述：分享视频消息聊天Item-Provider</p>
 */
@ProviderTag(messageContent = ShareMiniVideoMessage.class)
public class ShareMiniVideoMessageProvider extends IContainerItemProvider.MessageProvider<ShareMiniVideoMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_minivideo_layout, null);
        ViewHolder holder = new ViewHolder();
        holder.ivUserHead = view.findViewById(R.id.iv_im_share_user_head);
        holder.view = view.findViewById(R.id.view_share_im_homepage_bg);
        holder.assistantView = view.findViewById(R.id.v_im_share_assistant_minivideo);
        holder.msgVeiw = view.findViewById(R.id.tv_share_video_msg);
        holder.ivAssistantUserHead = view.findViewById(R.id.iv_im_video_share_user_head);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, ShareMiniVideoMessage content, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // A non-empty msg selects the assistant card. Each branch hides the other card, because a
        // recycled view may still show it.
        if (!TextUtils.isEmpty(content.getMsg())) {
            holder.assistantView.setVisibility(View.VISIBLE);
            holder.view.setVisibility(View.GONE);
            holder.msgVeiw.setText(content.getMsg());
            holder.ivAssistantUserHead.setImageURI(content.getPicurl());
        }
        else {
            holder.assistantView.setVisibility(View.GONE);
            holder.view.setVisibility(View.VISIBLE);
            // Sent messages use the gift-style background, and received ones use Rong IM's left
            // bubble.
            if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.view.setBackgroundResource(R.drawable.im_receive_gift_bg);
            } else {
                holder.view.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_left);
            }
            // Both cards load the same picurl, into different image views.
            holder.ivUserHead.setImageURI(content.getPicurl());
        }
    }

    @Override
    public Spannable getContentSummary(ShareMiniVideoMessage content) {
        return new SpannableString("分享了小视频，来瞧瞧");
    }

    @Override
    public void onItemClick(View view, int i, ShareMiniVideoMessage content, UIMessage uiMessage) {
        // Only the video id is passed on; the subscribers of the event decide what opens.
        V6RxBus.INSTANCE.postEvent(new ShareMiniVideoToImEvent(content.getVid()));
    }

    /**
     * Filled once in newView and read back from the view tag in bindView. assistantView and view
     * are the roots of the two cards.
     */
    static class ViewHolder {

        V6ImageView ivUserHead;

        View assistantView;

        TextView msgVeiw;

        V6ImageView ivAssistantUserHead;

        View view;

    }

}
