/*
 * Displays group announcement messages using a data-binding layout instead of a ViewHolder.
 * newView only inflates the layout, and bindView gets the binding from the view each time. The
 * summary is the announcement text itself. Tapping posts an OpenGroupAnnouncementEvent with no
 * payload on the Rx bus, and subscribers open the announcement.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import cn.v6.im6moudle.event.OpenGroupAnnouncementEvent;
import cn.v6.im6moudle.message.GroupAnnouncementMessage;

import com.common.bus.V6RxBus;
import com.example.im6moudle.R;
import com.example.im6moudle.databinding.ItemAnnouncementMsgBinding;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = GroupAnnouncementMessage.class)
public class GroupAnnouncementMessageProvider extends IContainerItemProvider.MessageProvider<GroupAnnouncementMessage> {
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup group) {
        mContext = context;
        // No holder is tagged here, because bindView looks up the children through DataBindingUtil
        // instead.
        View view = LayoutInflater.from(context).inflate(R.layout.item_announcement_msg, null);

        return view;
    }

    @Override
    public void bindView(View v, int position, GroupAnnouncementMessage content, UIMessage message) {
        // Gets the generated binding for the inflated root, which gives typed access to its
        // "content" view.
        ItemAnnouncementMsgBinding itemAnnouncementMsgBinding = DataBindingUtil.bind(v);
        // Text is set only when the binding exists and the message has a non-empty text, so an
        // empty announcement leaves the previous text in place.
        if (itemAnnouncementMsgBinding != null && content != null && !TextUtils.isEmpty(content.getMsg())) {
            itemAnnouncementMsgBinding.content.setText(content.getMsg());
        }
    }

    @Override
    public Spannable getContentSummary(GroupAnnouncementMessage data) {
        // Uses the raw announcement text as the conversation-list summary.
        return new SpannableString(data.getMsg());
    }

    @Override
    public void onItemClick(View view, int position, GroupAnnouncementMessage content, UIMessage message) {
        //跳转
        V6RxBus.INSTANCE.postEvent(new OpenGroupAnnouncementEvent());

    }
}
