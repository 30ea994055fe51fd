/*
 * Runs as a bound Android service that, while a user is logged in, attaches one IM socket
 * listener. The listener turns incoming friend-online, friend-request and group-invite events into
 * a single status-bar notification. onCreate sets up the notification manager, a
 * permission-guarded broadcast receiver that re-runs listener registration, the first
 * registration, and a subscription to current-activity events; onDestroy undoes these. The
 * listener takes its data from shared managers, not from the event arguments, and shows nothing
 * until some activity has been reported through onEventChange. Both notification builders post
 * under id 0 on channel "im", so each new notice replaces the previous one.
 */
package cn.v6.garnetro.service;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.im.ImMessageRequestBean;
import cn.v6.garnetro.bean.im.ImMessageUnreadBean;
import cn.v6.garnetro.broadcast.IMUnreadClearBroadcastReceiver;
import cn.v6.garnetro.db.IM.IMUnreadDbTool;
import cn.v6.garnetro.manager.IM.IMMessageLastManager;
import cn.v6.garnetro.manager.IM.IMRequestManager;
import cn.v6.garnetro.provider.IMProvider;
import cn.v6.garnetro.socket.IM.IMListener;
import cn.v6.garnetro.socket.IM.IMMsgSocket;
import cn.v6.garnetro.ui.phone.ConfirmActivity;
import cn.v6.garnetro.v6library.ActivityEventManager;
import cn.v6.garnetro.v6library.constants.CommonStrs;
import cn.v6.garnetro.v6library.constants.CustomBroadcast;
import cn.v6.garnetro.v6library.event.CurrentActivityEvent;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * IM_Service：创建IMsocket，监听并接收解析socket消息，发出通知
 *
 */
public class IMService extends Service implements EventObserver {

    public static final String TAG = "imService";
    /**
     * Socket from the last registration that reached createInstance; set to null in onDestroy
     * after its listener is removed.
     */
    private IMMsgSocket imMsgSocket;
    private InnerReceiver innerReceiver;
    private NotificationManager notificationManager;
    /**
     * Weak reference, so the service does not keep the reported activity alive. It stays null
     * until the first CurrentActivity event, and while it is null both notification branches
     * return early.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Created once and then reused, so repeated registIMListener calls hand the same listener
     * object to the socket.
     */
    private IMListener imListener;

    /**
     * Lets a client that binds in the same process get this service instance directly.
     */
    public class IMServiceBinder extends Binder {
        public IMService getService() {
            return IMService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder per bind call; each one returns this same service.
        return new IMServiceBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.e(TAG, "imService启动");
        // Kept for the service's lifetime and used by both notification methods and by channel
        // creation.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        //注册广播接收
        IntentFilter filter = new IntentFilter(CustomBroadcast.IM_REGIST_LISTENER);
        innerReceiver = new InnerReceiver();
        // Registered with a broadcast permission, so only senders holding that permission can
        // trigger re-registration; it is unregistered in onDestroy.
        registerReceiver(innerReceiver, filter, CommonStrs.SIXRROOMS_PERMISSION, null);
        /***** 注册IMsocket监听 *****/
        registIMListener();

        //注册activity状态变化事件
        ActivityEventManager.getInstance().registerCurrentActivityEvent(this);
        // Called right after registering this observer, so an event raised by the refresh can
        // reach onEventChange.
        ActivityEventManager.getInstance().refreshCurrentActivityEvent();
    }

    @Override
    public void onDestroy() {
        LogUtils.e(TAG, "imService被销毁");
        if (innerReceiver != null) {
            unregisterReceiver(innerReceiver);
            innerReceiver = null;
        }
        if (imMsgSocket != null) {
            // Uses the static remover with the stored listener, because the socket reference is
            // dropped on the next line.
            IMMsgSocket.removeImListener(imListener);
        }
        imMsgSocket = null;
        ActivityEventManager.getInstance().unRegisterCurrentActivityEvent(this);

        super.onDestroy();
    }

