/*
 * Renders a shared anchor card as a row with the anchor's picture, alias and intro text, all taken
 * from the message's detail bean. Views are inflated once and their children are cached in a
 * ViewHolder tag for bindView. Tapping the row posts a ShareHomePageToImEvent with the anchor's
 * uid on the shared Rx bus, and subscribers to that event act on it.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.im6moudle.bean.AnchorCardBean;
import cn.v6.im6moudle.event.ShareHomePageToImEvent;
import cn.v6.im6moudle.message.AnchorCardMessage;

import com.common.base.image.V6ImageView;
import com.common.bus.V6RxBus;
import com.example.im6moudle.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = AnchorCardMessage.class)
public class AnchorCardMessageProvider extends IContainerItemProvider.MessageProvider<AnchorCardMessage> {
    private Context mContext;

    static class ViewHolder {
        V6ImageView ivUserHead;
        TextView tvUserName;
        TextView tvUserIntro;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        mContext = context;
        View view = null;
        view = LayoutInflater.from(context).inflate(R.layout.item_share_im_anchor_card, null);
        ViewHolder holder = new ViewHolder();
        holder.ivUserHead = view.findViewById(R.id.siv_user_head);
        holder.tvUserName = view.findViewById(R.id.tv_share_im_room_title);
        holder.tvUserIntro = view.findViewById(R.id.tv_share_im_intro);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, AnchorCardMessage content, final UIMessage message) {
        final ViewHolder holder = (ViewHolder) v.getTag();

        // The detail bean must be non-null here, because every field below is read from it
        // directly.
        final AnchorCardBean anchorCardBean = content.getDetailMessage();

        holder.ivUserHead.setImageURI(anchorCardBean.getPostPic());
        holder.tvUserName.setText(anchorCardBean.getAlias());
        holder.tvUserIntro.setText(anchorCardBean.getMsg());
    }

    @Override
    public Spannable getContentSummary(AnchorCardMessage data) {
        // For example, an alias of "A" yields the summary "A分享了主播卡，来瞧瞧".
        return new SpannableString(data.getDetailMessage().getAlias() + "分享了主播卡，来瞧瞧");
    }

    @Override
    public void onItemClick(View view, int position, AnchorCardMessage content, UIMessage message) {
        AnchorCardBean bean = content.getDetailMessage();
        // Only the uid is sent, so subscribers must look up anything else they need themselves.
        V6RxBus.INSTANCE.postEvent(new ShareHomePageToImEvent(bean.getUid()));

    }


}
