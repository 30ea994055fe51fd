/*
 * Lists private chat data kept by a PrivateChatPresenter in one of two modes: in MODE_TILE the
 * rows are single RoommsgBean messages, otherwise they are PrivateChatMessageBean conversations.
 * The inner adapter asks the presenter for the mode and the list on every call and caches nothing,
 * so notifyDataSetChanged after any change re-reads both. A row tap is turned into a user uid for
 * OnItemClickListener. An observer that is registered only while the view is attached stores the
 * total IM unread count, but the badge shows a new value only when updateIMUnreadCount is called.
 */
package cn.v6.chat.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.chat.bean.PrivateChatMessageBean;
import cn.v6.chat.presenter.PrivateChatPresenter;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.UnReadCountEvent;
import cn.v6.garnetro.v6library.utils.Html2Text;

import com.enjoy.bulletchat.R;
import com.v6.room.bean.RoominfoBean;

import java.util.List;

/**
 * 悄悄话列表页：按会话列出（每个用户一行，带未读数），或平铺列出全部消息；
 * 顶部可切换两种模式、进入设置页，并显示 IM 的总未读数（挂在窗口上时记下 UnReadCountEvent 的 Total）
 */
public class PrivateChatListView extends FrameLayout {

    private final PrivateChatPresenter presenter;
    private final ListAdapter adapter;
    private final TextView emptyView;
    private final TextView modeView;
    private final TextView imUnreadView;
    private OnItemClickListener itemClickListener;
    private OnSettingClickListener settingClickListener;
    /**
     * Written by unreadObserver and read only by updateIMUnreadCount. It starts at 0, so the badge
     * stays hidden after construction until a total arrives and the update is called.
     */
    private int imUnreadCount;
    private final EventObserver unreadObserver = (data, name) -> {
        // Events under any other name are ignored. A matching event must carry an
        // UnReadCountEvent, because data is cast to it.
        if (UnReadCountEvent.UNREADCOUNT_TOTAL.equals(name)) {
            imUnreadCount = ((UnReadCountEvent) data).getUnReadCount();
        }
    };

