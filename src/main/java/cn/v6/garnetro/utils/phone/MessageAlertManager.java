/*
 * Shows system alerts as one- or two-button dialogs from two sources. alertCallBack takes HTTP
 * replies for the hall or a room, and alertListener takes alerts pushed over the room chat socket
 * once addRoomActivityBusinessable registers it. Both paths run isAlertValid, then
 * showAlertByType. The hall request is sent once, then blocked by the "IsShowAlertForHall"
 * preference until a manager owned by a LoveHallActivity is destroyed. onDestory clears the
 * activity and dialog helper, so replies still in flight fail validation and are dropped; it also
 * unregisters the socket listener.
 */
package cn.v6.garnetro.utils.phone;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.garnetro.bean.MessageAlertBean;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.request.MessageAlertRequest;
import cn.v6.garnetro.socket.chat.AlertListener;
import cn.v6.garnetro.ui.phone.LoveHallActivity;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;

public class MessageAlertManager {
    /**
     * Built once from the activity and shared by both dialog layouts; set to null on destroy,
     * which also blocks later alerts.
     */
    private DialogUtils dialogUtils;
    private RetrofitCallBack<MessageAlertBean> alertCallBack;
    private AlertListener alertListener;
    private Activity activity;
    private RoomActivityBusinessable roomBusiness;
    //最近收到的提醒消息 msgid 的存储键
    public static final String MESSAGE_ALERT_MSG_ID = "MessageAlertMsgId";

