/*
 * Shows special IM messages either as a system notification for the background case or as a dialog
 * for the foreground case. The background path builds a PendingIntent by message type and hands it
 * to the push service from the router; the foreground path keeps one NewSpecialMessageDialog and
 * refreshes it with each message.
 */
package cn.v6.garnetro.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import cn.v6.im6moudle.bean.NewMessageDisplayBean;
import cn.v6.im6moudle.dialog.NewSpecialMessageDialog;
import cn.v6.im6moudle.utils.ShowNewMessageUtils;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.ImToPushAdapterBean;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.v6router.service.PushServiceUtil;

/**
 * 特殊消息提醒：关注，进入直播间，发表动态，群消息，分组提示等
 * */
public class ShowSpecialNoticeMessage {
    private NewSpecialMessageDialog specialMessageDialog;

    /**
     * Unlike the regular notice path, TO_ROOM messages are notified here, with id 102 and an
     * ImToPushAdapterBean extra holding the type name, content, title and extras under the bean's
     * simple class name; the last flag passed to showNotification is always true.
     */
    private void showSpecialNotification(Activity activity, NewMessageDisplayBean bean) {
        if (activity == null || activity.isFinishing()) {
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
        } else if (ShowNewMessageUtils.MessageType.TO_ROOM == bean.getMessageType()) {
            intent.setAction(Routers.Action.ACTION_V6PUSH_IM);
            intent.putExtra(ImToPushAdapterBean.class.getSimpleName(), new ImToPushAdapterBean(bean.getMessageType().toString(), bean.getMessageContent(), bean.getTitle(), bean.getExtras()));
            notify_id = 102;
        } else {
            intent.setAction(packageName + ".android.intent.action.hall");
            intent.putExtra("go_to_im_fragment", "im");
            notify_id = 101;
        }
        final int randomNum = 100;
        // The request code ranges from 1 to 100, since Math.random() is in [0, 1).
        int requestCode = (int) ((Math.random() * randomNum + 1));
        PendingIntent pt01 = PendingIntent.getActivity(activity, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushServiceUtil pushServiceUtil = V6Router.getInstance().navigation(PushServiceUtil.class);
        if (null != pushServiceUtil) {
            title = new Pair<>(bean.getTitle(), messageContent);
            pushServiceUtil.showNotification(notify_id, title, true, pt01, true);
        }
    }

    public void showSpecialNoticeOfImBackGround(Activity activity, NewMessageDisplayBean bean) {
        showSpecialNotification(activity, bean);
    }

    public void showSpecialNoticeOfImForGround(Activity activity, NewMessageDisplayBean messageDisplayBean, IntentUtils.OpenRoomCallBack openRoomCallBack) {
        // A dialog already on screen is dismissed first, so the new content appears through the
        // show call below.
        if (specialMessageDialog != null && specialMessageDialog.isShowing()) {
            specialMessageDialog.dismiss();
        }
        if (specialMessageDialog == null) {
            // The activity must be a FragmentActivity or this cast throws ClassCastException; the
            // dialog is built once and stays bound to the activity of that first call.
            specialMessageDialog = new NewSpecialMessageDialog((FragmentActivity) activity, messageDisplayBean);
        }
        specialMessageDialog.setView(messageDisplayBean, openRoomCallBack);
        if (!specialMessageDialog.isShowing()) {
            specialMessageDialog.show();
        }
    }

}
