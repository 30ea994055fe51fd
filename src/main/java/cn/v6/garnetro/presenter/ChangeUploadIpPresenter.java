/*
 * Asks the server to switch the upload addresses with an HTTP request, and falls back to a
 * chat-socket message when that request errors or returns error info. Each constructor sets one
 * socket source and leaves the other null, so socketChangeIp sends through whichever one was
 * given. One request object is reused across calls and cancelled in onDestory.
 */
package cn.v6.garnetro.presenter;

import android.text.TextUtils;

import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.request.ChangeUploadIpRequest;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;
import cn.v6.garnetro.v6library.utils.LogUtils;

public class ChangeUploadIpPresenter {
    private ChangeUploadIpRequest changeUploadIpRequest;
    private ChatMsgSocket changeUploadIpSocket;
    private RoomActivityBusinessable roomActivityBusinessable;
    private static final String TAG = ChangeUploadIpPresenter.class.getName();
    public ChangeUploadIpPresenter (RoomActivityBusinessable roomActivityBusinessable){
        this.roomActivityBusinessable = roomActivityBusinessable;
    }
    public ChangeUploadIpPresenter(ChatMsgSocket changeUploadIpSocket) {
        this.changeUploadIpSocket = changeUploadIpSocket;
    }

    /**
     * 切换上传地址，请求失败时改由socket发送
     */
    public void changeUploadIp (final String ip, final String ip2){
        // Created lazily and reused, but the callback is replaced on every call, so a fallback
        // always sends the ip pair from the latest call.
        if (changeUploadIpRequest == null) {
            changeUploadIpRequest = new ChangeUploadIpRequest();
        }
        changeUploadIpRequest.setSimpleCancleable(new SimpleCancleableImpl<String>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String json) {

            }

            @Override
            public void error(Throwable e) {
                socketChangeIp(ip, ip2);
            }

            @Override
            public void handleErrorInfo(String code, String result) {
                socketChangeIp(ip, ip2);
            }

        }));
        // With an empty ip no request is made, so neither the HTTP path nor the socket fallback
        // runs.
        if(!TextUtils.isEmpty(ip)){
            LogUtils.e(TAG, ip);
            changeUploadIpRequest.livePlayVideo(ip, ip2);
        }

    }

    /**
     * Cancels any request in flight, so its error callbacks cannot trigger a socket fallback after
     * teardown.
     */
    public void onDestory(){
        if (changeUploadIpRequest != null) {
            changeUploadIpRequest.cancle();
        }
    }

    /**
     * Both sources are checked. With either constructor only one of them is non-null, so the
     * message goes out at most once.
     */
    public void socketChangeIp(String ip, String ip2){
        if(roomActivityBusinessable != null && roomActivityBusinessable.getChatSocket() != null){
            roomActivityBusinessable.getChatSocket().sendChangeUploadIp(ip, ip2);
        }
        if(changeUploadIpSocket != null){
            changeUploadIpSocket.sendChangeUploadIp(ip, ip2);
        }
    }
}
