/*
 * Shows and hides an event H5 web view in the middle of a room in response to socket broadcasts,
 * and positions it for the current room layout. initSubViews registers a callback that moves each
 * message to the UI thread and passes it to setMiddleEventFloatData. That method shows the view
 * with a URL on status 1 and hides it after the bean's delay on status 2 or missing data. The
 * layout methods set the view's RelativeLayout params for the room mode, shift it for a gift box
 * and bubble, and may push the public chat view down to make room.
 */
package cn.v6.garnetro.manager;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import cn.v6.garnetro.R;
import cn.v6.garnetro.socket.chat.MiddleEventFloatCallback;
import cn.v6.garnetro.utils.RoomPlayerUtils;
import cn.v6.garnetro.utils.RoomVisibilityUtil;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.widgets.phone.CommonWebView;

import com.v6.room.bean.MiddleEventFloatBean;
import com.v6.room.util.RoomTypeUitl;

/**
 * <p>Title:RoomMiddleEventFloatManager</p>
 * <p>Description: 中部活动，活动H5浮动窗口工具类</p>
 */
public class RoomMiddleEventFloatManager extends BaseRoomEventFloatManager {

    private MiddleEventFloatCallback callback;
    private View publicChatView;

    public RoomMiddleEventFloatManager(Activity activity, CommonWebView webView) {
        super(activity, webView);
        // Starts hidden through setLocalVisibility; socket-driven changes go through
        // setServerVisibility instead.
        setMiddleEventFloatVisibility(View.GONE);
    }

    /**
     * @param middleFloat 收到socket广播
     *                    隐藏 2
     */
    private void hideAfterDelay(MiddleEventFloatBean middleFloat) {
        // Delay is in seconds and is 0 for a null bean, so a null broadcast hides at once; e.g.
        // delay "3" posts the hide 3000 ms later.
        final int delaySecond = middleFloat == null ? 0 : CharacterUtils.convertToInt(middleFloat.getDelay());
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                RoomVisibilityUtil.setServerVisibility(webView,View.GONE);
            }
        }, delaySecond * 1000);
    }

    /**
     * @param middleFloat 收到socket广播
     *                    显示 1
     */
    private void showWithUrl(MiddleEventFloatBean middleFloat) {
        showUrl(middleFloat.getUrl());
        RoomVisibilityUtil.setServerVisibility(webView,View.VISIBLE);
        LogUtils.e("RoomMiddleEventFloatManager", "mCommonWebView==isShown==" + webView.isShown());
    }

    public void changeCommonWebViewForGiftBox(boolean bubbleIsShowing, int effectHeight, int giftBoxHeight) {
        if (webView.getVisibility() != View.VISIBLE) {
            return;
        }

        // With a bubble showing, the view moves only when the effect area is at least as tall as
        // the gift box.
        if (bubbleIsShowing && (effectHeight < giftBoxHeight)){
            return;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)webView.getLayoutParams();
        // E.g. effect 300 and gift box 200 give a bottom margin of 100; with no bubble the margin
        // resets to 0.
        layoutParams.bottomMargin = bubbleIsShowing ? effectHeight - giftBoxHeight : 0;
        webView.setLayoutParams(layoutParams);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(callback != null){
            callback = null;
        }
    }

    public void setMiddleEventFloatData(MiddleEventFloatBean middleFloat) {
        // A null bean or empty status hides after the bean's delay; statuses other than "1" and
        // "2" are ignored.
        if (middleFloat == null || TextUtils.isEmpty(middleFloat.getStatus())) {
            hideAfterDelay(middleFloat);
            return;
        }
        if ("1".equals(middleFloat.getStatus())) {//显示
            showWithUrl(middleFloat);
        } else if ("2".equals(middleFloat.getStatus())) {//隐藏
            hideAfterDelay(middleFloat);
        }
    }

    public void setMiddleEventFloatVisibility(int visibility) {
        if (webView == null) {
            return;
        }
        RoomVisibilityUtil.setLocalVisibility(webView,visibility);
    }

    /**
     * 重新设置浮动窗口的坐标
     */
    public void setMiddleH5LayoutParams() {
        // Width is the shorter screen side, i.e. the portrait width in either orientation; height
        // is the room_center_h5_height dimension.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight()), DensityUtil.getResourcesDimension(R.dimen.room_center_h5_height));
        // Stays 0 outside the PC-mode or family-room branch, so other modes reset the chat margin.
        int chatTopMargin = 0;
        if (RoomTypeUitl.isLandScapeFullScreen()) {//横屏光提模式
            layoutParams.bottomMargin = DensityUtil.dip2px(125);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            }
        } else if (RoomTypeUitl.isPortraitFullScreen()) {//竖屏光提模式
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_bottom_wrapper);
            layoutParams.bottomMargin = DensityUtil.dip2px(20);
        } else {
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_bottom_wrapper);
            if(RoomPlayerUtils.getMobileOrLotteryLandOnPCMode() || RoomTypeUitl.isFamilyRoom()) {//横屏的作竖屏，和家族房，只有显示和隐藏
                // A negative margin equal to the view's own height lowers it by its full height,
                // so its top lines up with the top of ll_bottom_wrapper; the chat is pushed down
                // by the same amount.
                layoutParams.bottomMargin = -DensityUtil.getResourcesDimension(R.dimen.room_center_h5_height);
                chatTopMargin = DensityUtil.getResourcesDimension(R.dimen.room_center_h5_height);
            } else {
                // Lets the view overlap the bottom wrapper by 55 dp.
                layoutParams.bottomMargin = -DensityUtil.dip2px(55);
            }
        }
        webView.setLayoutParams(layoutParams);

        // The chat margin updates only while the web view is shown; otherwise the chat keeps its
        // previous top margin.
        if(publicChatView != null && webView.isShown()) {
            RelativeLayout.LayoutParams chatLayoutParams = (RelativeLayout.LayoutParams)publicChatView.getLayoutParams();
            chatLayoutParams.topMargin = chatTopMargin;
            publicChatView.setLayoutParams(chatLayoutParams);
        }
    }

    public void setPublicChatView(View publicChatView) {
        this.publicChatView = publicChatView;
    }

    @Override
    void initSubViews() {
        if (callback == null) {
            callback = new MiddleEventFloatCallback() {
                @Override
                public void onMiddleEventFloatData(final MiddleEventFloatBean bean) {
                    // Socket data is handed to the UI thread before the web view is touched.
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<MiddleEventFloatBean>() {
                        @Override
                        public void doOnUIThread() {
                            setMiddleEventFloatData(bean);
                        }
                    });

                }
            };
        }
        // chatSocket comes from the base class; the callback is built once, so the same reference
        // can later be removed.
        chatSocket.addMiddleEventFloatCallback(callback);
    }

    @Override
    void initData() {
        if (callback != null) {
            chatSocket.removeMiddleEventFloatCallback(callback);
        }
    }
}
