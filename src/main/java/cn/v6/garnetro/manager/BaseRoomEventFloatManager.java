/*
 * Base for room tools that show a web page in a CommonWebView. The constructor attaches a JS
 * callback to the web view. setSocketListener later stores the room business object, and once a
 * chat socket is available it runs the subclass's initSubViews and registers the web view for
 * socket events. onDestroy tears down the web view and drops its references.
 */
package cn.v6.garnetro.manager;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.widgets.phone.CommonWebView;

/**
 * <p>Title: BaseRoomEventFloatManager</p>
 * <p>Description: 各种活动，一些小工具的管理类</p>
 */

public abstract class BaseRoomEventFloatManager {
    private Activity activity;
    /**
     * Package-private so that subclasses in this package can use the web view and socket directly.
     */
    CommonWebView webView;
    ChatMsgSocket chatSocket;
    private RoomActivityBusinessable businessable;

    BaseRoomEventFloatManager(Activity activity, CommonWebView commonWebView) {
        this.activity = activity;
        this.webView = commonWebView;
        // Runs before setSocketListener can supply businessable, so the JS callback is attached
        // here without room business.
        initJsCallback();
    }

    /**
     * 是否能绑定聊天Socket
     */
    private boolean bindChatSocket(){
        if(businessable == null){
            return false;
        }
        if(businessable.getChatSocket() == null){
            return false;
        }
        chatSocket = businessable.getChatSocket();
        return true;
    }

    /**
     * 设置Js回调
     */
    private void initJsCallback(){
        SixRoomJsCallbackImpl sixRoomJsCallback = new SixRoomJsCallbackImpl(activity);

        if(businessable != null){
            sixRoomJsCallback.setRoomActivityBusiness(businessable);
        }
        webView.setSixRoomJsCallback(sixRoomJsCallback);
    }

    /**
     * 加载url
     */
    void showUrl(String url){
        // Empty or null URLs are ignored, as is any call after onDestroy has cleared webView.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if(webView != null){
            webView.showUrl(url);
        }
    }

    /**
     * 初始化子View
     */
    abstract void initSubViews();

    /**
     * 初始化数据
     */
    abstract void initData();

    public void onDestroy() {
        // initData runs while the web view and socket are still set, before they are cleared
        // below.
        if(bindChatSocket()){
            initData();
        }
        if(webView != null){
            webView.onDestroy();
            webView = null;
        }

        if(chatSocket != null){
            chatSocket = null;
        }
        if(businessable != null){
            businessable = null;
        }
        activity = null;
    }

    public void setSocketListener(RoomActivityBusinessable businessable) {
        this.businessable = businessable;
        // Subviews are built and the web view is registered only when a chat socket is available;
        // otherwise only the business reference is kept.
        if(bindChatSocket()){
            initSubViews();
            if(webView != null){
                webView.registerSocketListener(this.businessable);
            }
        }
    }

}
