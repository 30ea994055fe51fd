/*
 * Renders add-friend chat messages as a row showing the sender's alias, a "送出" line with the gift
 * name colored red, and the gift's small picture. newView inflates the layout and caches its child
 * views in a ViewHolder tag. bindView reads that tag back, so each view it receives must have been
 * created by newView. The conversation-list summary is fixed text, and tapping the row does
 * nothing.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.im6moudle.message.AddFriendMessage;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.Locale;

@ProviderTag(messageContent = AddFriendMessage.class)
public class AddFriendMessageProvider extends IContainerItemProvider.MessageProvider<AddFriendMessage> {
    /**
     * Replaced on every newView call, so it holds the most recent inflating context.
     */
    private Context mContext;

    /**
     * Caches the findViewById lookups once per inflated row so later bindView calls skip them.
     */
    static class ViewHolder {
        TextView tvName;
        TextView tvGiftName;
        V6ImageView ivSendGift;
    }

    /**
     * Prefixes the gift name with "送出" and colors everything after the prefix. For a
     * three-character name the text has length 5 and the span runs from index 2 to 5, which is
     * exactly the name.
     */
    private SpannableStringBuilder getSpannableString(String giftName) {
        String nameStr = String.format(Locale.getDefault(), "送出%s", giftName);
        int colorText = nameStr.length();
        int index = "送出".length();
        SpannableStringBuilder builder = new SpannableStringBuilder(nameStr);
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#FF3D3D"));
        //发送名称需要变色
        builder.setSpan(blackSpan, index, colorText, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        mContext = context;
        View view = null;
        view = LayoutInflater.from(context).inflate(R.layout.item_im_add_friend, null);
        ViewHolder holder = new ViewHolder();
        holder.tvName = view.findViewById(R.id.tv_add_friend_name);
        holder.tvGiftName = view.findViewById(R.id.tv_add_friend_gift_name);
        holder.ivSendGift = view.findViewById(R.id.iv_add_friend_gift);
        // bindView casts this tag back to ViewHolder, so a view without it would fail there.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, AddFriendMessage content, UIMessage message) {
        LogUtils.e("lqsir", content.toString());
        final ViewHolder holder = (ViewHolder) v.getTag();
        holder.tvName.setText(content.getAlias());
        holder.tvGiftName.setText(getSpannableString(content.getGiftName()));
        // Looks the gift up by the message's gift id in the shared gift parser instance.
        Gift giftBeanById = GiftJsonParser.getInstance().getGiftBeanById(content.getGiftId());
        // The image is set only when the gift, its small-picture object and its URL are all
        // present. Otherwise setImageURI is not called and the view keeps whatever image it
        // already showed.
        if (giftBeanById != null && giftBeanById.getSpic() != null && !TextUtils.isEmpty(giftBeanById.getSpic().getImg())) {
            holder.ivSendGift.setImageURI(giftBeanById.getSpic().getImg());
        }
    }

    @Override
    public Spannable getContentSummary(AddFriendMessage data) {
        // Returns the same text for every message of this type, whatever its content.
        return new SpannableString("一条好友消息");
    }

    @Override
    public void onItemClick(View view, int position, AddFriendMessage content, UIMessage message) {


    }
}
