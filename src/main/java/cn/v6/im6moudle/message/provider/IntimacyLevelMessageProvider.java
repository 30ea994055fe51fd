/*
 * Renders a chat item announcing an unlocked intimacy level, and opens a full-screen web page for
 * the conversation's target user when tapped. newView inflates a layout with mirrored left and
 * right sets of background, content, description and flag views, and stores them in a ViewHolder
 * tag. bindView shows the right set for messages this user sent and the left set otherwise. It
 * reads no field of the message itself. The list preview is a fixed string.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.im6moudle.message.IntimacyLevelMessage;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;

import com.example.im6moudle.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = IntimacyLevelMessage.class)
public class IntimacyLevelMessageProvider extends IContainerItemProvider.MessageProvider<IntimacyLevelMessage> {
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = View.inflate(context, R.layout.item_im_intimacy_level, null);
        ViewHolder holder = new ViewHolder();
        holder.bgLeftView = view.findViewById(R.id.view_intimacy_level_left);
        holder.contentLeftView = view.findViewById(R.id.tv_content_left);
        holder.descLeftView = view.findViewById(R.id.tv_desc_left);
        holder.flagLeftView = view.findViewById(R.id.iv_open_flag_left);

        holder.bgRightView = view.findViewById(R.id.view_intimacy_level_right);
        holder.contentRightView = view.findViewById(R.id.tv_content_right);
        holder.descRightView = view.findViewById(R.id.tv_desc_right);
        holder.flagRightView = view.findViewById(R.id.iv_open_flag_right);

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, int i, IntimacyLevelMessage intimacyLevelMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        Message.MessageDirection messageDirection = uiMessage.getMessageDirection();
        // isSelf drives all eight visibility calls; each view is set explicitly so that a recycled
        // row never shows both sides at once.
        boolean isSelf = messageDirection == Message.MessageDirection.SEND;
        holder.bgLeftView.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        holder.contentLeftView.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        holder.descLeftView.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        holder.flagLeftView.setVisibility(isSelf ? View.GONE : View.VISIBLE);

        holder.bgRightView.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        holder.contentRightView.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        holder.descRightView.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        holder.flagRightView.setVisibility(isSelf ? View.VISIBLE : View.GONE);
    }

    /**
     * The same preview text is returned whatever the message contains.
     */
    @Override
    public Spannable getContentSummary(IntimacyLevelMessage intimacyLevelMessage) {
        return new SpannableString("我们的亲密度解锁了！");
    }

    @Override
    public void onItemClick(View view, int i, IntimacyLevelMessage intimacyLevelMessage, UIMessage uiMessage) {
        // Without a target id there is no user to put in the page address, so the tap is ignored.
        if (TextUtils.isEmpty(uiMessage.getTargetId())) {
            return;
        }
        // The target id is added as the tuid query parameter. The address is then passed through
        // H5UrlUtil.generateH5Url and handed to the router's full-screen H5 activity under the
        // eventurl key.
        String url = "https://m.app.example/appmate/im-friendship-point?tuid=" + uiMessage.getTargetId();
        V6Router.getInstance().build("/garnetro/fullscreen_h5_activity").withString("eventurl", H5UrlUtil.generateH5Url(url))
                .navigation(view.getContext());
    }

    static class ViewHolder {
        View bgLeftView;
        TextView contentLeftView;
        TextView descLeftView;
        ImageView flagLeftView;
        View bgRightView;
        TextView contentRightView;
        TextView descRightView;
        ImageView flagRightView;
    }
}
