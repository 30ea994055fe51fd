/*
 * Shows system-assistant messages. The display text is the first element of the array that
 * StringUtils.filterMessageByTag returns for the raw message. The "check detail" label and the
 * right arrow appear only when the message has a URL. The same URL check decides whether a tap
 * opens that URL in an event page titled "六六助手", so the visible hint and the click behavior stay
 * in step.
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

import cn.v6.im6moudle.message.AssistantMessage;
import cn.v6.im6moudle.utils.StringUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;

import com.example.im6moudle.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 六六助手消息 提供者
 */
@ProviderTag(messageContent = AssistantMessage.class)
public class AssistantMessageProvider extends IContainerItemProvider.MessageProvider<AssistantMessage> {

    static class ViewHolder {
        TextView tvContent;
        TextView tvCheckDetail;//查看详情
        ImageView ivRightArrow;//右箭头 跳转的时候才有
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_assistant_message, null);
        ViewHolder holder = new ViewHolder();
        holder.tvContent = view.findViewById(R.id.tv_assistant_content);
        holder.tvCheckDetail = view.findViewById(R.id.tv_check_detail);
        holder.ivRightArrow = view.findViewById(R.id.iv_right_arrow);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, AssistantMessage assistantMessage, UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Only element 0 of the filtered result is used, both here and in the summary.
        String[] payloadArr = StringUtils.filterMessageByTag(assistantMessage.getMsg());

        // When the array is empty or its first element is empty, the text is not set, and the view
        // keeps its previous text.
        if (payloadArr.length > 0 && !TextUtils.isEmpty(payloadArr[0])) {
            holder.tvContent.setText(payloadArr[0]);
        }
        // Both visibilities are set on every bind, so a recycled row never keeps an arrow from a
        // message that had a URL.
        holder.tvCheckDetail.setVisibility(TextUtils.isEmpty(assistantMessage.getUrl()) ? View.GONE : View.VISIBLE);
        holder.ivRightArrow.setVisibility(TextUtils.isEmpty(assistantMessage.getUrl()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public Spannable getContentSummary(AssistantMessage assistantMessage) {
        // A null message or empty text falls back to a fixed summary, which keeps
        // filterMessageByTag from being called on them.
        if (assistantMessage == null || TextUtils.isEmpty(assistantMessage.getMsg())) {
            return new SpannableString("收条一到消息");
        }
        String[] payloadArr = StringUtils.filterMessageByTag(assistantMessage.getMsg());
        return new SpannableString(payloadArr[0]);
    }

    @Override
    public void onItemClick(View view, int position, AssistantMessage assistantMessage, UIMessage message) {
        // The same empty-URL test as in bindView, so taps do nothing on rows that show no detail
        // hint.
        if (!TextUtils.isEmpty(assistantMessage.getUrl())) {
            IntentUtils.gotoEventWithTitle(view.getContext(), assistantMessage.getUrl(), "六六助手");
        }
    }


}
