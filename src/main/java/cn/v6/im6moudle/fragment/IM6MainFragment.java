package cn.v6.im6moudle.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.v6.im6moudle.activity.IM6MainActivity;
import cn.v6.im6moudle.activity.IMAddFriendSettingsActivity;
import cn.v6.im6moudle.activity.IMFriendsActivity;
import cn.v6.im6moudle.dialog.OpenNotificationDialog;
import cn.v6.im6moudle.event.ApplyFriendNumEvent;
import cn.v6.im6moudle.event.IMUnReadCountEvent;
import cn.v6.im6moudle.manager.RongYunManager;
import cn.v6.im6moudle.manager.UnreadCountManager;
import cn.v6.im6moudle.receiver.NetBroadcastReceiver;
import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.UnReadCountEvent;
import cn.v6.garnetro.v6library.interfaces.BackTop;
import cn.v6.garnetro.v6library.presenter.SettingManager;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.StatusUtils;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.v6router.service.PushServiceUtil;

import com.common.bus.V6RxBus;
import com.example.im6moudle.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.jetbrains.annotations.NotNull;

/**
 * @ClassName IM6MainFragment
 * @Description 消息聊天列表页面
 */
@Route(path = "/im6/home")
public class IM6MainFragment extends BaseFragment implements BackTop {


    private View rootView;
    private TextView contactRedPoint;
    private View notificationContainer;

    private Activity activity;
    private EventObserver eventObserver;
    private FriendConversationListFragment conversationListFragment;

    private NetBroadcastReceiver netReceiver;

    public static IM6MainFragment newInstance() {
        return new IM6MainFragment();
    }

    @Override
    public boolean isTop() {
        return false;
    }

    @Override
    public void backTop() {
    }

    @Override
    public BackTop getCurrentBackTop() {
        // Returns the child list only once initConversationFragment has created it and it
        // implements BackTop; otherwise null.
        if (conversationListFragment != null && conversationListFragment instanceof BackTop) {
            return conversationListFragment;
        }
        return null;
    }

    @Override
    public boolean hasScrollView() {
        return false;
    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        // The cached activity is used for the receiver, the dialog and finish(). It stays null
        // when the context is not an Activity.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_im6_main, container, false);
        // The status bar spacer takes the real status bar height only when a transparent status
        // bar is enabled.
        if (StatusUtils.isStatusBarEnabled()) {
            rootView.findViewById(R.id.im6_main_status_bar).getLayoutParams().height = DensityUtil.getStatusBarHeight();
        }
        // initView runs first so contactRedPoint and notificationContainer exist before event
        // callbacks or onVisible touch them.
        initView();
        registerEvent();

        // 检测网络
        registerNetReceiver();
        //初始化全局设置
        SettingManager.getInstance().initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterEvent();
        // Unregistered on the same activity that registered it. netReceiver is nulled so a repeat
        // call does not unregister twice.
        if (activity != null && netReceiver != null) {
            activity.unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }


    @Override
    protected void onVisible(boolean isVisible) {
        super.onVisible(isVisible);
        // The dialog shows at most once per calendar day, and only for a logged-in user with
        // notifications off. The time is saved right after it is shown.
        if (UserInfoUtils.isLogin() && !isNotificationDialogShownToday() && isNotificationDisabled()) {
            OpenNotificationDialog dialog = new OpenNotificationDialog(activity);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            saveNotificationDialogTime();
        }

        //清除系统会话未读数
        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, "900000010", null);

        updateContactUnreadCount();

        // Re-evaluated on every visibility change, so a banner closed with the close button comes
        // back next time while notifications stay off.
        notificationContainer.setVisibility(isNotificationDisabled() ? View.VISIBLE : View.GONE);

        StatusUtils.setTransparentBar(getActivity());
        StatusUtils.setStatusBarLightMode(getActivity());
        StatisticValue.getInstance().setCurrentPageOfIM();
        trackLoadEvent();
    }

