/*
 * Renders the chat item for a LoveYouGiftMessage and supplies its summary text. newView inflates
 * the layout and stores a ViewHolder in the view's tag, and bindView reads that tag back, so it
 * works only on views made by newView. The bound item shows the alias from the detail bean, a
 * fixed gift line with a coloured segment, and an image and text alignment chosen by message
 * direction.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.im6moudle.bean.SendLoveYouMsgBean;
import cn.v6.im6moudle.message.LoveYouGiftMessage;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = LoveYouGiftMessage.class)
public class LoveYouGiftMessageProvider extends IContainerItemProvider.MessageProvider<LoveYouGiftMessage> {
    /**
     * Set to the context passed to the most recent newView call.
     */
    private Context mContext;

    /**
     * 构建礼物文案，并为“[喜欢你]”部分着色
     * @return
     */
    private SpannableStringBuilder getBuilder() {
        SpannableStringBuilder builder;
        // A new builder is made on each call, so each bound item gets its own span. The text is
        // nine characters long: indices 0–3 hold the four leading characters and 4–8 hold "[喜欢你]".
        // The span therefore runs from 4 to 9, and only the bracketed part, brackets included, is
        // coloured.
        builder = new SpannableStringBuilder("送出1个[喜欢你]");
        // 设置“[喜欢你]”前景色
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4559")), 4, builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Picks the wording from three cases. With no detail bean, the text is the plain gift line.
     * When the bean's uid equals the logged-in UID, the text uses "您" (you). For any other uid,
     * the bean's alias goes in front. For example, login UID "100" and bean uid "100" give
     * "您赠送了一个喜欢你".
     */
    @Override
    public Spannable getSummary(UIMessage data) {
        Spannable summary = null;
        LoveYouGiftMessage content = (LoveYouGiftMessage) data.getContent();
        SendLoveYouMsgBean detailMessage = content.getDetailMessage();

        if (detailMessage != null) {
            String senderUID = UserInfoUtils.getLoginUID();
            String receiverUID = detailMessage.getUid();
            if(senderUID.equals(receiverUID)){
                summary = new SpannableString("您"+ "赠送了一个" + "喜欢你");
            }else{
                summary = new SpannableString(detailMessage.getAlias() + "赠送了一个" + "喜欢你");
            }
        }else{
            summary = new SpannableString("赠送了一个" + "喜欢你");
        }
        return summary;
    }

    @Override
    public View newView(Context context, ViewGroup parent) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_im_love_you, null);
        ViewHolder holder = new ViewHolder();
        holder.ivUserHead = (V6ImageView) view.findViewById(R.id.siv_user_head);
        holder.tvSendAlias = (TextView) view.findViewById(R.id.tv_im_love_you_alias);
        holder.tvSendGift = (TextView) view.findViewById(R.id.tv_im_love_you_gift);
        view.setTag(holder);
        return view;
    }

    /**
     * When the detail bean is null, the alias falls back to an empty string, so the alias view is
     * always overwritten. Sent messages get the left1 image with end-aligned text. Every other
     * direction gets the right1 image with start-aligned text.
     */
    @Override
    public void bindView(View view, int position, LoveYouGiftMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();

        SendLoveYouMsgBean detailMessage = content.getDetailMessage();
        String alias = detailMessage != null ? detailMessage.getAlias() : "";
        holder.tvSendAlias.setText(alias);
        holder.tvSendGift.setText(getBuilder());

        if (message.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
            holder.ivUserHead.setImageURI(UrlUtils.getStaticDrawablePath("im_love_you_left1_bg.png"));
            holder.tvSendAlias.setGravity(Gravity.END);
            holder.tvSendGift.setGravity(Gravity.END);
        } else {
            holder.ivUserHead.setImageURI(UrlUtils.getStaticDrawablePath("im_love_you_right1_bg.png"));
            holder.tvSendAlias.setGravity(Gravity.START);
            holder.tvSendGift.setGravity(Gravity.START);
        }
    }

    @Override
    public void onItemClick(View view, int position, LoveYouGiftMessage content, UIMessage message) {

    }

    /**
     * Returns null; in this class, summary text is built only by getSummary, which receives the
     * whole UIMessage.
     */
    @Override
    public Spannable getContentSummary(LoveYouGiftMessage data) {
        return null;
    }

    /**
     * Holds the views found in newView so that bindView can reach them through the view tag
     * without new lookups.
     */
    static class ViewHolder {
        V6ImageView ivUserHead;
        TextView tvSendAlias;
        TextView tvSendGift;
    }
}