    /**
     * 广播接收，注册IM_Socket消息监听
     */
    public class InnerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast repeats the login check, socket creation and listener
            // attachment.
            registIMListener();
        }
    }

    @Override
    public void onEventChange(Object sender, String what) {
        // Only events named "CurrentActivity" that carry a CurrentActivityEvent replace the
        // reference; all other events are ignored.
        if ("CurrentActivity".equals(what) && sender instanceof CurrentActivityEvent) {
            CurrentActivityEvent currentActivityEvent = (CurrentActivityEvent) sender;
            activityRef = new WeakReference<>(currentActivityEvent.getActivity());
        }
    }

    /**
     * 注册IMsocket监听，接收IM消息
     */
    public void registIMListener() {
        // When no user is logged in, nothing changes: imMsgSocket and imListener keep their
        // previous values.
        if (UserInfoUtils.isLogin()) {
            // createInstance runs on every registration with the current login uid and the stored
            // encpass.
            imMsgSocket = IMMsgSocket.createInstance(UserInfoUtils.getLoginUID(), Provider.readEncpass());
            LogUtils.d(TAG, "registIMListener()---注册IMsocket监听---" + imListener);
            if (imListener == null) {
                imListener = new IMListener() {
                    @Override
                    public void onActionReceive(int type, long id, String eventBody) {
                        /**
                          102：好友在线消息通知
                          1071：添加好友请求
                          1072：入群邀请
                         */
                        if (102 == type) {
                            //获取好友在线消息数据
                            ImMessageUnreadBean bean = IMMessageLastManager.getInstance().getTempUnreadMsg();
                            // No notice is shown until some activity has been reported.
                            if (activityRef == null) return;
                            //免打扰模式不显示通知，青少年模式不显示通知
                            if (IMProvider.getMsgMuteState(IMService.this, Long.toString(bean.getUid())) || YoungerModeHelp.getInstance().isOpen()) {
                                return;
                            }
                            showUnreadNotification(bean);
                        }else if (1071 == type || 1072 == type) {
                            if (activityRef == null) return;

                            //获取好友添加请求消息 / 入群请求消息的数据
                            ImMessageRequestBean messageRequestBean = IMRequestManager.getInstance().getLastBean();
                            //青少年模式不显示通知
                            if (!YoungerModeHelp.getInstance().isOpen()) {
                                // true (type 1071) selects friend-request wording; false (type
                                // 1072) selects group-invite wording.
                                showRequestNotification(messageRequestBean, 1071 == type);
                            }
                        }
                    }

                    @Override
                    public void onContentReceive(int type, long id, String bkey, String bval) {
                    }

                    @Override
                    public void onContentReceive(int type, long id, String bkey, JSONObject joDate) {

                    }
                };
            }
            // If createInstance returned null, the failure is only logged, and the listener is
            // kept for a later registration attempt.
            if (imMsgSocket != null) {
                imMsgSocket.setImListener(imListener);
            } else {
                LogUtils.e(TAG, "imMsgSocket 为空，注册监听失败");
            }
        }
    }

    /**
     * 通知提示工具
     *
     * @param imMessageUnreadBean 好友在线消息数据
     */
    private void showUnreadNotification(ImMessageUnreadBean imMessageUnreadBean) {
        // The uid as a string serves both the per-user unread query and the click bundle.
        String uid = String.valueOf(imMessageUnreadBean.getUid());
        String alias = imMessageUnreadBean.getAlias();

        //当前有未读消息的用户数
        int unreadUserNum = IMUnreadDbTool.quaryUnreadUserNum(this);
        String text;
        String content;
        if (unreadUserNum > 1) {
            //在线消息为多个用户未读消息
            text = "石榴秀场直播";
            content = "有" + unreadUserNum + "个好友给你发来" + IMUnreadDbTool.quaryUnreadMsgNum(IMService.this) + "条消息";
        } else {
            //在线消息为一个用户的未读消息
            text = alias;
            content = alias + "给您发来" + IMUnreadDbTool.quaryUnreadMsgNum(this, uid) + "条消息";
        }

        //点击notification跳转
        Bundle bundle = new Bundle();
        // Extras are nested in a Bundle under "data". The tag "im_online_msg" marks this click as
        // coming from an online-message notice.
        bundle.putString("tag", "im_online_msg");
        bundle.putString("uid", uid);
        bundle.putString("rid", imMessageUnreadBean.getRid());
        bundle.putString("alias", imMessageUnreadBean.getAlias());
        // A login value of 1 gives the online label; any other value gives the offline label.
        bundle.putString("status", imMessageUnreadBean.getLogin() == 1 ? "在线" : "离线");
        bundle.putString("otherPicUrl", imMessageUnreadBean.getUserpic());
        //绑定用户数据
        Intent intent = new Intent();
        intent.putExtra("data", bundle);
        intent.setAction(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName(this, ConfirmActivity.class));
        // An explicit component plus a null selector makes the intent resolve only to
        // ConfirmActivity.
        intent.setSelector(null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Request code 0 with FLAG_UPDATE_CURRENT matches the PendingIntent in
        // showRequestNotification, so the latest notice's extras replace the earlier ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        //清除未读消息数据广播（用户滑动消除通知时触发的广播）
        Intent clearIntent = new Intent(CustomBroadcast.IM_CLEAR_UNREAD_MSG);
        clearIntent.setComponent(new ComponentName(this, IMUnreadClearBroadcastReceiver.class));
        // Sent to IMUnreadClearBroadcastReceiver when the user swipes the notice away (set as the
        // delete intent below).
        PendingIntent pendingIntentClear = PendingIntent.getBroadcast(this, 0, clearIntent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "im")
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS)
                .setSmallIcon(R.drawable.icon_launcher_phone)
                .setWhen(System.currentTimeMillis())
                .setTicker(alias)
                .setAutoCancel(true)
                .setDeleteIntent(pendingIntentClear)
                .setContentIntent(pendingIntent)
                .setContentTitle(text)
                .setContentText(content);
        // On Android 8 and later the channel must exist before notify; creating an existing
        // channel again is allowed.
        createNotificationChannel();
        // Cancel, then notify under the same id 0, so the earlier IM notice is replaced and its
        // sound and lights play again.
        notificationManager.cancel(0);
        notificationManager.notify(0, builder.build());
    }

    /**
     * 邀请入群或好友请求通知
     */
    private void showRequestNotification(ImMessageRequestBean messageRequestBean, boolean isFriendApply) {
        String alias = messageRequestBean.getAlias();
        String uid = messageRequestBean.getUid();
        // A count of -1 means this uid has no unread row yet, so one is inserted; otherwise its
        // count goes up by one. This runs first, so the counts read below include this request.
        if (IMUnreadDbTool.quaryUnreadMsgNum(IMService.this, uid) == -1) {
            //本地数据库新增未读用户
            IMUnreadDbTool.insert(IMService.this, uid);
        } else {
            //本地数据库未读消息数加1
            IMUnreadDbTool.updateMsgNum(IMService.this, uid);
        }

        Intent intent = new Intent(this, ConfirmActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName(this, ConfirmActivity.class));
        intent.setSelector(null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Bundle bundle = new Bundle();
        // Default title; only the single-user friend-request case replaces it with the alias.
        String ticker = "石榴秀场直播";
        String content;

        //当前有未读消息的用户数
        int unreadUserNum = IMUnreadDbTool.quaryUnreadUserNum(this);

        // With several unread users, the notice reads like an online-message summary and uses that
        // tag. With one user, the tag is "im_apply" and the text describes the request.
        if (unreadUserNum > 1) {
            //存在多个未读消息的用户
            bundle.putString("tag", "im_online_msg");
            content = "有" + unreadUserNum + "个好友给你发来" + IMUnreadDbTool.quaryUnreadMsgNum(IMService.this) + "条消息";

        } else {
            //存在一个未读消息的用户，判断是入群还是好友请求
            bundle.putString("tag", "im_apply");
            if (isFriendApply) {
                //好友申请
                ticker = alias;
                content = alias + " 请求加您为好友";
            } else {
                //入群请求
                content = alias + " 邀请您进群 " + messageRequestBean.getGalias();
            }
        }   //点击跳转到确认页面

        intent.putExtra("data", bundle);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        //清除未读消息数据广播（用户滑动消除通知时触发的广播）
        Intent clearIntent = new Intent(CustomBroadcast.IM_CLEAR_UNREAD_MSG);
        clearIntent.setComponent(new ComponentName(IMService.this, IMUnreadClearBroadcastReceiver.class));
        PendingIntent pendingIntentClear = PendingIntent.getBroadcast(IMService.this, 0, clearIntent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "im")
                .setSmallIcon(R.drawable.icon_launcher_phone)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS)
                .setWhen(System.currentTimeMillis())
                .setTicker(alias)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setDeleteIntent(pendingIntentClear)
                .setContentTitle(ticker)
                .setContentText(content);
        createNotificationChannel();
        notificationManager.cancel(0);
        notificationManager.notify(0, builder.build());
    }

    /**
     * 创建notification channel
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel id "im" matches the id passed to both builders, at default importance.
            NotificationChannel notificationChannel = new NotificationChannel("im", "好友消息", NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }
}
