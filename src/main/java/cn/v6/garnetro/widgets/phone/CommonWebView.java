/*
 * Wraps a web view for room pages so callers can load URLs, hand a JavaScript bridge callback to
 * the page and forward chat-socket messages into it. initWebView picks an X5-based or a system web
 * view and keeps the same object in two fields, one per interface. showUrl adds that view as a
 * child on first use. registerSocketListener takes the chat socket from the room business object
 * and adds a listener that relays each message to the page on the UI thread;
 * unRegisterSocketListener removes it. onDestroy tears down the callback, the web view and the
 * listener, then detaches this view from its parent.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.socketcore.AllMessageListener;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6webview.webview.config.WebViewConfig;
import cn.v6.garnetro.v6webview.webview.inter.IWebSettings;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;

import com.common.sonic.SonicSessionClientImpl;

/**
 * 房间H5的View
 */
public class CommonWebView extends FrameLayout {

    /**
     * Set by initChatSocket from the business object, and set back to null once the listener is
     * removed.
     */
    ChatMsgSocket chatSocket;
    private SixRoomJsCallbackImpl jsCallback;
    /**
     * The same object as webView, seen through ISixWebView. initWebView casts it, so both web view
     * classes must implement both interfaces.
     */
    private ISixWebView sixWebView;
    private IWebView webView;
    /**
     * Created once and then reused, so registering again adds the same listener instance rather
     * than a new one.
     */
    private AllMessageListener messageListener;
    private RoomActivityBusinessable businessable;

    public CommonWebView(@NonNull Context context) {
        super(context);
        initWebView();
    }

