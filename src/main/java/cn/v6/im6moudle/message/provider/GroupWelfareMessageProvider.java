/*
 * Renders group-welfare messages as a row with the sender alias as the title and the message text
 * below it. The row uses a ViewHolder cached on the view's tag. Tapping the row notifies
 * EventManager observers under the "welfare_message_click" tag with a GroupWelfareEvent that
 * carries the message's game id. The provider itself handles nothing more on click.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.im6moudle.event.GroupWelfareEvent;
import cn.v6.im6moudle.message.GroupWelfareMessage;
import cn.v6.garnetro.v6library.event.EventManager;

import com.example.im6moudle.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = GroupWelfareMessage.class)
public class GroupWelfareMessageProvider extends IContainerItemProvider.MessageProvider<GroupWelfareMessage> {
    /**
     * Replaced on each newView call with the inflating context.
     */
    private Context mContext;

    static class ViewHolder {
        TextView tvTitle;
        TextView tvMessage;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        mContext = context;
        View view = null;
        view = LayoutInflater.from(context).inflate(R.layout.item_group_welfare_message, null);
        ViewHolder holder = new ViewHolder();
        holder.tvTitle = view.findViewById(R.id.tv_group_welfare_message_title);
        holder.tvMessage = view.findViewById(R.id.tv_group_welfare_message_message);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, GroupWelfareMessage content, UIMessage message) {
        final ViewHolder holder = (ViewHolder) v.getTag();
        // The alias is shown in the title slot and the message body below it.
        holder.tvTitle.setText(content.getAlias());
        holder.tvMessage.setText(content.getMsg());
    }

    @Override
    public Spannable getContentSummary(GroupWelfareMessage data) {
        // The summary is the same fixed text for every welfare message, whatever its content.
        return new SpannableString("[群福利]一条群福利消息");
    }

    @Override
    public void onItemClick(View view, int position, GroupWelfareMessage content, UIMessage message) {
        // Only observers registered for the "welfare_message_click" tag react, and they receive
        // the game id through the event.
        EventManager.getDefault().nodifyObservers(new GroupWelfareEvent(content.getGameId()), "welfare_message_click");
    }
}
