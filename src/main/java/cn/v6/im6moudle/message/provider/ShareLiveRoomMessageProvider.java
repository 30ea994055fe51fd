/*
 * Renders a shared live room as a chat bubble. It shows the post picture, the alias as the room
 * title, the room id in parentheses and a star-level icon. On tap it posts a
 * ShareLiveRoomToImEvent with uid and rid on V6RxBus. newView caches the views in a ViewHolder set
 * as the view tag, and bindView reads it back.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.im6moudle.event.ShareLiveRoomToImEvent;
import cn.v6.im6moudle.message.ShareLiveRoomMessage;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;

import com.common.base.image.V6ImageView;
import com.common.bus.V6RxBus;
import com.example.im6moudle.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * <p>描述：分享直播间消息聊天Item-Provider</p>
 */
@ProviderTag(messageContent = ShareLiveRoomMessage.class)
public class ShareLiveRoomMessageProvider extends IContainerItemProvider.MessageProvider<ShareLiveRoomMessage> {
    private Context mContext;

    static class ViewHolder {
        ImageView ivAnchorLevel;

        V6ImageView ivUserHead;

        TextView tvUserName;

        TextView tvRoomNum;

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_im_liveroom, null);
        ViewHolder holder = new ViewHolder();
        holder.ivUserHead = view.findViewById(R.id.siv_user_head);
        holder.tvUserName = view.findViewById(R.id.tv_share_im_room_title);
        holder.tvRoomNum = view.findViewById(R.id.tv_share_im_room_num);
        holder.ivAnchorLevel = view.findViewById(R.id.iv_anchor_level);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, ShareLiveRoomMessage content, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.ivUserHead.setImageURI(content.getPostPic());
        holder.tvUserName.setText(content.getAlias());
        // For example, rid 888 is shown as "(888)".
        holder.tvRoomNum.setText(String.format("(%s)", content.getRid()));
        // A non-empty wealthrank is parsed and mapped to a star-level drawable. An empty one
        // clears the icon, so a recycled view does not show the previous room's level.
        if(!TextUtils.isEmpty(content.getWealthrank())){
            int resId = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(content.getWealthrank()));
            holder.ivAnchorLevel.setImageResource(resId);
        } else {
            holder.ivAnchorLevel.setImageDrawable(null);
        }
    }

    @Override
    public Spannable getContentSummary(ShareLiveRoomMessage content) {
        // The alias is concatenated between fixed texts to form the conversation-list summary.
        return new SpannableString("分享了" + content.getAlias()+"直播间，来瞧瞧");
    }

    @Override
    public void onItemClick(View view, int i, ShareLiveRoomMessage content, UIMessage uiMessage) {
        // Both ids go into the event, and opening the room is left to its subscribers.
        V6RxBus.INSTANCE.postEvent(new ShareLiveRoomToImEvent(content.getUid(),content.getRid()));
    }

}
