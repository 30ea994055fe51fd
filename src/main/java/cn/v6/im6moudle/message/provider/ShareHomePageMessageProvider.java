/*
 * Renders a shared profile page as a chat bubble. On tap it posts a ShareHomePageToImEvent
 * carrying the user id on V6RxBus, and its subscribers open the page. One inflated layout holds
 * two cards. When the message carries a text, the recommended-anchor card shows that text above
 * the avatar, name, room number and two rank icons. Otherwise the user card shows the same fields
 * on a bubble whose background follows the message direction. newView caches both cards' views in
 * a ViewHolder set as the view tag, and bindView reads it back.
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

import cn.v6.im6moudle.event.ShareHomePageToImEvent;
import cn.v6.im6moudle.message.ShareHomePageMessage;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageView;
import com.common.bus.V6RxBus;
import com.example.im6moudle.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * <p>描述：分享个人主页消息聊天Item-Provider</p>
 */
@ProviderTag(messageContent = ShareHomePageMessage.class)
public class ShareHomePageMessageProvider extends IContainerItemProvider.MessageProvider<ShareHomePageMessage> {

    private Context mContext;

    static class ViewHolder {
        /**
         * The fields down to userView belong to the user card, and those from anchorView on belong
         * to the recommended-anchor card.
         */
        ImageView ivAnchorLevel;

        V6ImageView ivUserHead;

        TextView tvUserName;

        TextView tvRoomNum;

        ImageView ivWealthLevel;

        /**
         * Root of the user card; bindView swaps its background according to the message direction.
         */
        View userView;

        /**
         * Root of the recommended-anchor card.
         */
        View anchorView;

        TextView tvRecommendTitle;

        V6ImageView ivAnchorHead;

        TextView tvAnchorName;

        TextView tvAnchorRoomNum;

        ImageView ivRecoomendAnchorLevel;

        ImageView ivAnchorWealthLevel;

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_anchor, null);
        ViewHolder holder = new ViewHolder();
        holder.userView = view.findViewById(R.id.view_share_im_homepage_bg);
        holder.ivUserHead = view.findViewById(R.id.siv_user_head);
        holder.tvUserName = view.findViewById(R.id.tv_user_name);
        holder.tvRoomNum = view.findViewById(R.id.tv_user_room_num);
        holder.ivAnchorLevel = view.findViewById(R.id.iv_anchor_level);
        holder.ivWealthLevel = view.findViewById(R.id.iv_wealth_level);

        //推荐主播视图
        holder.anchorView = view.findViewById(R.id.v_im_shareanchor);
        holder.tvRecommendTitle = view.findViewById(R.id.tv_new_anchor_msg);
        holder.ivAnchorHead = view.findViewById(R.id.siv_anchor_head);
        holder.tvAnchorName = view.findViewById(R.id.tv_anchor_name);

        holder.tvAnchorRoomNum = view.findViewById(R.id.tv_anchor_room_num);
        holder.ivRecoomendAnchorLevel = view.findViewById(R.id.iv_recommemd_anchor_level);
        holder.ivAnchorWealthLevel = view.findViewById(R.id.iv_anchor_wealth_level);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, ShareHomePageMessage content, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // A non-empty msg selects the recommended card. Each branch also hides the other card,
        // because a recycled view may still be showing it.
        if (!TextUtils.isEmpty(content.getMsg())) {//推荐主播样式
            holder.userView.setVisibility(View.GONE);
            holder.anchorView.setVisibility(View.VISIBLE);
            holder.tvRecommendTitle.setText(content.getMsg());
            holder.ivAnchorHead.setImageURI(content.getPicuser());
            holder.tvAnchorName.setText(content.getAlias());
            // The room id is wrapped in parentheses, so rid 1234 is shown as "(1234)".
            holder.tvAnchorRoomNum.setText(String.format("(%s)", content.getRid()));
            // wealthrank picks the star-level drawable and coin6rank the wealth image. An empty
            // value clears the icon, so a recycled view does not keep the previous message's icon.
            if (!TextUtils.isEmpty(content.getWealthrank())) {
                int resId = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(content.getWealthrank()));
                holder.ivRecoomendAnchorLevel.setImageResource(resId);
            } else {
                holder.ivRecoomendAnchorLevel.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(content.getCoin6rank())) {
                WealthRankImageUtils.setWealthImageView(Integer.parseInt(content.getCoin6rank()), holder.ivAnchorWealthLevel);
            } else {
                holder.ivAnchorWealthLevel.setImageDrawable(null);
            }
        } else {//原样式
            holder.userView.setVisibility(View.VISIBLE);
            holder.anchorView.setVisibility(View.GONE);
            // Sent messages get the gift-style background, and received ones get Rong IM's left
            // bubble.
            if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.userView.setBackgroundResource(R.drawable.im_receive_gift_bg);
            } else {
                holder.userView.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_left);
            }
            holder.ivUserHead.setImageURI(content.getPicuser());
            holder.tvUserName.setText(content.getAlias());
            holder.tvRoomNum.setText(String.format("(%s)", content.getRid()));
            if (!TextUtils.isEmpty(content.getWealthrank())) {
                int resId = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(content.getWealthrank()));
                holder.ivAnchorLevel.setImageResource(resId);
            } else {
                holder.ivAnchorLevel.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(content.getCoin6rank())) {
                WealthRankImageUtils.setWealthImageView(Integer.parseInt(content.getCoin6rank()), holder.ivWealthLevel);
            } else {
                holder.ivWealthLevel.setImageDrawable(null);
            }
        }
    }

    @Override
    public Spannable getContentSummary(ShareHomePageMessage content) {
        // The sharer's alias is concatenated into the conversation-list summary.
        return new SpannableString("分享了" + content.getAlias() + "主页，来瞧瞧");
    }

    /**
     * Does not navigate itself; subscribers to the bus handle the uid event.
     */
    @Override
    public void onItemClick(View view, int i, ShareHomePageMessage content, UIMessage uiMessage) {
        V6RxBus.INSTANCE.postEvent(new ShareHomePageToImEvent(content.getUid()));
    }

}
