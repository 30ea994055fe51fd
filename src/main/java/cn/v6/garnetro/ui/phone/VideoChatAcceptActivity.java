/*
 * Shows an incoming video chat order and lets the user accept it, dismiss it by tapping the
 * background, or open VChatInfoLiveActivity through the "more" button. The order arrives as the
 * serializable "videorder" extra in onCreate, and onNewIntent replaces it. Accepting sends
 * accetpOrder. On success, a VideoChatRouterBean built from the order's tuid and the returned rid
 * starts the chat through IntentUtils. Each exit path goes through finishAndNotify, which posts
 * UpdateWaitingAcceptView before finishing, so observers can refresh their waiting state.
 */
package cn.v6.garnetro.ui.phone;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.VChatAcceptBean;
import cn.v6.garnetro.bean.im.VideoChatOrderbean;
import cn.v6.garnetro.request.VChatOrederRequest;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.VideoChatRouterBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.UpdateWaitingAcceptView;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * 视频聊天接单页
 */
public class VideoChatAcceptActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView callMoreView, callAcceptView;
    private View rootView;
    private VideoChatOrderbean videoOrder;

    private void initListener() {
        callMoreView.setOnClickListener(this);
        callAcceptView.setOnClickListener(this);
        rootView.setOnClickListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initUI() {
        callMoreView = (TextView) findViewById(R.id.call_more);
        callAcceptView = (TextView) findViewById(R.id.call_accept);
        rootView = findViewById(R.id.video_chat_accept_root);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.video_chat_accept_root) {
            // Tapping anywhere outside the two buttons counts as dismissing the order.
            finishAndNotify();
        } else if (id == R.id.call_more) {
            VChatInfoLiveActivity.goToVChatInfoLiveActivity(v.getContext());
            finishAndNotify();
        } else if (id == R.id.call_accept) {
            // The activity stays open while the request runs; one of the callbacks below closes
            // it.
            requestAccept();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake while the order is pending; onDestroy clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.video_chat_accept);
        initUI();
        initListener();
        videoOrder = (VideoChatOrderbean) getIntent().getSerializableExtra("videorder");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A repeated launch swaps in the newer order, so a later accept uses it instead of the
        // first one.
        videoOrder = (VideoChatOrderbean) intent.getSerializableExtra("videorder");
    }

    private void requestAccept() {
        VChatOrederRequest vChatOrederRequest =
                new VChatOrederRequest(new ObserverCancelableImpl<>(new RetrofitCallBack<VChatAcceptBean>() {
                    @Override
                    public void onSucceed(VChatAcceptBean vChatAcceptBean) {
                        // videoOrder is read when the response arrives, not when the request is
                        // sent, so an onNewIntent in between changes which tuid is routed to.
                        VideoChatRouterBean videoChatRouterBean = new VideoChatRouterBean(2, videoOrder.getTuid());
                        videoChatRouterBean.setRid(vChatAcceptBean.getRid());
                        IntentUtils.requestViedoChat(VideoChatAcceptActivity.this, videoChatRouterBean,
                                new IntentUtils.RequestViedoChatCallBack() {
                                    @Override
                                    public void onFinish() {
                                        // The page closes only after IntentUtils reports that the
                                        // chat request has finished.
                                        finishAndNotify();
                                    }
                                });
                    }

                    @Override
                    public void error(Throwable e) {
                        // Transport failures show a system message and close the page; server-side
                        // errors below show the server's own message instead.
                        ToastUtils.showToast(HandleErrorUtils.getSystemErrorMsgByRetrofit(e));
                        finishAndNotify();
                    }

                    @Override
                    public void handleErrorInfo(String errorCode, String errorMsg) {
                        ToastUtils.showToast(errorMsg);
                        finishAndNotify();
                    }
                }));
        // Without an order, the callback object is built but no request is sent, and the page
        // stays open.
        if (videoOrder != null) {
            vChatOrederRequest.accetpOrder(videoOrder.getChatid(), videoOrder.getTuid());
        }
    }

    private void finishAndNotify() {
        // Observers receive an empty string as payload; the event type alone carries the meaning.
        EventManager.getDefault().nodifyObservers(new UpdateWaitingAcceptView(), "");
        finish();
    }
}
