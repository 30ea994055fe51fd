/*
 * Hosts a web page inside a room screen and forwards live chat socket messages to it. The
 * constructor inflates the layout, finds the web view and registers a RoomViewVisitor, which is
 * then told about each layout pass and visibility change. setData wires the JS callback and
 * activity into the web view, loads the url and makes the web view visible when a load finishes.
 * addSocketListener only does anything after setRoomActivityBusiness has supplied an object with a
 * chat socket. Each socket message is posted to the UI thread and handed to the web view.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.base.DefaultWebViewJavascript;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.socketcore.AllMessageListener;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;
import cn.v6.garnetro.v6webview.webview.listener.OnSixRoomWebViewListener;

import com.v6.room.data.RoomViewSuperVisibility;
import com.v6.room.data.RoomViewVisitor;

import java.util.ArrayList;
import java.util.List;

public class RankGameView extends RelativeLayout implements DefaultWebViewJavascript.OnWebViewUrlListener {
    private static final String TAG = RankGameView.class.getSimpleName();
    private CommonWebView webView;
    private String url;

    private BaseRoomActivity activity;
    private RoomViewVisitor roomViewVisitor;

    private RoomActivityBusinessable businessable;

    public RankGameView(Context context) {
        this(context, null);
    }

    public RankGameView(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr, so the two-argument constructor reaches the same inflate and
        // setup path as the others.
        this(context, attrs, -1);
    }

    public RankGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot true, so the layout's children become children of this view;
        // this must come before initWebView, whose findViewById would otherwise return null.
        LayoutInflater.from(context).inflate(R.layout.view_rank_game, this, true);

        initWebView();

        // The visitor is created here in the constructor, so setVisibility, onLayout and
        // setLifecycleOwner can use it afterwards.
        initVisitor();
    }

    private void initVisitor() {
        List<String> superList = new ArrayList<>();
        superList.add("key_center_region");
        // Registers this view under the name "RankGameView" with a one-entry list holding
        // "key_center_region"; the other arguments are passed as they stand.
        roomViewVisitor = new RoomViewVisitor("RankGameView",
                this, 7, superList, true, new ArrayList<>());
    }

    /**
     * Returns without registering if the business object or its chat socket is not set yet. Each
     * successful call adds another listener, so calling it twice delivers every message twice.
     */
    public void addSocketListener() {
        if (businessable == null) {
            return;
        }
        ChatMsgSocket chatMsgSocket = businessable.getChatSocket();
        if (chatMsgSocket == null) {
            return;
        }
        chatMsgSocket.addAllMessageListener(new AllMessageListener() {
            @Override
            public void onReceiveMessage(int msgType, String socketMsg) {
                // Forwarding runs on the UI thread, so the web view is only touched from there.
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        // Guards a message that arrives when no web view was found in the layout.
                        if (webView == null) {
                            return;
                        }
                        webView.getSixWebView().filterSocketSendToWebView(msgType, socketMsg);
                    }
                });
            }
        });

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        LogUtils.d(TAG, "onLayout changed : " + changed);
        // The visitor is notified after the superclass has placed the children.
        if (roomViewVisitor != null) {
            roomViewVisitor.onViewLayout();
        }
    }

    private void initWebView() {
        webView = findViewById(R.id.six_room_webview);
    }

    public void setData(BaseRoomActivity activity, String url) {
        this.activity = activity;
        // webView is dereferenced without a check, so the layout must contain six_room_webview
        // before setData is called.
        this.webView.setSixRoomJsCallback(new SixRoomJsCallbackImpl(this.activity));
        this.webView.getSixWebView().setActivity(this.activity);

        this.url = url;
        // The url is stored even when it is empty, so getWebViewUrl returns it. In that case no
        // page loads, no load listener is set, and reLoadUrl also does nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        webView.getSixWebView().setUrl(url);
        webView.getSixWebView().setOnSixRoomWebViewListener(new OnSixRoomWebViewListener() {
            @Override
            public void onLoadingError(IWebView sixRoomWebView, String url) {

            }

            @Override
            public void onLoadingFinishUrl(IWebView sixRoomWebView, String url) {
                // Pairs with reLoadUrl, which hides the web view; the page appears again only
                // after a load finishes, and a loading error leaves it hidden.
                webView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void setRoomActivityBusiness(RoomActivityBusinessable businessable) {
        this.businessable = businessable;
    }

    @Override
    public String getWebViewUrl() {
        return url;
    }

    /**
     * Destroys the web view through getSixRoomWebView; afterwards the view should not be reloaded.
     */
    public void onDestroy() {
        if (webView != null) {
            webView.getSixRoomWebView().destroy();
        }
    }

    public void reLoadUrl() {
        if (webView != null && !TextUtils.isEmpty(url)) {
            // Hidden while reloading; the listener installed in setData makes it visible when
            // loading finishes.
            webView.setVisibility(View.INVISIBLE);
            webView.getSixWebView().setUrl(url);
        }
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        // The owner is only logged; the call's effect is to make the visitor start loading its
        // data.
        LogUtils.d(TAG, "setLifecycleOwner  " + owner);
        roomViewVisitor.loadingData();
    }

    @Override
    public void setVisibility(int visibility) {
        LogUtils.d(TAG, "setVisibility " + visibility);
        super.setVisibility(visibility);
        // Every visibility change made through this method is reported to the visitor.
        roomViewVisitor.onViewVisibility(visibility);
    }


    /**
     * Changes visibility through RelativeLayout directly, skipping the visitor notification in
     * setVisibility above.
     */
    @RoomViewSuperVisibility
    public void setSuperVisibility(int visibility) {
        super.setVisibility(visibility);
    }


}
