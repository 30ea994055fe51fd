/*
 * Shows a custom system message as a plain text bubble. Messages sent from this side use the
 * right-hand bubble, and received ones use the left. The text is taken from the detail message.
 * The list summary is a fixed string, and the ProviderTag sets showSummaryWithName to false.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.im6moudle.message.SystemPrivateMsgNoSaved;

import com.example.im6moudle.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 描述:自定义消息ItemProvider
 */
@ProviderTag(messageContent = SystemPrivateMsgNoSaved.class, showSummaryWithName = false)
public class SystemPrivateMessageNoSaveProvider extends IContainerItemProvider.MessageProvider<SystemPrivateMsgNoSaved> {

    class ViewHolder {
        TextView message;
    }


    @Override
    public void bindView(View v, int position, SystemPrivateMsgNoSaved data, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // The bubble background is chosen on every bind, so a recycled view always gets the side
        // that matches the current message.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
            holder.message.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_right);
        } else {
            holder.message.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_left);
        }
        // The text is set only when the message carries a detail message.
        if (null != data.getDetailMessage()) {
            holder.message.setText(data.getDetailMessage().getMsg());
        }
    }

    @Override
    public Spannable getContentSummary(SystemPrivateMsgNoSaved data) {
        return new SpannableString("这是一条自定义消息CustomizeMessage");
    }

    /**
     * Left empty, so tapping this bubble has no effect.
     */
    @Override
    public void onItemClick(View view, int position, SystemPrivateMsgNoSaved content, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // The holder built here is stored as the view tag, and bindView reads it back.
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_system_private_message, null);
        ViewHolder holder = new ViewHolder();
        holder.message = view.findViewById(R.id.message_text);
        view.setTag(holder);
        return view;
    }
}
