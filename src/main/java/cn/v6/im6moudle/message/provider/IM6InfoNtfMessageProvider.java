/*
 * Renders centered, portrait-less notification rows and their list preview. newView inflates the
 * library's information-notification layout, remembers the context and gives the text view a link
 * movement method. bindView then sets the message text through the holder stored on the view tag.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.im6moudle.message.IM6InfoNtfMessage;

import io.rong.imkit.R;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = IM6InfoNtfMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class IM6InfoNtfMessageProvider extends IContainerItemProvider.MessageProvider<IM6InfoNtfMessage> {
    /**
     * Overwritten by every newView call with the context that call receives.
     */
    private Context mContext;

    static class ViewHolder {
        TextView contentTextView;
    }

    @Override
    public View newView(Context context, ViewGroup parent) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, null);

        ViewHolder holder = new ViewHolder();
        holder.contentTextView = (TextView) view.findViewById(R.id.rc_msg);
        // Without LinkMovementMethod, clickable spans in the message text would be drawn but would
        // not react to taps.
        holder.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, IM6InfoNtfMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Writes the message to standard output on every bind.
        System.out.println("content.getMessage() = " + content.getMessage());
        holder.contentTextView.setText(content.getMessage());
    }

    @Override
    public Spannable getContentSummary(IM6InfoNtfMessage data) {
        // A null message or empty text gives a fixed fallback preview instead of an empty one.
        if (data == null || TextUtils.isEmpty(data.getMessage())) {
            return new SpannableString("收条一到消息");
        }
        return new SpannableString(data.getMessage());
    }

    @Override
    public void onItemClick(View view, int position, IM6InfoNtfMessage content, UIMessage message) {

    }
}
