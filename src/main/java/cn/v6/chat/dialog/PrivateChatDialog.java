package cn.v6.chat.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.chat.bean.PrivateChatMessageBean;
import cn.v6.chat.presenter.PrivateChatPresenter;
import cn.v6.chat.view.PrivateChatConversationView;
import cn.v6.chat.view.PrivateChatListView;
import cn.v6.chat.view.PrivateChatSettingView;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.PrivateChatSettingEvent;
import cn.v6.garnetro.v6library.event.UnReadCountEvent;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.bus.V6RxBus;
import com.enjoy.bulletchat.R;
import com.v6.room.api.RoomActivityBusinessableHandle;
import com.v6.room.bean.RoominfoBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.callback.OnKeyBoardLister;
import com.v6.room.callback.PrivateChatrable;
import com.v6.room.dialog.RoomCommonStyleDialog;
import com.v6.room.util.RoomTypeUitl;

/**
 * 悄悄话弹窗：列表、设置、会话三个页面
 */

public class PrivateChatDialog extends RoomCommonStyleDialog {
    private Activity activity;
    private FrameLayout container;
    //页码， 1 显示列表，2 显示管理页面，3 显示会话框
    private int page;
    private PrivateChatListView listView;
    private PrivateChatSettingView settingView;
    private PrivateChatConversationView conversationView;
    private PrivateInputDialog inputDialog;
    private PrivateChatrable chatCallback;
    private ViewGroup.MarginLayoutParams containerParams;
    //当前与我悄悄话用户uid
    private String targetUid;

    private PrivateChatPresenter presenter;

    private EventObserver eventObserver2;

    public PrivateChatDialog(@NonNull Activity activity, String targetUid) {
        super(activity, R.style.Theme_dialog);
        this.activity = activity;
        this.targetUid = targetUid;
        presenter = new PrivateChatPresenter();
    }

