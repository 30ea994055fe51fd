// Stand-in for RongCloud IMKit 2.x (io.rong.imkit, not served): the chat screens over the IMLib stand-in.
package io.rong.imkit.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.bean.IMAssistantBottmSecondMenuBean;
import cn.v6.garnetro.v6library.bean.IMAssistantBottomMenuBean;
import cn.v6.garnetro.v6library.bean.MenuParam;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.IntentUtils;

import io.rong.imkit.IExtensionClickListener;
import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.request.IMAssistantBottomMenuRequest;
import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imkit.widget.GrayInterceptView;
import io.rong.imkit.widget.adapter.AssistantTitleAdapter;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One conversation: its messages, oldest at the top, each row made by the provider registered for
 * its content type, and the input bar. The conversation comes from the activity's intent data,
 * rong://<package>/conversation/<type>?targetId=.. (see RongIM.startConversation).
 */
public class ConversationFragment extends Fragment implements AbsListView.OnScrollListener, IExtensionClickListener {
    private static final int PAGE_SIZE = 20;

    protected RongExtension mRongExtension;
    protected AutoRefreshListView mList;

    private Conversation.ConversationType conversationType;
    private String targetId;
    private final List<UIMessage> messages = new ArrayList<>();
    private final MessageListAdapter adapter = new MessageListAdapter();
    private boolean messageTimeVisible = true;
    private GrayInterceptView grayView;
    private LinearLayout assistantPanel;
    private RecyclerView assistantSecondMenu;

