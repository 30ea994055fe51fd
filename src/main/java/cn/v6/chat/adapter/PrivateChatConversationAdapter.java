/*
 * Binds a list of private chat messages to list rows. A message whose sender id matches the
 * logged-in uid is drawn as a right-aligned bubble with the user's own avatar; any other message
 * is drawn on the left with the sender's avatar. getView reuses rows through ViewHolder2, turns
 * HTML content into text with smiley spans, and calls updateTimeLine. updateTimeLine compares each
 * message's time with the one before it to decide whether to show a time label and a day divider.
 * Tapping an avatar reports the sender uid to the OnItemClickListener.
 */
package cn.v6.chat.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.DateUtil;
import cn.v6.garnetro.v6library.utils.Html2Text;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.DraweeTextView;

import com.common.base.image.V6ImageView;
import com.selnoro.PhoneSmileyParser;
import com.enjoy.bulletchat.R;

import java.util.List;

/**
 * TAG is the simple class name and is used for logging in updateTimeLine.
 */
public class PrivateChatConversationAdapter extends BaseAdapter {
    public static final String TAG = PrivateChatConversationAdapter.class.getSimpleName();

    /**
     * Held by reference as passed in, so changes the caller makes to the list show here once the
     * adapter is refreshed.
     */
    private List<RoommsgBean> messages;

    private Context context;
    private OnItemClickListener itemClickListener;

    public PrivateChatConversationAdapter(Context context, String currentRoomId,
                                          List<RoommsgBean> messages,
                                          OnItemClickListener itemClickListener) {
        this.context = context;
        this.messages = messages;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return messages.isEmpty() ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they don't stay with a message when items are inserted
        // or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        // On first use a row is inflated and its views are cached in a ViewHolder2 stored as the
        // view's tag. Recycled rows fetch that holder back, and the settings below overwrite what
        // the row showed for its previous message.
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = View.inflate(context, R.layout.private_chat_conversation_item, null);
            holder.timeView = convertView.findViewById(R.id.tv_time);
            holder.otherPic = convertView.findViewById(R.id.iv_otherPic);
            holder.myPic = convertView.findViewById(R.id.iv_myPic);
            holder.messageContent = convertView.findViewById(R.id.ll_messageContent);
            holder.dayLine = convertView.findViewById(R.id.ll_dayLine);
            holder.msgText = convertView.findViewById(R.id.tv_msg_text);
            holder.msgBackground = convertView.findViewById(R.id.rl_msgBg);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        final RoommsgBean bean = messages.get(position);
        // A message counts as the user's own when its fid equals getLoginUID. Both branches set
        // the visibility of both avatars and the bubble background, because a recycled row may
        // come from the other side.
        if (UserInfoUtils.getLoginUID().equals(bean.getFid())) {
            holder.myPic.setImageURI(bean.getfPic());
            holder.messageContent.setGravity(Gravity.RIGHT);

            holder.msgBackground.setBackgroundResource(R.drawable.private_chat_bubble_me);
            holder.otherPic.setVisibility(View.GONE);
            holder.myPic.setVisibility(View.VISIBLE);
        } else {
            holder.messageContent.setGravity(Gravity.LEFT);
            holder.msgBackground.setBackgroundResource(R.drawable.rooms_fouth_im_chat_activity_msg_bg_another);
            holder.otherPic.setImageURI(bean.getfPic());
            holder.myPic.setVisibility(View.GONE);
            holder.otherPic.setVisibility(View.VISIBLE);
        }

        String content = bean.getContent();
        // Content is stripped of HTML by Html2Text first, then PhoneSmileyParser adds smiley spans
        // to the plain text.
        if (!TextUtils.isEmpty(content)) {
            content = Html2Text.convertHtmlToText(content);
            Spannable smiledText = PhoneSmileyParser.getInstance().addSmileySpans(content);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(smiledText);
            holder.msgText.setText(stringBuilder);
        }

        updateTimeLine(position, holder, bean);

        // Listeners are set again on every bind so they capture this row's bean. Both avatars
        // report bean.getFid(), the sender id. With a null listener, taps do nothing.
        holder.myPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(bean.getFid());
                }
            }
        });
        holder.otherPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(bean.getFid());
                }
            }
        });

        return convertView;
    }

    /**
     * Decides a row's time label and day divider by comparing its time (tm, converted to
     * milliseconds) with the previous message's time (nowTm). A message with an empty tm gets its
     * label blanked and hidden.
     */
    private void updateTimeLine(int position, ViewHolder2 holder, RoommsgBean bean) {
        String str = bean.getTm();
        if (TextUtils.isEmpty(str)) {
            holder.timeView.setText("");
            holder.timeView.setVisibility(View.GONE);
        } else {
            /*
             * 需要将TM转换为MS
             */

            long tm = DateUtil.getMilliSeconds(Long.parseLong(str));
            long nowTm;
            // The first row has no predecessor, so nowTm is 0. That also keeps the day divider
            // hidden for it further down.
            if (position == 0) {
                nowTm = 0;
            } else {
                String targetStr = messages.get(position - 1).getTm();
                if (!TextUtils.isEmpty(targetStr)) {
                    nowTm = DateUtil.getMilliSeconds(Long.parseLong(targetStr));
                } else {
                    // When the previous message has no time, the row's own time stands in, so the
                    // comparison sees a zero gap.
                    nowTm = tm;
                }
            }
            // The longThan2minutes result alone decides the label. When true, the text from
            // getTimeInfoInChat is shown; otherwise the label is blanked and hidden. Every bind is
            // logged at error level with both times.
            boolean result = DateUtil.longThan2minutes(tm, nowTm);
            LogUtils.e(TAG, "longThan2minutes : " + result + "   position : " + position + "  tm : "
                    + tm + "   targetTm: " + nowTm);
            if (result) {
                String timeInfoInVoiceChat = DateUtil.getTimeInfoInChat(tm);
                holder.timeView.setText(timeInfoInVoiceChat);
                holder.timeView.setVisibility(View.VISIBLE);
            } else {
                holder.timeView.setText("");
                holder.timeView.setVisibility(View.GONE);
            }

            // nowTm is 0 for the first row, or when the previous time converts to 0, so those rows
            // never show the divider. Any other row shows it only when isInAnotherDay reports the
            // two times on different days.
            if (nowTm == 0) {
                holder.dayLine.setVisibility(View.GONE);
            } else {
                // 两条消息不在同一天
                boolean isInAnotherDay = DateUtil.isInAnotherDay(tm, nowTm);
                if (isInAnotherDay) {
                    holder.dayLine.setVisibility(View.VISIBLE);
                } else {
                    holder.dayLine.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Caches a row's views so findViewById runs once per inflated row instead of on every bind.
     */
    static class ViewHolder2 {
        public TextView timeView;
        public V6ImageView otherPic;
        public V6ImageView myPic;
        public LinearLayout messageContent;
        public LinearLayout dayLine;
        public DraweeTextView msgText;
        public RelativeLayout msgBackground;
    }

    /**
     * Receives the sender uid of the tapped avatar, whichever side it was drawn on.
     */
    public interface OnItemClickListener {
        void onItemClick(String uid);
    }
}