    /**
     * 以房间信息初始化默认会话，成功后通知有新消息
     */
    public void createDefaultConversation() {
        if (chatCallback == null || chatCallback.getRoomActivityBusinessableHandle() == null
                || chatCallback.getRoomActivityBusinessableHandle().getWrapRoomInfo() == null
                || chatCallback.getRoomActivityBusinessableHandle().getWrapRoomInfo().getRoominfoBean() == null) {
            return;
        }

        if (presenter.init(chatCallback.getRoomActivityBusinessableHandle().getWrapRoomInfo().getRoominfoBean())) {
            chatCallback.onNewMsgReceived();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (inputDialog != null) {
            inputDialog.dismiss();
        }
    }

    public int getAllUnreadCount() {
        return presenter == null ? 0 : presenter.getAllUnreadCount();
    }

    public void notifyDataSetChanged(@Nullable RoommsgBean roommsgBean) {

        if (roommsgBean != null) {
            if (page == 3 && conversationView != null) {
                if (conversationView.isShown() && conversationView.getUid().equals(presenter.getConversationUid(roommsgBean))) {
                    presenter.onMessageReceived(roommsgBean, true);
                } else {
                    presenter.onMessageReceived(roommsgBean, false);
                }
                conversationView.notifyDataForConversation(presenter.getConversationUid(roommsgBean));
            } else if (page == 1) {
                if (listView != null && listView.isShown() && presenter.getDisplayMode() == 2) {
                    presenter.onMessageReceived(roommsgBean, true);
                } else {
                    presenter.onMessageReceived(roommsgBean, false);
                }
            }else {
                presenter.onMessageReceived(roommsgBean, false);
            }
            chatCallback.onNewMsgReceived();

        }
        if (listView != null) {
            listView.notifyDataSetChanged();
        }
        if (conversationView != null) {
            conversationView.notifyUnreadNumAndPop();
        }
    }

    @Override
    public void onBackPressed() {
        //在设置页或会话页按Back键时返回列表页
        if (page == 2 || page == 3) {
            switchPage(1, null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_private_chat);
        container = findViewById(R.id.fl_container);
        containerParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        switchPage(1, null);
        updateWindowLayout(getDialogHeight(), 0);
        showIfActivityRunning();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterEvent();
        if (chatCallback != null) {
            chatCallback = null;
        }

        if (inputDialog != null) {
            if (inputDialog.isShowing()) {
                inputDialog.dismiss();
            }
            inputDialog.onDestroy();
            inputDialog = null;
        }
    }

    /**
     * 屏幕方向发生变化（横竖屏切换）
     */
    public void onScreenOrientationChanged() {
        updateWindowLayout(getDialogHeight(), 0);
    }

    /**
     * 设置房间回调
     *
     * @param chatCallback chatCallback
     */
    public void setPrivateChatrable(PrivateChatrable chatCallback) {
        this.chatCallback = chatCallback;
    }

    @Override
    public void show() {
        if (!UserInfoUtils.isLoginWithTips(activity)) {
            return;
        }

        unregisterEvents();

        super.show();
        switch (page) {
            case 1:
                //如果处于列表模式，进入到列表页面需要清除未读
                if (presenter.getDisplayMode() == 2 && listView != null) {
                    presenter.readAllMessages();
                    listView.notifyDataSetChanged();
                }
                break;
            case 2:
                switchPage(1, null);
                break;
            case 3:
                if (conversationView != null) {
                    String uid = conversationView.getUid();
                    if (TextUtils.isEmpty(uid)) {
                        return;
                    }

                    PrivateChatMessageBean chatMessageBean = presenter.getPrivateChatMessage(uid);
                    if (chatMessageBean != null) {
                        chatMessageBean.readAllMessages();
                    }
                }
                break;
        }
    }

    /**
     * 打开与该用户的会话并弹出输入框
     */
    public void showConversationAndInputDialog(UserInfoBean userInfoBean) {
        if (!UserInfoUtils.isLoginWithTips(activity)) {
            return;
        }

        if (!isShowing()) {
            show();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("user_info", userInfoBean);
        switchPage(3, bundle);
        showInputDialog(false, userInfoBean);
    }

    public void unRegisterEvent() {
        if (eventObserver2 == null) {
            return;
        }
        EventManager.getDefault().detach(eventObserver2, UnReadCountEvent.class);
        EventManager.getDefault().detach(eventObserver2, PrivateChatSettingEvent.class);
    }

    private OnKeyBoardLister keyBoardListener = new OnKeyBoardLister() {
        @Override
        public void OnKeyBoardChange(boolean isPop, int keyboardHeight) {
            if (conversationView != null) {
                conversationView.post(() -> conversationView.notifyDataSetChanged());
                conversationView.onKeyBoardChange(isPop);
            }

            int allHeight6Rooms = (isPop && chatCallback != null) ? chatCallback.getRootViewHeight() : getDialogHeight();
            int marginBottom = isPop ? keyboardHeight - DensityUtil.dip2px(41) : 0;
            updateWindowLayout(allHeight6Rooms, RoomTypeUitl.isLandScapeFullScreen() ? 0 : marginBottom);
        }
    };

    /**
     * 根据横竖屏调整窗口尺寸、位置和容器底部边距
     */
    private void updateWindowLayout(int height, int marginBottom) {
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0f;
            if (RoomTypeUitl.isLandScapeFullScreen()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.setGravity(Gravity.END);
                layoutParams.width = getDialogWidth();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

                if (container != null) {
                    containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    containerParams.bottomMargin = 0;
                    container.setLayoutParams(containerParams);
                }
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.setGravity(Gravity.BOTTOM);
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = height;

                if (container != null) {
                    containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    containerParams.bottomMargin = marginBottom;
                    container.setLayoutParams(containerParams);
                }
            }
            window.setAttributes(layoutParams);
        }
    }


    private void unregisterEvents() {
        RoomActivityBusinessableHandle handle = chatCallback.getRoomActivityBusinessableHandle();
        if (handle == null) {
            return;
        }

        WrapRoomInfo wrapRoomInfo = handle.getWrapRoomInfo();
        if (wrapRoomInfo == null) {
            return;
        }

        RoominfoBean roominfoBean = wrapRoomInfo.getRoominfoBean();
        if (roominfoBean == null) {
            return;
        }

        presenter.setRoomInfoBean(roominfoBean);
    }

    private void switchPage(int pageIndex, Bundle data) {
        container.removeAllViews();
        page = pageIndex;
        switch (page) {
            case 1:
                if (listView == null) {
                    listView = new PrivateChatListView(activity, presenter);

                    listView.setOnItemClickListener(new PrivateChatListView.OnItemClickListener() {
                        @Override
                        public void onItemClick(String uid) {
                            Bundle bundle = new Bundle();
                            UserInfoBean userInfoBean = new UserInfoBean();
                            userInfoBean.setUid(uid);
                            bundle.putSerializable("user_info", userInfoBean);
                            switchPage(3, bundle);
                        }
                    });

                    listView.setOnSettingClickListener(new PrivateChatListView.OnSettingClickListener() {
                        @Override
                        public void onSettingClick() {
                            switchPage(2, null);
                        }
                    });

                    RoomActivityBusinessableHandle handle = chatCallback.getRoomActivityBusinessableHandle();
                    WrapRoomInfo wrapRoomInfo = handle == null ? null : handle.getWrapRoomInfo();
                    RoominfoBean roominfoBean = wrapRoomInfo == null ? null : wrapRoomInfo.getRoominfoBean();
                    if (roominfoBean != null) {
                        listView.setRoomInfoBean(roominfoBean);
                    }
                } else {
                    //如果处于列表模式，进入到列表页面需要清除未读
                    if (presenter.getDisplayMode() == 2) {
                        presenter.readAllMessages();
                    }
                    listView.notifyDataSetChanged();
                }
                container.addView(listView);
                break;
            case 2:
                if (settingView == null) {
                    settingView = new PrivateChatSettingView(activity, presenter);

                    settingView.setOnBackClickListener(new PrivateChatSettingView.OnBackClickListener() {
                        @Override
                        public void onBackClick() {
                            switchPage(1, null);
                        }
                    });
                }
                container.addView(settingView);
                break;
            case 3:
                if (data != null) {
                    UserInfoBean userInfoBean = (UserInfoBean) data.getSerializable("user_info");
                    showConversation(userInfoBean);
                }
                break;
        }
    }

    private void showInputDialog(boolean isShowEmoji, UserInfoBean userInfoBean) {
        if (chatCallback == null || userInfoBean == null) {
            return;
        }
        if (inputDialog == null) {
            inputDialog = new PrivateInputDialog(activity, chatCallback.getRoomActivityBusinessableHandle());
        }
        inputDialog.setCurrentUserInfoBean(userInfoBean);
        inputDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                conversationView.setEditInVisibility(View.GONE);
            }
        });
        inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (inputDialog != null) {
                    conversationView.setEditInVisibility(View.VISIBLE);
                    conversationView.setEditTextContent(inputDialog.getEditContent());
                }
            }
        });
        inputDialog.addOnGlobalLayoutListener(keyBoardListener);
        inputDialog.setInputEditHint("\u8bf4\u70b9\u4ec0\u4e48\u5427...");
        inputDialog.show(isShowEmoji);
    }

    private void showConversation(UserInfoBean userInfoBean) {
        if (conversationView == null) {
            conversationView = new PrivateChatConversationView(activity, targetUid, presenter);
            conversationView.setCallBackListener(new PrivateChatConversationView.CallBack() {
                @Override
                public void onClick(boolean isShowEmoji, UserInfoBean currentUserInfoBean) {
                    showInputDialog(isShowEmoji, currentUserInfoBean);
                }

                @Override
                public void onClickBack() {
                    switchPage(1, null);
                }

                @Override
                public void onClickUserInfo(String uid) {
                    if (chatCallback != null) {
                        chatCallback.showUserInfoDialog(uid);
                    }
                }

                @Override
                public void onSendChat(UserInfoBean currentUserInfoBean) {
                    if (inputDialog != null && chatCallback != null) {
                        inputDialog.setCurrentUserInfoBean(currentUserInfoBean);
                        if (inputDialog.sendChat() && conversationView != null) {
                            conversationView.setEditTextContent(inputDialog.getEditContent());
                        }
                    }
                }
            });
        }
        container.addView(conversationView);
        conversationView.showConversationList(userInfoBean, chatCallback.getRoomActivityBusinessableHandle().getUid());
    }


    public void show(String targetUid) {
        this.targetUid = targetUid;
        show();
    }

    private void showIfActivityRunning() {
        if (eventObserver2 == null) {
            eventObserver2 = new EventObserver() {
                @Override
                public void onEventChange(Object data, String name) {
                    if (data instanceof UnReadCountEvent) {
                        if ("Total".equals(name)) {
                            listView.updateIMUnreadCount();
                        }
                    } else if (data instanceof PrivateChatSettingEvent) {
                        if (settingView != null) {
                            settingView.notifyPrivateSettingChanged();
                        }
                    }
                }
            };
        }
        EventManager.getDefault().attach(eventObserver2, UnReadCountEvent.class);
        EventManager.getDefault().attach(eventObserver2, PrivateChatSettingEvent.class);
        V6RxBus.INSTANCE.toObservable(((BaseFragmentActivity) activity).getHolderId(),
                PrivateChatMessageBean.class)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .as(bindLifecycle())
                .subscribe(privateChatMessageBean -> {
                    //收到跳转会话事件时，清除未读并打开对应会话
                    privateChatMessageBean.readAllMessages();

                    String uid = privateChatMessageBean.getUid();
                    Bundle data = new Bundle();
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setUid(uid);
                    data.putSerializable("user_info", userInfoBean);
                    switchPage(3, data);
                });
    }

}
