/*
 * Sends radio-room seat and voice commands over the room's chat socket. The socket is fetched from
 * the room business object on each call and cast to RadioMsgSocket. The constructor starts a
 * request for an upload RTMP address, and its success callback stores the address in rtmpUrl.
 * startVoice needs that address before a compere may start speaking. Most senders do nothing when
 * no socket is available, while closeVoice shows a toast instead. Speaking by a non-compere is
 * handed to the listener set through setOnVoiceRequestListener.
 */
package cn.v6.garnetro.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.request.RioLiveRequest;
import cn.v6.garnetro.socket.chat.RadioMsgSocket;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.radioroom.RadioSiteView;

/**
 * 电台房麦位相关的 socket 操作
 */


public class RadioSender {
    private Activity activity;
    private RoomActivityBusinessable roomBusiness;
    private RioLiveRequest rioLiveRequest;
    /**
     * Null until the upload-address request succeeds; failed requests leave it unchanged.
     */
    private String rtmpUrl;

    private RadioSiteView.OnVoiceRequestListener voiceRequestListener;

    public RadioSender(Activity activity, RoomActivityBusinessable roomBusiness) {
        this.activity = activity;
        this.roomBusiness = roomBusiness;
        // initRequest must run first because it creates rioLiveRequest, which the next line uses.
        initRequest();
        rioLiveRequest.getUploadRtmp(roomBusiness.getUid());
    }

    //声音切换
    public void changeVoiceSound(RadioMICListBean.RadioMICContentBean bean) {
        if (getSocket() != null) {
            // Toggles the seat's sound flag: "1" becomes "0", and any other value, including null,
            // becomes "1".
            String sound = "1".equals(bean.getSound()) ? "0" : "1";
            getSocket().sendVoiceChangeSound(bean.getSeat(), sound);
        }
    }

    //关麦操作
    public void closeVoice(RadioMICListBean.RadioMICContentBean bean) {
        if (getSocket() != null) {
            getSocket().sendVoiceClose(bean.getUid(), bean.getSeat());
        } else {
            ToastUtils.showToast(activity.getResources().getString(R.string.socket_not_init_tip));
        }
    }

    public RadioMsgSocket getSocket() {
        // Returns the room's chat socket cast to RadioMsgSocket, or null when the room business or
        // its socket is absent; callers check for null before each send.
        if (roomBusiness != null && roomBusiness.getChatSocket() != null) {
            return (RadioMsgSocket) roomBusiness.getChatSocket();
        }
        return null;
    }

    public void sendLight(String uid) {
        if (getSocket() != null) {
            getSocket().sendLight(uid);
        }
    }

    public void sendSecond(String uid, String sound) {
        if (getSocket() != null) {
            getSocket().sendSecond(uid, sound);
        }
    }


    public void startVoice(int seat) {
        PermissionManager.checkRecordPermission(activity, new PermissionManager.PermissionListener() {
            @Override
            public void onGranted() {
                if (getSocket() != null) {
                    // Compere path: the send needs the RTMP address fetched in the constructor.
                    if (roomBusiness.getAuthKeyBean().isRadioCompere()) {//审核主播的方式发言
                        // With no address yet, the user is told and a new fetch is started; this
                        // call sends nothing, and a later startVoice can use the address once the
                        // fetch succeeds.
                        if (TextUtils.isEmpty(rtmpUrl)) {//没有拿到推流地址，提示一次，并重新获取
                            ToastUtils.showToast(activity.getResources().getString(R.string.radio_error_tip));
                            if (rioLiveRequest != null) {
                                rioLiveRequest.getUploadRtmp(roomBusiness.getUid());
                            }
                        } else {
                            // The seat index is sent as a string, e.g. seat 3 becomes "3".
                            getSocket().sendVoiceStart(UserInfoUtils.getLoginUID(), seat + "", rtmpUrl);
                        }
                    } else {//申请主播的方式
                        // Non-compere users do not start voice directly; the listener handles the
                        // request, and nothing happens if none is set.
                        if (voiceRequestListener != null) {
                            voiceRequestListener.onVoiceRequest();
                        }
                    }
                }
            }

            @Override
            public void onDenied() {

            }
        });

    }

    public void setOnVoiceRequestListener(RadioSiteView.OnVoiceRequestListener voiceRequestListener) {
        this.voiceRequestListener = voiceRequestListener;
    }


    private void initRequest() {
        rioLiveRequest = new RioLiveRequest(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String s) {
                // Stores the address for later startVoice calls; the error callbacks below leave
                // rtmpUrl as it was.
                rtmpUrl = s;
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String errCode, String errMsg) {

            }
        });
    }

}
