/*
 * Shows wealth-level notices in a room. setSocketCallback registers a callback on the room's chat
 * socket; that callback moves to the UI thread and passes the bean to the one
 * WealthLevelNoticeDialog built in the constructor. Clicking the notice opens a bottom H5 dialog
 * from the bean's url plus the room uid. onDestroy unregisters the callback, dismisses a showing
 * dialog and drops the activity reference.
 */
package cn.v6.garnetro.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.v6.api.weight.V6CommonH5DialogService;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.bean.WealthLevelNoticeBean;
import cn.v6.garnetro.dialog.baseroom.WealthLevelNoticeDialog;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.socket.chat.WealthLevelNoticeCallback;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.UrlUtils;

public class WealthLevelNoticeManager {

    private Activity activity;
    private RoomActivityBusinessable roomActivity;
    private WealthLevelNoticeDialog noticeDialog;
    private WealthLevelNoticeCallback socketCallback;

    public WealthLevelNoticeManager(Activity context,RoomActivityBusinessable roomActivityBusinessable){
        activity = context;
        roomActivity = roomActivityBusinessable;
        // The dialog is built up front, so showWealthNotice uses noticeDialog without a null
        // check.
        initDialog();
    }

    public void onDestroy() {
        // The callback is removed only while the socket exists; clearing it afterwards makes a
        // later setSocketCallback build a new one.
        if (roomActivity != null && roomActivity.getChatSocket() != null && socketCallback != null) {
            roomActivity.getChatSocket().removeWealthLevelNoticeCallback(socketCallback);
            socketCallback = null;
        }
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }
        activity = null;
    }

    public void setSocketCallback(){
        // The callback is built once and reused, so repeated calls register the same instance.
        if(socketCallback == null){
            socketCallback = new WealthLevelNoticeCallback() {

                @Override
                public void onWealthLevelNotice(WealthLevelNoticeBean wealthLevelNoticeBean) {
                    // The dialog is not touched from the socket callback itself; showing it is
                    // posted to the UI thread.
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<WealthLevelNoticeBean>() {
                        @Override
                        public void doOnUIThread() {
                            showWealthNotice(wealthLevelNoticeBean);
                        }
                    });
                }
            };
        }
        // Without a socket the callback is kept but not registered; calling again once the socket
        // exists registers it.
        if (roomActivity.getChatSocket() == null){
            return;
        }
        roomActivity.getChatSocket().addWealthLevelNoticeCallback(socketCallback);
    }


    private void initDialog(){
        if (noticeDialog == null){
            noticeDialog = new WealthLevelNoticeDialog(activity);
        }
    }

    private void showWealthNotice(WealthLevelNoticeBean wealthLevelNoticeBean){
        if (wealthLevelNoticeBean == null){
            return;
        }

        // A notice with empty text shows no dialog.
        if (TextUtils.isEmpty(wealthLevelNoticeBean.getMsg())){
            return;
        }

        final WealthLevelNoticeBean bean = wealthLevelNoticeBean;
        noticeDialog.showDialog(wealthLevelNoticeBean.getMsg(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    // The url is expected to carry a query already, since "&rid=" is appended; a
                    // url ending in "?a=1" becomes "?a=1&rid=" followed by the room uid, then
                    // getStaticParamsUrl adds its parameters under "charge_chat_pop".
                    String url = bean.getUrl() +"&rid="+roomActivity.getUid();
                    V6CommonH5DialogService dialogService = V6Router.getInstance().navigation(V6CommonH5DialogService.class);
                    dialogService.showDialog(activity, UrlUtils.getStaticParamsUrl(url,"charge_chat_pop"), "bottom", 0);
                }
            }
        });
    }
}