    private void registerNetReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (activity != null) {
            netReceiver = new NetBroadcastReceiver();
            activity.registerReceiver(netReceiver, filter);
            // Every connectivity change re-checks the RongYun login status.
            netReceiver.setNetConnectedListener(connected -> RongYunManager.getInstance().checkLoginRongYunStatus());
        }
    }

    private void initView() {
        ViewClickListener clickListener = new ViewClickListener();

        ImageView backIv = rootView.findViewById(R.id.img_back);
        //根据不同的Activity显示返回键
        backIv.setVisibility(activity instanceof IM6MainActivity ? View.VISIBLE : View.GONE);
        backIv.setOnClickListener(clickListener);
        rootView.findViewById(R.id.iv_title_bottom_line).setVisibility(View.GONE);

        rootView.findViewById(R.id.view_contact).setOnClickListener(clickListener);
        rootView.findViewById(R.id.cl_add_friend_group).setOnClickListener(clickListener);
        contactRedPoint = rootView.findViewById(R.id.contact_red_point);
        notificationContainer = rootView.findViewById(R.id.notification_container);
        rootView.findViewById(R.id.view_open_notification).setOnClickListener(clickListener);
        rootView.findViewById(R.id.id_close_notification).setOnClickListener(clickListener);

        initConversationFragment();
    }

    /**
     * 通知是否未开启（无推送服务时也视为未开启）
     */
    private boolean isNotificationDisabled() {
        // A missing push service counts as disabled, so the banner and dialog can appear; the
        // open-notification click then returns without doing anything.
        PushServiceUtil serviceUtil = V6Router.getInstance().navigation(PushServiceUtil.class);
        return serviceUtil == null || !serviceUtil.isNotificationEnabled(activity);
    }

    private boolean isNotificationDialogShownToday() {
        // The stored value must be a Long for this cast. The default 0L is not today, so on first
        // run the dialog can show.
        long notificationDialogTimestamp = (long) SharedPreferencesUtils.get("im_notification_dialog_timestamp", 0L);
        return TimeUtils.isToday(notificationDialogTimestamp);
    }

    private void saveNotificationDialogTime() {
        SharedPreferencesUtils.put("im_notification_dialog_timestamp", System.currentTimeMillis());
    }


    private void trackLoadEvent() {
        // Throttled with the shared fast-click check, so rapid visibility changes log the load
        // event only once.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        StatiscProxy.setEventTrackOfIMLoadEvent();
    }

    private class ViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            final int id = v.getId();
            if (id == R.id.view_setting) {
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                startActivity(new Intent(getContext(), IMAddFriendSettingsActivity.class));

            } else if (id == R.id.view_contact) {
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                startActivity(new Intent(getContext(), IMFriendsActivity.class));

            } else if (id == R.id.cl_add_friend_group) {
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                startActivity(new Intent(activity, IMAddFriendSettingsActivity.class));

            } else if (id == R.id.view_open_notification) {
                PushServiceUtil serviceUtil = V6Router.getInstance().navigation(PushServiceUtil.class);
                if (serviceUtil == null) {
                    return;
                }
                serviceUtil.gotoNotiySet(activity);

            } else if (id == R.id.id_close_notification) {
                notificationContainer.setVisibility(View.GONE);

            } else if (id == R.id.img_back) {
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }


    protected void registerEvent() {
        // One observer instance is created and reused, so attach and detach always refer to the
        // same object.
        if (eventObserver == null) {
            eventObserver = (o, tag) -> {
                if (o instanceof ApplyFriendNumEvent) {
                    updateContactUnreadCount();
                }

                if (o instanceof UnReadCountEvent) {
                    // "GROUP" refreshes the contact badge. "Total" forwards the overall unread
                    // count on V6RxBus as an IMUnReadCountEvent.
                    if ("GROUP".equals(tag)) {
                        updateContactUnreadCount();
                    } else if ("Total".equals(tag)) {
                        int unReadCount = ((UnReadCountEvent) o).getUnReadCount();
                        V6RxBus.INSTANCE.postEvent(new IMUnReadCountEvent(unReadCount));
                    }
                }
            };
        }
        EventManager.getDefault().attach(eventObserver, ApplyFriendNumEvent.class);
        EventManager.getDefault().attach(eventObserver, UnReadCountEvent.class);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    protected void unRegisterEvent() {
        if (eventObserver == null) {
            return;
        }
        EventManager.getDefault().detach(eventObserver, ApplyFriendNumEvent.class);
        EventManager.getDefault().detach(eventObserver, UnReadCountEvent.class);
    }

    private void updateContactUnreadCount() {
        int unReadCount = UnreadCountManager.getInstance().getContactUnReadCount();
        if (contactRedPoint != null) {
            if (unReadCount <= 0) {
                contactRedPoint.setVisibility(View.GONE);
            } else {
                contactRedPoint.setVisibility(View.VISIBLE);
                // Counts above 99 are capped, e.g. 150 shows "99+" and 99 shows "99"; zero or
                // below hides the badge.
                contactRedPoint.setText(unReadCount > 99 ? "99+" : String.valueOf(unReadCount));
            }
        }
    }

    private void initConversationFragment() {
        conversationListFragment = new FriendConversationListFragment();
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.frame_content, conversationListFragment);
        // Does not throw if the state is already saved, but the transaction can then be lost. Each
        // call replaces the frame's content with a new list fragment.
        transaction.commitAllowingStateLoss();
    }
}
