/*
 * Draws one group row in the conversation list. The library's group provider renders the row
 * first, and then this subclass rewrites the summary text with at most one prefix. It reads three
 * inputs: the mute flag from SettingManager, the GroupInfoBean that UserRelationshipManager
 * returns, and the row's last message. Prefixes are chosen in priority order: group welfare first,
 * then group announcement, then an unread count for muted groups. parseExtra turns a
 * notification's JSON extra into a bean so that a welfare event can be recognised.
 */
package cn.v6.im6moudle.conversation;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.im6moudle.message.GroupAnnouncementMessage;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.bean.RCInfoNtfExtraBean;
import cn.v6.garnetro.v6library.presenter.SettingManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.GroupConversationProvider;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;

/**
 * group，更新会话列表UI（群福利、群公告、未读条数）
 *
 */
@ConversationProviderTag(
        conversationType = "group",
        portraitPosition = 1
)
public class IM6GroupConversationProvider extends GroupConversationProvider {

    @Override
    public void bindView(View v, int position, final UIConversation data) {
        // The unread type is changed before super.bindView so the base rendering already sees
        // NO_REMIND for a muted group. Set afterwards, it would not affect this bind.
        boolean groupReminderSettingOn = SettingManager.getInstance().isGroupReminderSettingOn(data.getConversationTargetId());
        if (groupReminderSettingOn) {
            data.setUnreadType(UIConversation.UnreadRemindType.NO_REMIND);
        }

        super.bindView(v, position, data);
        // The base provider stores its holder as the view tag. The summary TextView read from it
        // already holds the base text, and every prefix below is prepended to that text.
        PrivateConversationProvider.ViewHolder viewHolder = (PrivateConversationProvider.ViewHolder) v.getTag();

        if (viewHolder == null) return;

        GroupInfoBean groupBeanByUid = UserRelationshipManager.getInstance().getGroupBeanByUid(data.getConversationTargetId());



        // Without group info or a welfare object the method stops here. The row then keeps its
        // base text, and neither the announcement prefix nor the unread prefix is applied.
        if (null == groupBeanByUid || null == groupBeanByUid.getWelfare()) return;


        // Any game id other than "0" counts as an active welfare, including a null id.
        boolean hasRedpacket = !"0".equals(groupBeanByUid.getWelfare().getGameId());
        boolean hasGroupNotice = "1".equals(groupBeanByUid.getIsShowNotice());

        CharSequence content = viewHolder.content.getText();

        boolean displayRedpacket = false;

        if (hasRedpacket) {
            //显示红色
            SpannableStringBuilder value = new SpannableStringBuilder();
            value.append("[群福利]").append(content);
            // The span covers indices 0 to 5, exactly the five characters of "[群福利]". Only the tag
            // turns red, and the message text keeps its colour.
            value.setSpan(new ForegroundColorSpan(Color.parseColor("#FF506D")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.content.setText(value);
            displayRedpacket = true;
        } else {
            MessageContent messageContent = data.getMessageContent();
            // Fallback for a welfare notification message: it gets the same tag without colour. An
            // extra that is "[]", is malformed or carries another event leaves the text unchanged.
            if (messageContent instanceof InformationNotificationMessage) {
                RCInfoNtfExtraBean rcInfoNtfExtraBean = parseExtra(((InformationNotificationMessage) messageContent).getExtra());
                if (rcInfoNtfExtraBean != null && "welfare".equals(rcInfoNtfExtraBean.getEvent())) {
                    SpannableStringBuilder value = new SpannableStringBuilder("[群福利]");
                    value.append(content);
                    viewHolder.content.setText(value);
                    displayRedpacket = true;
                }
            }
        }


        boolean displayAnnouncement = false;
        // The announcement tag is considered only when no welfare tag was applied, so at most one
        // of the two tags appears.
        if (!displayRedpacket) {
            if (hasGroupNotice) {
                SpannableStringBuilder value = new SpannableStringBuilder();
                value.append("[群公告]").append(content);
                value.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA800")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.content.setText(value);
                displayAnnouncement = true;
            } else {
                //判断是否是群公告类型的消息
                MessageContent messageContent = data.getMessageContent();
                if (messageContent instanceof GroupAnnouncementMessage) {
                    SpannableStringBuilder value = new SpannableStringBuilder("[群公告]");
                    value.append(content);
                    viewHolder.content.setText(value);
                    displayAnnouncement = true;
                }
            }
        }


        // The count prefix is used only for muted groups with no other tag. For example, 3 unread
        // messages turn "hi" into "[3条]hi", while a count of 0 adds nothing.
        if (!displayRedpacket && !displayAnnouncement && groupReminderSettingOn) {

            //未读消息数
            int unReadMessageCount = data.getUnReadMessageCount();
            if (unReadMessageCount > 0) {
                SpannableStringBuilder value = new SpannableStringBuilder();

                value.append("[")
                        .append(String.valueOf(unReadMessageCount))
                        .append("条]")
                        .append(content);

                viewHolder.content.setText(value);
            }
        }

    }

    /**
     * Returns null for the literal "[]" and swallows JsonSyntaxException, so the caller only needs
     * a null check. A null extra also yields null, because Gson returns null for null input.
     */
    private RCInfoNtfExtraBean parseExtra(String extra) {
        RCInfoNtfExtraBean parse = null;
        if (!"[]".equals(extra)) {
            Gson gson = new Gson();
            try {
                parse = gson.fromJson(extra, RCInfoNtfExtraBean.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return parse;
    }
}
