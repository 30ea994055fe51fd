/*
 * Renders the chat item and the conversation-list preview for a heart-beat gift message. newView
 * inflates one layout that holds a left bubble, a right bubble and a not-supported label, and
 * stores them in a ViewHolder set as the view tag. bindView reads that tag back, so it only works
 * on views produced by newView. It first checks the gift's propid. If the check fails, only the
 * not-supported label shows. Otherwise the right bubble shows for sent messages and the left one
 * for received messages, each filled with count text and an icon chosen from the gift number.
 * getSummary builds the list preview by comparing the login uid with the sender uid.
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

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.v6.im6moudle.message.HeartBeatGiftMessage;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.example.im6moudle.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = HeartBeatGiftMessage.class)
public class HeartBeatGiftMessageProvider extends IContainerItemProvider.MessageProvider<HeartBeatGiftMessage> {


    /**
     * Per-content summary is null for this type; the list preview comes from getSummary, which
     * also receives the UIMessage.
     */
    @Override
    public Spannable getContentSummary(HeartBeatGiftMessage data) {
        return null;
    }

    @Override
    public Spannable getSummary(UIMessage uiMessage) {
        HeartBeatGiftMessage content = (HeartBeatGiftMessage)uiMessage.getContent();
        if (content!=null) {
            String logUid = UserInfoUtils.getLoginUID();
            // When the logged-in uid equals the sender uid, the first-person text is used;
            // otherwise the sender's alias is put in front of the same phrase.
            if (logUid.equals(content.getContent().getUid())) {
                return new SpannableString("您赠送了一个心动礼物");
            }else {
                return new SpannableString(content.getContent().getAlias()+"赠送了一个心动礼物");
            }
        }
        // Reached only when the message carries no content, so the phrase is returned with no name
        // in front.
        return new SpannableString("赠送了一个心动礼物");
    }

    @Override
    public void onItemClick(View view, int i, HeartBeatGiftMessage imageMessage, UIMessage uiMessage) {
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_heart_beat, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mConversationViewLeft = view.findViewById(R.id.cl_heart_beat_view_left);
        viewHolder.mHeartBeatCountViewLeft = view.findViewById(R.id.tv_send_heart_beat_count_left);
        viewHolder.mHeartBeanIconViewLeft = view.findViewById(R.id.iv_heart_beat_icon_view_left);

        viewHolder.mConversationViewRight = view.findViewById(R.id.cl_heart_beat_view_right);
        viewHolder.mHeartBeatCountViewRight = view.findViewById(R.id.tv_send_heart_beat_count_right);
        viewHolder.mHeartBeanIconViewRight = view.findViewById(R.id.iv_heart_beat_icon_view_right);

        viewHolder.mNotSupportView = view.findViewById(R.id.tv_version_not_support);
        // Keeping the holder as the tag lets bindView reuse the looked-up children when the row is
        // recycled.
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, int position, HeartBeatGiftMessage content, UIMessage message) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Rows are recycled, so each branch sets the visibility of all three parts; leaving one
        // out would carry visibility over from a previously bound message.
        if (!isCurrentVersionSupportThisGift(content)) {
            viewHolder.mNotSupportView.setVisibility(View.VISIBLE);
            viewHolder.mConversationViewRight.setVisibility(View.GONE);
            viewHolder.mConversationViewLeft.setVisibility(View.GONE);
        } else {
            viewHolder.mNotSupportView.setVisibility(View.GONE);
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                viewHolder.mConversationViewRight.setVisibility(View.VISIBLE);
                viewHolder.mConversationViewLeft.setVisibility(View.GONE);
                // With an empty num, the text and icon are not touched and keep whatever an
                // earlier bind set.
                if (content != null && !TextUtils.isEmpty(content.getContent().getNum())) {
                    // The count string resource is formatted with num as its single argument.
                    viewHolder.mHeartBeatCountViewRight.setText(view.getContext().getResources().getString(R.string.send_heart_beat_count, content.getContent().getNum()));
                    viewHolder.mHeartBeanIconViewRight.setImageResource(getHeartBeatIconResource(content.getContent().getNum()));
                }
            } else {
                viewHolder.mConversationViewLeft.setVisibility(View.VISIBLE);
                viewHolder.mConversationViewRight.setVisibility(View.GONE);
                if (content != null && !TextUtils.isEmpty(content.getContent().getNum())) {
                    viewHolder.mHeartBeatCountViewLeft.setText(view.getContext().getResources().getString(R.string.send_heart_beat_count, content.getContent().getNum()));
                    viewHolder.mHeartBeanIconViewLeft.setImageResource(getHeartBeatIconResource(content.getContent().getNum()));
                }
            }
        }
    }

    /**
     * True only when propid is exactly the string "1720"; any other value sends bindView to the
     * not-supported label.
     */
    private boolean isCurrentVersionSupportThisGift(HeartBeatGiftMessage content) {
        if (content.getContent().getPropid().equals("1720")) {
            return true;
        }
        return false;
    }

    /**
     * Picks an icon by exact string match on the count: "1", "10", "100" and "520" each have their
     * own drawable, while any other value, such as "5" or "010", falls back to the 1 icon.
     */
    private int getHeartBeatIconResource(String num) {
        if (num.equals("1")) {
            return R.drawable.heart_beat_1_icon;
        } else if (num.equals("10")) {
            return R.drawable.heart_beat_10_icon;
        } else if (num.equals("100")) {
            return R.drawable.heart_beat_100_icon;
        } else if (num.equals("520")) {
            return R.drawable.heart_beat_520_icon;
        }
        return R.drawable.heart_beat_1_icon;
    }

    static class ViewHolder {
        ConstraintLayout mConversationViewLeft;
        TextView mHeartBeatCountViewLeft;
        ImageView mHeartBeanIconViewLeft;
        ConstraintLayout mConversationViewRight;
        TextView mHeartBeatCountViewRight;
        ImageView mHeartBeanIconViewRight;
        TextView mNotSupportView;
    }
}