    private final RongIMClient.OnReceiveMessageListener receiveListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int left) {
            if (isThisConversation(message)) {
                messages.add(new UIMessage(message));
                adapter.notifyDataSetChanged();
                scrollToBottom();
                RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
            }
            return false;
        }
    };

    private final IRongCallback.ISendMessageCallback sendObserver = new IRongCallback.ISendMessageCallback() {
        @Override
        public void onAttached(Message message) {
            if (isThisConversation(message)) {
                messages.add(new UIMessage(message));
                adapter.notifyDataSetChanged();
                scrollToBottom();
            }
        }

        @Override
        public void onSuccess(Message message) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri data = requireActivity().getIntent().getData();
        if (data != null && data.getLastPathSegment() != null) {
            conversationType = Conversation.ConversationType.valueOf(data.getLastPathSegment().toUpperCase(Locale.US));
            targetId = data.getQueryParameter("targetId");
        }
        FrameLayout root = new FrameLayout(requireContext());
        LinearLayout column = new LinearLayout(requireContext());
        column.setOrientation(LinearLayout.VERTICAL);
        mList = new AutoRefreshListView(requireContext());
        mList.setId(R.id.rc_list);
        mList.setDivider(null);
        mList.setAdapter(adapter);
        mList.addOnScrollListener(this);
        mList.setOnRefreshListener(new AutoRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh(boolean reload, boolean older) {
                if (reload) {
                    messages.clear();
                    adapter.notifyDataSetChanged();
                }
                loadMessages(older || reload);
            }
        });
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIMessage message = messages.get(position);
                IContainerItemProvider.MessageProvider<MessageContent> provider =
                        RongContext.getInstance().getMessageTemplate(message.getContent().getClass());
                provider.onItemClick(((ViewGroup) view).getChildAt(1), position, message.getContent(), message);
            }
        });
        column.addView(mList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        assistantSecondMenu = new RecyclerView(requireContext());
        assistantSecondMenu.setLayoutManager(new LinearLayoutManager(requireContext()));
        assistantSecondMenu.setVisibility(View.GONE);
        column.addView(assistantSecondMenu);
        assistantPanel = new LinearLayout(requireContext());
        assistantPanel.setOrientation(LinearLayout.HORIZONTAL);
        assistantPanel.setVisibility(View.GONE);
        column.addView(assistantPanel);
        FrameLayout extensionFrame = new FrameLayout(requireContext());
        mRongExtension = new RongExtension(requireContext());
        mRongExtension.setExtensionClickListener(this);
        if (conversationType != null) {
            for (IPluginModule plugin : RongContext.getInstance().getExtensionModule().getPluginModules(conversationType)) {
                mRongExtension.addPlugin(plugin);
            }
        }
        extensionFrame.addView(mRongExtension);
        grayView = new GrayInterceptView(requireContext(), null);
        grayView.setBackgroundColor(Color.argb(0x99, 0xcc, 0xcc, 0xcc));
        grayView.setVisibility(View.GONE);
        extensionFrame.addView(grayView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        column.addView(extensionFrame);
        root.addView(column);
        RongIMClient.getInstance().addOnReceiveMessageListener(receiveListener);
        RongIM.getInstance().addSendMessageObserver(sendObserver);
        loadMessages(false);
        return root;
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeOnReceiveMessageListener(receiveListener);
        RongIM.getInstance().removeSendMessageObserver(sendObserver);
        super.onDestroyView();
    }

    /** Loads the newest page, or with older the page before the oldest shown. */
    private void loadMessages(final boolean older) {
        if (conversationType == null) {
            return;
        }
        int oldestId = older && !messages.isEmpty() ? messages.get(0).getMessage().getMessageId() : -1;
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, oldestId, PAGE_SIZE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> list) {
                        List<UIMessage> page = new ArrayList<>();
                        for (Message message : list) {
                            page.add(new UIMessage(message));
                        }
                        if (older) {
                            messages.addAll(0, page);
                        } else {
                            messages.clear();
                            messages.addAll(page);
                        }
                        adapter.notifyDataSetChanged();
                        if (!older) {
                            scrollToBottom();
                        }
                        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    private boolean isThisConversation(Message message) {
        return message.getConversationType() == conversationType && message.getTargetId() != null
                && message.getTargetId().equals(targetId);
    }

    private void scrollToBottom() {
        if (mList != null && !messages.isEmpty()) {
            mList.setSelection(messages.size() - 1);
        }
    }

    protected <T extends View> T findViewById(View view, int id) {
        return view.findViewById(id);
    }

    @Override
    public void onSendToggleClick(String text) {
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)), null, null, null);
    }

    @Override
    public void onPluginClicked(IPluginModule plugin, int position) {
        plugin.onClick(this, mRongExtension);
    }

    @Override
    public void onExtensionExpanded(int height) {
        scrollToBottom();
    }

    @Override
    public void onExtensionCollapsed() {
    }

    /** Coming to rest at the top loads the page of older messages. */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0 && !messages.isEmpty()) {
            loadMessages(true);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /** True when back only closed the plugin panel. */
    public boolean onBackPressed() {
        if (mRongExtension != null && mRongExtension.isExtensionExpanded()) {
            mRongExtension.collapseExtension();
            return true;
        }
        return false;
    }

    public void setRongExtensionVisible(int visibility) {
        if (mRongExtension != null) {
            mRongExtension.setVisibility(visibility);
        }
    }

    public void setMessageTimeVisible(boolean visible) {
        messageTimeVisible = visible;
        adapter.notifyDataSetChanged();
    }

    /** Greys the input bar and makes it take no touches. */
    public void setGrayRongExtensionBg(boolean gray) {
        if (grayView != null) {
            grayView.setIntercept(gray);
            grayView.setVisibility(gray ? View.VISIBLE : View.GONE);
        }
    }

    /** A row of menu buttons under the messages; a button either opens its sub-menu or acts. */
    public void showAssistantBottomPanel(List<IMAssistantBottomMenuBean> menus) {
        assistantPanel.removeAllViews();
        for (final IMAssistantBottomMenuBean menu : menus) {
            Button button = new Button(requireContext());
            button.setText(menu.getTitle());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (IMAssistantBottomMenuBean.POP_SECOND_MEMU_TYPE.equals(menu.getType()) && menu.getSecondMenu() != null) {
                        boolean open = assistantSecondMenu.getVisibility() == View.VISIBLE;
                        assistantSecondMenu.setAdapter(new AssistantTitleAdapter(requireContext(), menu.getSecondMenu(),
                                new AssistantTitleAdapter.SecondMenuClickListener() {
                                    @Override
                                    public void onSecondMenuClick(IMAssistantBottmSecondMenuBean bean) {
                                        assistantSecondMenu.setVisibility(View.GONE);
                                        onMenu(bean.getType(), bean.getTitle(), bean.getAndriodUrl(), bean.getPadapi(), bean.getParam());
                                    }
                                }));
                        assistantSecondMenu.setVisibility(open ? View.GONE : View.VISIBLE);
                    } else {
                        assistantSecondMenu.setVisibility(View.GONE);
                        onMenu(menu.getType(), menu.getTitle(), menu.getAndriodUrl(), menu.getPadapi(), menu.getParam());
                    }
                }
            });
            assistantPanel.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        assistantPanel.setVisibility(menus.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** A web menu opens its page; a request menu calls the server, whose answer arrives as a message. */
    private void onMenu(String type, String title, String url, String padapi, List<MenuParam> params) {
        if (IMAssistantBottomMenuBean.H5_TYPE.equals(type)) {
            IntentUtils.gotoEventWithTitle(requireContext(), url, title);
        } else if (IMAssistantBottomMenuBean.REQUEST_INTERFACE_TYPE.equals(type)) {
            new IMAssistantBottomMenuRequest().menuClickRequest(new ObserverCancelableImpl<String>(new RetrofitCallBack<String>() {
                @Override
                public void onSucceed(String content) {
                }

                @Override
                public void error(Throwable throwable) {
                }

                @Override
                public void handleErrorInfo(String flag, String content) {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
                    }
                }
            }), padapi, params);
        }
    }

    /** Each row: the send time (unless hidden), then the provider's view, placed by direction. */
    private class MessageListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public UIMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            UIMessage message = messages.get(position);
            Class<? extends MessageContent> type = message.getContent().getClass();
            IContainerItemProvider.MessageProvider<MessageContent> provider = RongContext.getInstance().getMessageTemplate(type);
            LinearLayout row = (LinearLayout) convertView;
            if (row == null || row.getTag() != provider) {
                row = new LinearLayout(requireContext());
                row.setOrientation(LinearLayout.VERTICAL);
                TextView time = new TextView(requireContext());
                time.setGravity(Gravity.CENTER_HORIZONTAL);
                row.addView(time);
                row.addView(provider.newView(requireContext(), row));
                row.setTag(provider);
            }
            TextView time = (TextView) row.getChildAt(0);
            time.setVisibility(messageTimeVisible ? View.VISIBLE : View.GONE);
            time.setText(DateFormat.format("MM-dd HH:mm", message.getSentTime()));
            View content = row.getChildAt(1);
            ProviderTag tag = RongContext.getInstance().getMessageProviderTag(type);
            boolean center = tag != null ? tag.centerInHorizontal() : message.getContent() instanceof InformationNotificationMessage;
            ((LinearLayout.LayoutParams) content.getLayoutParams()).gravity = center ? Gravity.CENTER_HORIZONTAL
                    : message.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START;
            provider.bindView(content, position, message.getContent(), message);
            return row;
        }
    }
}