    public PrivateChatListView(@NonNull Context context, PrivateChatPresenter presenter) {
        super(context);
        this.presenter = presenter;
        LayoutInflater.from(context).inflate(R.layout.view_private_chat_list, this, true);
        ListView listView = findViewById(R.id.lv_private_chat);
        emptyView = findViewById(R.id.tv_empty);
        modeView = findViewById(R.id.tv_display_mode);
        imUnreadView = findViewById(R.id.tv_im_unread_count);
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (itemClickListener == null) {
                return;
            }
            // The position indexes the list the adapter drew for the current mode, which holds as
            // long as every mode change is followed by notifyDataSetChanged, as the toggle below
            // does. A tile row is mapped to its conversation's uid through the presenter, while a
            // standard row gives its conversation's uid directly.
            if (presenter.getDisplayMode() == PrivateChatPresenter.MODE_TILE) {
                itemClickListener.onItemClick(presenter.getConversationUid(presenter.getTileMsgList().get(position)));
            } else {
                itemClickListener.onItemClick(presenter.getStandardMsgList().get(position).getUid());
            }
        });
        findViewById(R.id.tv_setting).setOnClickListener(v -> {
            if (settingClickListener != null) {
                settingClickListener.onSettingClick();
            }
        });
        // 平铺模式下看到的消息即为已读
        modeView.setOnClickListener(v -> {
            if (presenter.getDisplayMode() == PrivateChatPresenter.MODE_TILE) {
                presenter.setDisplayMode(PrivateChatPresenter.MODE_STANDARD);
            } else {
                presenter.setDisplayMode(PrivateChatPresenter.MODE_TILE);
                presenter.readAllMessages();
            }
            notifyDataSetChanged();
        });
        notifyDataSetChanged();
        updateIMUnreadCount();
    }

    public void notifyDataSetChanged() {
        // In tile mode the label takes private_chat_mode_standard_chat and otherwise
        // private_chat_mode_tile_chat, so each mode shows the other mode's string.
        modeView.setText(presenter.getDisplayMode() == PrivateChatPresenter.MODE_TILE
                ? R.string.private_chat_mode_standard_chat : R.string.private_chat_mode_tile_chat);
        adapter.notifyDataSetChanged();
        // Read after the redraw so the empty text matches the count for the current mode.
        emptyView.setVisibility(adapter.getCount() == 0 ? VISIBLE : GONE);
    }

    public void setRoomInfoBean(RoominfoBean roomInfoBean) {
        // Only hands the room info to the presenter; the list is not redrawn here.
        presenter.setRoomInfoBean(roomInfoBean);
    }

    /**
     * 显示 IM 的总未读数，为 0 时隐藏
     */
    public void updateIMUnreadCount() {
        imUnreadView.setVisibility(imUnreadCount > 0 ? VISIBLE : GONE);
        // Counts above 99 are capped, so 120 shows 99+ while 99 shows 99.
        imUnreadView.setText(imUnreadCount > 99 ? "99+" : String.valueOf(imUnreadCount));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so totals sent while the view is detached
        // are missed and the last stored value remains.
        EventManager.getDefault().attach(unreadObserver, UnReadCountEvent.class);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventManager.getDefault().detach(unreadObserver, UnReadCountEvent.class);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnSettingClickListener(OnSettingClickListener settingClickListener) {
        this.settingClickListener = settingClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String uid);
    }

    public interface OnSettingClickListener {
        void onSettingClick();
    }

    /**
     * Holds no data of its own: the count, the items and the rows all follow the presenter's mode
     * at call time.
     */
    private class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return presenter.getDisplayMode() == PrivateChatPresenter.MODE_TILE
                    ? presenter.getTileMsgList().size() : presenter.getStandardMsgList().size();
        }

        @Override
        public Object getItem(int position) {
            return presenter.getDisplayMode() == PrivateChatPresenter.MODE_TILE
                    ? presenter.getTileMsgList().get(position) : presenter.getStandardMsgList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused. Each branch below sets the name, the message and the badge
            // visibility, so nothing from an earlier row stays visible.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_private_chat_list, parent, false);
            }
            TextView nameView = convertView.findViewById(R.id.tv_user_name);
            TextView msgView = convertView.findViewById(R.id.tv_last_msg);
            TextView unreadView = convertView.findViewById(R.id.tv_chat_unread_count);
            Object item = getItem(position);
            if (item instanceof PrivateChatMessageBean) {
                PrivateChatMessageBean conversation = (PrivateChatMessageBean) item;
                nameView.setText(conversation.getNickname());
                List<RoommsgBean> msgList = conversation.getMsgList();
                // Shows the last entry of msgList with its HTML converted to plain text; an empty
                // list shows an empty string.
                msgView.setText(msgList.isEmpty() ? "" : Html2Text.convertHtmlToText(msgList.get(msgList.size() - 1).getContent()));
                int unread = conversation.getUnreadCount();
                // INVISIBLE rather than GONE keeps the badge's space in the row layout; above 99
                // the text reads 99+.
                unreadView.setVisibility(unread > 0 ? VISIBLE : INVISIBLE);
                unreadView.setText(unread > 99 ? "99+" : String.valueOf(unread));
            } else {
                // Any item that is not a conversation is treated as a message. Its title is built
                // from getFrom and getTo through a format string, and it never shows a badge.
                RoommsgBean msg = (RoommsgBean) item;
                nameView.setText(getContext().getString(R.string.private_chat_tile_name_chat, msg.getFrom(), msg.getTo()));
                msgView.setText(Html2Text.convertHtmlToText(msg.getContent()));
                unreadView.setVisibility(INVISIBLE);
            }
            return convertView;
        }
    }
}
