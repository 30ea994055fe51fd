// Stand-in for RongCloud IMKit 2.x (io.rong.imkit, not served): the chat screens over the IMLib stand-in.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.ArrayList;
import java.util.List;

/** Lists conversations; each row is made by the provider registered for its conversation type. */
public class ConversationListAdapter extends BaseAdapter {
    private final Context context;
    private final List<UIConversation> conversations = new ArrayList<>();

    /** The tag of each row: the provider's view inside it, and that provider. */
    public static class ViewHolder {
        public View contentView;
        IContainerItemProvider.ConversationProvider<UIConversation> provider;
    }

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    public void setConversations(List<UIConversation> list) {
        conversations.clear();
        conversations.addAll(list);
        notifyDataSetChanged();
    }

    /** Called when a system conversation is tapped, instead of opening it. */
    public void systemClick() {
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UIConversation data = getItem(position);
        IContainerItemProvider.ConversationProvider<UIConversation> provider =
                RongContext.getInstance().getConversationTemplate(data.getConversationType().getName());
        View row = convertView;
        if (row == null || ((ViewHolder) row.getTag()).provider != provider) {
            FrameLayout frame = new FrameLayout(context);
            ViewHolder holder = new ViewHolder();
            holder.provider = provider;
            holder.contentView = provider.newView(context, frame);
            frame.addView(holder.contentView);
            frame.setTag(holder);
            row = frame;
        }
        bindView(row, position, data);
        return row;
    }

    protected void bindView(View v, int position, UIConversation data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        holder.provider.bindView(holder.contentView, position, data);
    }
}
