/*
 * Content for a floating window that offers to accept a pending video chat order. Every user path
 * first dismisses the window through the FloatWindowManager singleton: the more button, the accept
 * button, the back key, and an outside touch. Accept then sends an accept request with the order's
 * chat id and tuid. On success it routes to the video chat with the rid the server returned, and
 * failures show a toast.
 */
package cn.v6.garnetro.widgets.videochat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.VChatAcceptBean;
import cn.v6.garnetro.bean.im.VideoChatOrderbean;
import cn.v6.garnetro.request.VChatOrederRequest;
import cn.v6.garnetro.ui.phone.VChatInfoLiveActivity;
import cn.v6.garnetro.utils.FloatWindowManager;
import cn.v6.garnetro.v6library.bean.VideoChatRouterBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * <p>Title:视频聊天接收/拒绝 view</p>
 * <p>Description: </p>
 **/
public class VideoChatAcceptView extends RelativeLayout implements View.OnClickListener {

    /**
     * 更多，跳转视频聊天信息页
     */
    private TextView callMoreText;
    /**
     * 接受邀请
     */
    private TextView callAcceptText;

    /**
     * 视频聊天订单bean
     */
    private VideoChatOrderbean orderBean;

    private FloatWindowManager floatWindowManager;

    private Activity activity;

    /**
     * The only public constructor, so every instance needs an Activity and an order. The Activity
     * is kept for routing after a successful accept.
     */
    public VideoChatAcceptView(Activity context, @NonNull VideoChatOrderbean orderbean) {
        this(context, null, orderbean);
    }

    private VideoChatAcceptView(Activity context, AttributeSet attrs, @NonNull VideoChatOrderbean orderbean) {
        this(context, attrs, 0, orderbean);
    }

    private VideoChatAcceptView(Activity context, AttributeSet attrs, int defStyleAttr, @NonNull VideoChatOrderbean orderbean) {
        super(context, attrs, defStyleAttr);
        orderBean = orderbean;

        floatWindowManager = FloatWindowManager.getInstance();

        // Inflation must come before initViews, because its findViewById calls need the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.video_chat_accept, this, true);

        activity = context;

        initViews();

        bindClickListeners();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dismisses the floating window before opening the info page.
        if (id == R.id.call_more) {// 还要接一个
            floatWindowManager.dismissWindow();
            VChatInfoLiveActivity.goToVChatInfoLiveActivity(v.getContext());

        } else if (id == R.id.call_accept) {// 接受聊天邀请
            floatWindowManager.dismissWindow();
            acceptOrder();
        }

    }

    /**
     * Replaces the order that acceptOrder reads, both when sending and inside onSucceed.
     */
    public void setVideoChatOrderbean(VideoChatOrderbean orderbean) {
        orderBean = orderbean;
    }

    /**
     * The request is built every time but sent only when orderBean is not null. onSucceed reads
     * orderBean again when the response arrives, so a setVideoChatOrderbean call in between
     * changes the tuid that is routed.
     */
    private void acceptOrder() {
        VChatOrederRequest request = new VChatOrederRequest(new ObserverCancelableImpl<VChatAcceptBean>(new RetrofitCallBack<VChatAcceptBean>() {
            @Override
            public void onSucceed(VChatAcceptBean data) {
                VideoChatRouterBean bean = new VideoChatRouterBean(2, orderBean.getTuid());
                bean.setRid(data.getRid());
                IntentUtils.requestViedoChat(activity, bean);
            }

            @Override
            public void error(Throwable e) {
                // Transport or system failures are turned into a message by HandleErrorUtils.
                // Server-side error codes show the server's own message.
                ToastUtils.showToast(HandleErrorUtils.getSystemErrorMsgByRetrofit(e));
            }

            @Override
            public void handleErrorInfo(String errorCode, String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        }));
        if (orderBean != null) {
            request.accetpOrder(orderBean.getChatid(), orderBean.getTuid());
        }
    }

    private void bindClickListeners() {
        callMoreText.setOnClickListener(this);
        callAcceptText.setOnClickListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        callMoreText = findViewById(R.id.call_more);
        callAcceptText = findViewById(R.id.call_accept);

        // Focusable in touch mode so the view can take focus and receive the back key through the
        // listener below.
        setFocusableInTouchMode(true);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    floatWindowManager.dismissWindow();
                    // Returning true consumes the back key, so it only closes the floating window.
                    return true;
                }
                return false;
            }
        });
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE arrives only if the hosting window watches outside touches.
                // Consuming it closes the window.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    floatWindowManager.dismissWindow();
                    return true;
                }
                return false;
            }
        });
    }
}
