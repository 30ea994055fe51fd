/*
 * Displays a centred add-friend notice without a portrait. The message line and the button label
 * are filled from the message content, and a tap opens the friend-apply screen.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.im6moudle.message.MultiReceiveAddFriendMsg;
import cn.v6.garnetro.v6library.utils.IntentUtils;

import com.example.im6moudle.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(
        messageContent = MultiReceiveAddFriendMsg.class,
        showPortrait = false,
        centerInHorizontal = true)
public class MultiReceiveAddFriendMsgProvider extends IContainerItemProvider.MessageProvider<MultiReceiveAddFriendMsg> {

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_receive_add_friend_msg,null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tvContent = view.findViewById(R.id.tv_content);
        viewHolder.tvBtn = view.findViewById(R.id.tv_add_friend_btn);
        view.setTag(viewHolder);
        return view;
    }

    /**
     * Both texts are set only when the message and its content are non-null; otherwise the text
     * views keep what they had. The tag must be the ViewHolder that newView set.
     */
    @Override
    public void bindView(View view, int position, MultiReceiveAddFriendMsg msg, UIMessage uiMessage) {
        ViewHolder viewHolder = (ViewHolder)view.getTag();
        if(msg != null && msg.getContent() != null){
            viewHolder.tvContent.setText(msg.getContent().getMsg());
            viewHolder.tvBtn.setText(msg.getContent().getSubMsg());
        }

    }

    /**
     * Every tap calls gotoIMFriendsApply whatever the message holds, so the item's content has no
     * effect on where the tap leads.
     */
    @Override
    public void onItemClick(View view, int position, MultiReceiveAddFriendMsg multiReceiveAddFriendMsg, UIMessage uiMessage) {
        IntentUtils.gotoIMFriendsApply();
    }

    /**
     * The summary is a fixed string ("add-friend message") and does not depend on the message
     * content.
     */
    @Override
    public Spannable getContentSummary(MultiReceiveAddFriendMsg multiReceiveAddFriendMsg) {
        return new SpannableString("加好友消息");
    }

    class ViewHolder {
        TextView tvContent;
        TextView tvBtn;
    }
}