    public CommonWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public CommonWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView();
    }

    public SixRoomJsCallbackImpl getSixRoomJsCallback() {
        return jsCallback;
    }

    public IWebView getSixRoomWebView() {
        return webView;
    }

    public ISixWebView getSixWebView() {
        return sixWebView;
    }

    public IWebSettings getWebSettings() {
        if (webView != null) {
            return webView.getWebSettings();
        }
        return null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (jsCallback != null) {
            jsCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Everything here runs on the caller's thread, except the listener removal, which
     * unRegisterSocketListener posts to the UI thread.
     */
    public void onDestroy() {
        if (this.jsCallback != null) {
            this.jsCallback.onDestroy();
            this.jsCallback = null;
            LogUtils.d("CommonWebView", "===onDestroy");
        }

        if (webView != null) {
            // The web view is taken out of this layout before it is destroyed.
            removeAllViews();
            webView.onDestroy();
            webView.clearCookies();
        }
        unRegisterSocketListener();
        // Resets a statistics extra field to an empty value when this view is torn down.
        StatisticValue.getInstance().setDatamini_extras("");
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }

    }

    public void onDestroySixRoomWebView() {
        onDestroy();
    }

    public void refreshUrl() {
        // Posted to the UI thread, where the web view is used. It does nothing if there is no web
        // view.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
            @Override
            public void doOnUIThread() {
                if (webView == null) {
                    return;
                }
                webView.reload();
            }
        });

    }

    public void registerSocketListener(RoomActivityBusinessable businessable) {
        this.businessable = businessable;
        // With no business object or no socket, no listener is added. The business object is still
        // kept and passed to the callback below.
        if (initChatSocket()) {
            if (messageListener == null) {
                messageListener = new AllMessageListener() {
                    @Override
                    public void onReceiveMessage(int type, String jonStr) {
                        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                            @Override
                            public void doOnUIThread() {
                                if (webView != null) {
                                    LogUtils.d("CommonWebView", "registerSocketListener--mSixRoomWebView==" + webView.hashCode());
                                    LogUtils.d("CommonWebView", "onReceiveMessage==jonStr==" + jonStr);
                                    // Each message is passed on with its type, and sixWebView
                                    // decides which messages reach the page.
                                    sixWebView.filterSocketSendToWebView(type, jonStr);
                                }
                            }
                        });
                    }
                };
            }
            chatSocket.addAllMessageListener(messageListener);
        }
        if (jsCallback != null) {
            jsCallback.setRoomActivityBusiness(this.businessable);
        }

    }

    public void setCacheMode(int cacheMode) {
        if (webView != null) {
            webView.getWebSettings().setCacheMode(cacheMode);
        }
    }

    public void setLoadFinishRequestFocus(boolean isLoadFinishRequestFocus) {
        if (webView != null) {
            sixWebView.setLoadFinishRequestFocus(isLoadFinishRequestFocus);
        }
    }

    public void setSixRoomJsCallback(final SixRoomJsCallbackImpl sixRoomJsCallbackImpl) {
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<SixRoomJsCallbackImpl>() {
            @Override
            public void doOnUIThread() {
                // The swap happens later on the UI thread, so getSixRoomJsCallback may still
                // return the old callback right after this call returns.
                CommonWebView.this.jsCallback = sixRoomJsCallbackImpl;
                if (businessable != null && CommonWebView.this.jsCallback != null) {
                    CommonWebView.this.jsCallback.setRoomActivityBusiness(businessable);
                }
                sixWebView.setSixRoomJsCallback(CommonWebView.this.jsCallback);
                // If the new callback already carries a business object, socket forwarding is set
                // up from it, and that object also replaces the stored one.
                if (CommonWebView.this.jsCallback != null && CommonWebView.this.jsCallback.getRoomActivityBusinessable() != null) {
                    registerSocketListener(CommonWebView.this.jsCallback.getRoomActivityBusinessable());
                }
            }
        });
    }

    public void setSonicSessionClient(SonicSessionClientImpl client) {
        if (webView != null) {
            sixWebView.setSonicSessionClient(client);
        }
    }

    public void showUrl(final String url) {
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {
            @Override
            public void doOnUIThread() {
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // The web view is attached only once, the first time a URL is shown.
                if (getChildCount() == 0) {
                    addView(webView.getWebView());
                }
                sixWebView.setUrl(url);
            }
        });
    }

    public void showUrl(final String url, String token) {
        showUrl(url, token, null);
    }

    public void showUrl(final String url, String token, String alias) {
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {
            @Override
            public void doOnUIThread() {
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                if (getChildCount() == 0) {
                    addView(webView.getWebView());
                }
                // H5UrlUtil.generateUrl builds the final URL from url, token and alias; alias is
                // null when the two-argument overload is used.
                sixWebView.setUrl(H5UrlUtil.generateUrl(url, token, alias));
            }
        });
    }

    public void unRegisterSocketListener() {
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
            @Override
            public void doOnUIThread() {
                if (messageListener != null) {
                    // Re-reads the socket from the business object so the listener is removed from
                    // the current socket. If no socket is available, the listener and the socket
                    // field are both kept.
                    if (initChatSocket()) {
                        LogUtils.d("CommonWebView", "unRegisterSocketListener--mSixRoomWebView==" + webView.hashCode());
                        chatSocket.removeAllMessageListener(messageListener);
                        chatSocket = null;
                        messageListener = null;
                    }
                }
            }
        });

    }

    /**
     * 初始化chat socket
     */
    private boolean initChatSocket() {
        // Returns true, and caches the socket, only when both the business object and its socket
        // are present.
        if (businessable == null) {
            return false;
        }
        if (businessable.getChatSocket() == null) {
            return false;
        }
        chatSocket = businessable.getChatSocket();
        return true;
    }

    private void initWebView() {
        if (webView == null) {
            // The implementation is chosen once per instance; later calls keep the existing view
            // because webView is already non-null.
            if (WebViewConfig.isSupportX5WebView(getContext())) {
                webView = new SixX5WebView(getContext());
            } else {
                webView = new SixSystemWebView(getContext());
            }
            sixWebView = (ISixWebView) webView;
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Gravity places the child at the bottom-right, but because both dimensions are
            // MATCH_PARENT it fills the layout.
            params.gravity = Gravity.BOTTOM | Gravity.END;
            webView.setLayoutParams(params);
        }
    }
}