    public MessageAlertManager(Activity activity) {
        this.activity = activity;
        this.dialogUtils = new DialogUtils(activity);

        // Invalid replies are dropped; server error codes go to HandleErrorUtils with the
        // activity, and thrown errors are ignored.
        alertCallBack = new RetrofitCallBack<MessageAlertBean>() {
            @Override
            public void onSucceed(final MessageAlertBean result) {
                if (!isAlertValid(result)) {
                    return;
                }
                showAlertByType(result);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                HandleErrorUtils.handleErrorResult(code, msg, MessageAlertManager.this.activity);
            }

            @Override
            public void error(Throwable e) {

            }

        };
        alertListener = new AlertListener() {
            @Override
            public void onReceiveAlertMessage(final MessageAlertBean.ContentBean content) {
                // Runs the body on the UI thread, since it writes preferences and shows dialogs.
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<MessageAlertBean.ContentBean>() {
                    @Override
                    public void doOnUIThread() {
                        // The id is stored even when the alert then fails validation, so the
                        // preference holds the latest id received.
                        if (content != null && !TextUtils.isEmpty(content.getMsgid())) {
                            SharedPreferencesUtils.put(MESSAGE_ALERT_MSG_ID, content.getMsgid());
                        }
                        // Wraps the bare content in a bean so socket alerts go through the same
                        // checks as HTTP replies.
                        MessageAlertBean alertBean = new MessageAlertBean();
                        alertBean.setContent(content);
                        if (!isAlertValid(alertBean)) {
                            return;
                        }
                        showAlertByType(alertBean);
                    }
                });
            }
        };
    }

    /**
     * 单按钮
     */
    private void showOneButtonAlert(final MessageAlertBean alertBean) {
        // A one-button alert needs a button title; its listener takes no action on either button.
        if (TextUtils.isEmpty(alertBean.getContent().getBtn_title())) {
            return;
        }
        dialogUtils.createLeftMessageWithOneButtons(22222, alertBean.getContent().getTitle(), alertBean.getContent().getContent(),
                alertBean.getContent().getBtn_title(), new DialogUtils.DialogListener() {

                    @Override
                    public void negative(int flag) {

                    }

                    @Override
                    public void positive(int flag) {

                    }
                }).show();
    }

    /**
     * 双按钮
     */
    private void showTwoButtonAlert(final MessageAlertBean alertBean) {
        // Both button titles must be present; the left one is also checked in showAlertByType.
        if (TextUtils.isEmpty(alertBean.getContent().getBtn_title())) {
            return;
        }
        if (TextUtils.isEmpty(alertBean.getContent().getLeftbtn_title())) {
            return;
        }
        dialogUtils.createLeftMessageWithTwoButtons(33333, alertBean.getContent().getTitle(), alertBean.getContent().getContent(),
                alertBean.getContent().getLeftbtn_title(), alertBean.getContent().getBtn_title(), new DialogUtils.DialogListener() {

                    @Override
                    public void negative(int flag) {

                    }

                    @Override
                    public void positive(int flag) {
                        // On the right button, content type "1" opens the url as an event page if
                        // present, and type "2" opens the room by rid and uid. Other types only
                        // close, and the left button does nothing.
                        if ("1".equals(alertBean.getContent().getType())) {
                            if (!TextUtils.isEmpty(alertBean.getContent().getUrl())) {
                                IntentUtils.gotoEvent(activity, alertBean.getContent().getUrl(), null);
                            }
                        } else if ("2".equals(alertBean.getContent().getType())) {
                            SimpleRoomBean roomBean = new SimpleRoomBean();
                            roomBean.setRid(alertBean.getContent().getRid());
                            roomBean.setUid(alertBean.getContent().getUid());
                            IntentUtils.gotoRoomForOutsideRoom(activity, roomBean);
                        }
                    }
                }).show();
    }

    /**
     * The business is stored before the socket check so unregisterAlertListener can use it; with
     * no socket yet, the listener is not registered and this code does not retry.
     */
    public void addRoomActivityBusinessable(RoomActivityBusinessable business) {
        if (alertListener == null) {
            return;
        }
        roomBusiness = business;
        if (roomBusiness == null || roomBusiness.getChatSocket() == null) {
            return;
        }
        roomBusiness.getChatSocket().addAlertListener(alertListener);
    }

    /**
     * 获取首页系统弹窗消息
     */
    public void getSystemMessageAlertForHall() {
        //保证只在开启应用后，首页系统消息提示在只显示一次。
        boolean isShow = (boolean) SharedPreferencesUtils.get("IsShowAlertForHall", true);
        if (!isShow) {
            return;
        }
        if (alertCallBack != null) {
            new MessageAlertRequest(alertCallBack).getSystemMessagePrompt("1", "");
            // The flag is cleared only when a request is actually sent.
            SharedPreferencesUtils.put("IsShowAlertForHall", false);
        }
    }


    /**
     * 获取房间系统弹窗消息
     */
    public void getSystemMessageAlertForRoom(String rid) {
        if (alertCallBack != null) {
            // Room alerts are not limited by the hall flag; each call sends a request with the
            // room id.
            new MessageAlertRequest(alertCallBack).getSystemMessagePrompt("3", rid);
        }
    }

    public void onDestory() {
        if (dialogUtils != null) {
            dialogUtils = null;
        }
        if (alertCallBack != null) {
            alertCallBack = null;
        }
        // The hall flag is reset before the activity reference is dropped, so the next hall
        // manager can request again.
        if (null != activity) {
            if (activity instanceof LoveHallActivity) {
                SharedPreferencesUtils.put("IsShowAlertForHall", true);
            }
            activity = null;
        }
        // roomBusiness is not cleared, so the listener can still be removed from the same socket.
        unregisterAlertListener();
    }

    private void showAlertByType(MessageAlertBean alertBean) {
        // Type "0" uses the one-button layout; any other type needs a left button title for the
        // two-button layout, or nothing is shown.
        if ("0".equals(alertBean.getContent().getType())) {
            showOneButtonAlert(alertBean);
        } else {
            if (TextUtils.isEmpty(alertBean.getContent().getLeftbtn_title())) {
                return;
            }
            showTwoButtonAlert(alertBean);
        }
    }

    private void unregisterAlertListener() {
        if (alertListener == null) {
            return;
        }
        if (roomBusiness == null || roomBusiness.getChatSocket() == null) {
            return;
        }
        roomBusiness.getChatSocket().removeAlertListener(alertListener);
    }

    /**
     * Checks only what both layouts use: a live activity, the dialog helper, and content with
     * type, title and body. Button titles are checked by each layout.
     */
    private boolean isAlertValid(MessageAlertBean alertBean) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (dialogUtils == null) {
            return false;
        }
        if (alertBean == null) {
            return false;
        }
        if (alertBean.getContent() == null) {
            return false;
        }
        if (TextUtils.isEmpty(alertBean.getContent().getType())) {
            return false;
        }
        if (TextUtils.isEmpty(alertBean.getContent().getTitle())) {
            return false;
        }
        if (TextUtils.isEmpty(alertBean.getContent().getContent())) {
            return false;
        }
        return true;
    }
}
