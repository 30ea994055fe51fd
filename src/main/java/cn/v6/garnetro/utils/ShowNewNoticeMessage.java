/*
 * Turns IM new-message events into system notifications while an activity is registered. The
 * observer ignores events while younger mode is on and otherwise passes the event's display bean
 * to showNoticeNotification, which builds a PendingIntent for the target screen and hands it to
 * the push service found through the router. Friend requests use notification id 100 and open the
 * new-friends screen; other messages use id 101 and open the hall with its IM page selected.
 */
package cn.v6.garnetro.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Pair;

import cn.v6.im6moudle.bean.NewMessageDisplayBean;
import cn.v6.im6moudle.event.NewMessageNoticeShowEvent;
import cn.v6.im6moudle.utils.ShowNewMessageUtils;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;
import cn.v6.garnetro.v6library.v6router.service.PushServiceUtil;

/**
 * im新消息通知栏推送
 * 其中 新的好友请求 notify_id = 100;  其他消息 notify_id = 101;
 */
public class ShowNewNoticeMessage {
    private EventObserver eventObserver;

    public void registerNoticeEventOfIM(Activity activity) {
        if (eventObserver == null) {
            // The lambda captures the activity of the call that created it; later calls reuse this
            // observer and so keep that first activity.
            eventObserver = (object, eventName) -> {
                if (object instanceof NewMessageNoticeShowEvent) {
                    if (YoungerModeHelp.getInstance().isOpen()) {
                        return;
                    }
                    NewMessageDisplayBean messageDisplayBean = ((NewMessageNoticeShowEvent) object).getDisplayBean();
                    showNoticeNotification(activity, messageDisplayBean);
                }
            };
        }
        EventManager.getDefault().attach(eventObserver, NewMessageNoticeShowEvent.class);
    }

    public void unregisterNoticeEventOfIM() {
        if (eventObserver == null) {
            return;
        }
        // The observer is kept after detaching, so a later register call attaches the same
        // instance again.
        EventManager.getDefault().detach(eventObserver, NewMessageNoticeShowEvent.class);
    }

    private void showNoticeNotification(Activity activity, NewMessageDisplayBean bean) {
        // Messages of type TO_ROOM never produce a notification on this path.
        if (activity == null || activity.isFinishing() || bean.getMessageType() == ShowNewMessageUtils.MessageType.TO_ROOM) {
            return;
        }


        Pair<String, String> title;
        Intent intent = new Intent();
        String messageContent = bean.getMessageContent();
        int notify_id;
        final String packageName = ContextHolder.getContext().getPackageName();
        if (ShowNewMessageUtils.MessageType.FRIEND_APPLY == bean.getMessageType()) {
            intent.setAction(packageName + ".android.intent.action.imnewfriends");
            notify_id = 100;
        } else {
            intent.setAction(packageName + ".android.intent.action.hall");
            intent.putExtra("go_to_im_fragment", "im");
            notify_id = 101;
        }
        final int randomNum = 100;
        // Math.random() is in [0, 1), so the request code falls in 1 to 100; with
        // FLAG_UPDATE_CURRENT, a matching intent under a repeated code has its extras replaced in
        // the existing PendingIntent.
        int requestCode = (int) ((Math.random() * randomNum + 1));
        PendingIntent pt01 = PendingIntent.getActivity(activity, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushServiceUtil pushServiceUtil = V6Router.getInstance().navigation(PushServiceUtil.class);
        // No notification is shown when the router finds no push service.
        if (null != pushServiceUtil) {
            boolean shouldClear = shouldNotify(bean.getMessageType(), bean.getTargetId());
            title = new Pair<>(bean.getTitle(), messageContent);
            pushServiceUtil.showNotification(notify_id, title, true, pt01, shouldClear);
        }
    }

    /**
     * 聊天消息（900000011除外）、群通知及好友申请时返回true
     */
    private boolean shouldNotify(ShowNewMessageUtils.MessageType messageType, String targetId) {
        // targetId must be non-null for CHAT messages, since equals is called on it; a CHAT from
        // 900000011 returns false, as does any type other than CHAT, GROUP_NOTICE or FRIEND_APPLY.
        return (messageType == ShowNewMessageUtils.MessageType.CHAT && !targetId.equals("900000011")) || messageType == ShowNewMessageUtils.MessageType.GROUP_NOTICE
                || messageType == ShowNewMessageUtils.MessageType.FRIEND_APPLY;
    }
}
