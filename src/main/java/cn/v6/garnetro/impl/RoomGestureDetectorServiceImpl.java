/*
 * Turns touches on a room view into two gestures: a double tap that, for a logged-in user, checks
 * whether the current anchor is followed and follows them if not, and a long press inside the
 * player layout that opens the trace dialog. initMytrace adds a horizontal-swipe helper that the
 * same touch listener feeds, with a left swipe showing the dialog and a right swipe dismissing it.
 * It also sets up a first-time tip whose dismissal is saved in shared preferences. The dialog,
 * presenter and helper are created lazily and reused, and onDestroy dismisses the dialog and
 * clears them.
 */
package cn.v6.garnetro.impl;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import cn.v6.api.room.RoomGestureDetectorService;
import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.dialog.room.MyTraceDialog;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.utils.MyTraceTouchFbSlidingHelp;
import cn.v6.garnetro.utils.RoomPlayerUtils;
import cn.v6.garnetro.v6library.interfaces.CommonFollowViewable;
import cn.v6.garnetro.v6library.presenter.CommonFollowPresenter;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;
import cn.v6.garnetro.widgets.phone.MyTraceView;
import cn.v6.garnetro.widgets.phone.RoomSlideLayout;

import com.v6.room.api.RoomLayoutMapProvider;

/**
 * <p> 房间手势拦截：1. 双击关注 2. 长按展示我的踪迹
 */
@Route(path = "/garnetro/room_double_click")
public class RoomGestureDetectorServiceImpl implements RoomGestureDetectorService {


    /**
     * Created on the first double tap by initPresenter and kept until onDestroy; its status
     * callback reads anchorUid at the moment it fires.
     */
    private CommonFollowPresenter followPresenter;
    private String anchorUid;

    /**
     * 我的踪迹
     */
    private MyTraceView myTraceView;
    private RelativeLayout.LayoutParams traceLayoutParams;
    private MyTraceDialog myTraceDialog;

    private RoomSlideLayout slideLayout;

    /**
     * Copy of the saved tip flag read in initMytrace; dismissTraceTip acts only while it is true.
     */
    private boolean firstTimeTip;
    private MyTraceTouchFbSlidingHelp touchSlidingHelper;

    /**
     * 添加监听
     *
     * @param activity activity
     * @param view     手势覆盖的view
     */
    @Override
    public void addGestureDetectorListener(@NonNull FragmentActivity activity, @NonNull View view, @NonNull RelativeLayout
            layout, String anchorUid, Object business) {
        // Kept in a field rather than captured by the listener, so updateAnchorUid changes which
        // anchor later double taps target.
        this.anchorUid = anchorUid;
        GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // onDoubleTap is handed the down event of the first tap, so this check passes for
                // a normal double tap.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    LogUtils.d("DoubleClickToFollow", "onDoubleTap 触发了");
                    if (UserInfoUtils.isLogin()) {//已登录时判断是否已经关注过 如果没有关注过 直接关注
                        initPresenter();
                        followPresenter.getFollowStatus(RoomGestureDetectorServiceImpl.this.anchorUid, UserInfoUtils.getLoginUID());
                    }
                }
                return super.onDoubleTap(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
                LogUtils.d("DoubleClickToFollow", "onLongPress 触发了");
                handleLongPress(e, activity, layout, (RoomActivityBusinessable) business);
            }

        });

        // Each event goes first to the swipe helper, once initMytrace has created it, then to the
        // gesture detector. Returning false leaves the event to the view's own handling, and
        // ACTION_UP also fires the view's click so its click listener still runs.
        view.setOnTouchListener((v, event) -> {
            if (touchSlidingHelper != null) {
                touchSlidingHelper.touchFbSlidingCalculation(v, event);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                LogUtils.d("DoubleClickToFollow", "ACTION_UP 触发了");
                v.performClick();
            }

            gestureDetector.onTouchEvent(event);
            // 不消耗事件
            return false;
        });

        // Kept only to ask whether a horizontal room drag is in progress; any other view type
        // leaves it null, which counts as idle.
        if (view instanceof RoomSlideLayout) {
            slideLayout = (RoomSlideLayout) view;
        }

    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void initMytrace(@NonNull FragmentActivity activity, int index, Object business, LifecycleOwner lifecycleOwner) {
        // In younger mode nothing is set up, so no swipe helper or tip exists and swipes do
        // nothing.
        if (YoungerModeHelp.getInstance().isOpen()) {
            return;
        }
        // Built once; its listener keeps the activity and business from this first call even if
        // initMytrace runs again.
        if (touchSlidingHelper == null) {
            touchSlidingHelper = new MyTraceTouchFbSlidingHelp();
            touchSlidingHelper.setOnScrollListener(new MyTraceTouchFbSlidingHelp.OnScrollListener() {
                @Override
                public void onScrollLeft() {
                    showTraceDialog(activity, (RoomActivityBusinessable) business);
                }

                @Override
                public void onScrollRight() {
                    dismissTraceDialog();
                }
            });
        }

        // The view and its layout params are looked up once. If the view is absent the method
        // returns before any binding, and the next call retries the lookup. The cast requires the
        // view's parent to be a RelativeLayout.
        if (myTraceView == null) {
            myTraceView = activity.findViewById(R.id.tv_my_trace_tip);
            if (myTraceView == null) return;
            traceLayoutParams = (RelativeLayout.LayoutParams) myTraceView.getLayoutParams();
        }

        V6Router.getInstance().navigation(RoomLayoutMapProvider.class).bindingRoomOwner(lifecycleOwner);
        myTraceView.setLifecycleOwner(lifecycleOwner);
        // Defaults to true, so the tip shows until dismissTraceTip writes false.
        firstTimeTip = (boolean) SharedPreferencesUtils.get("my_trace_tip_first_time", true);
        if (firstTimeTip) {
            int marginTop = RoomPlayerUtils.getPlayertMarginTop(index);
            int height = RoomPlayerUtils.getPlayerHeight(index);
            // bottom is the player's lower edge. Example: marginTop 200 and height 600 give 800,
            // and with a screen height of 2000 the tip's bottomMargin becomes 1200. A sum of
            // exactly -1 falls back to 289 dp instead.
            int bottom = marginTop + height;
            if (bottom == -1) {
                traceLayoutParams.bottomMargin = DensityUtil.dip2px(289);
            } else {
                traceLayoutParams.bottomMargin = DensityUtil.getScreenHeight() - bottom;
            }
            myTraceView.setLayoutParams(traceLayoutParams);
            myTraceView.setVisibility(View.VISIBLE);
        } else {
            myTraceView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {

        if (followPresenter != null) {
            followPresenter.onDestroy();
            followPresenter = null;
        }
        // Dismissal must come before the reference is cleared, since dismissTraceDialog does
        // nothing once myTraceDialog is null.
        dismissTraceDialog();
        if (myTraceDialog != null) {
            myTraceDialog = null;
        }

        if (traceLayoutParams != null) {
            traceLayoutParams = null;
        }
        if (myTraceView != null) {
            myTraceView = null;
        }
        if (touchSlidingHelper != null) {
            touchSlidingHelper = null;
        }
        anchorUid = "";
        slideLayout = null;
    }

    @Override
    public void updateAnchorUid(String anchorUid) {
        this.anchorUid = anchorUid;
    }

    private void initPresenter() {
        if (followPresenter != null) {
            return;
        }
        // Only initFollow acts. When it reports that the anchor is not followed, it follows the
        // anchor currently held in anchorUid rather than targetId. The other callbacks ignore both
        // results and errors.
        followPresenter = new CommonFollowPresenter(new CommonFollowViewable() {
            @Override
            public void updateFollow(String targetId, boolean followStatus) {

            }

            @Override
            public void updateFollowServerError(String targetId, String code, String msg) {

            }

            @Override
            public void updateFollowSystemError(String targetId, Throwable e) {

            }

            @Override
            public void initFollow(String targetId, boolean isFollow) {
                if (!isFollow) {
                    followPresenter.followOrCancel(anchorUid, UserInfoUtils.getLoginUID(), Provider.readEncpass(), false, null);
                }
            }
        });
    }

    /**
     * 直播间滑动状态是否处于空闲状态（即左右没有滑动）
     *
     * @return true 空闲状态 false 左右滑动状态
     */
    private boolean isSlideIdle() {
        // A null slide layout is treated as idle, so the dialog only waits on drags when the
        // gesture view was a RoomSlideLayout.
        return slideLayout == null || slideLayout.getDragStatus() == RoomSlideLayout.DragStatus.NONE;
    }

    private void dismissTraceTip() {
        // Runs at most once while the flag is true; writing false to preferences keeps the tip
        // hidden the next time initMytrace reads it.
        if (firstTimeTip) {
            firstTimeTip = false;
            SharedPreferencesUtils.put("my_trace_tip_first_time",
                    false);
            if (myTraceView != null) {
                myTraceView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 长按手势
     */
    private void handleLongPress(MotionEvent e, final FragmentActivity activity, @NonNull RelativeLayout layout, RoomActivityBusinessable business) {
        // onLongPress receives the initial down event, so the action check holds. The raw Y must
        // lie between the layout's top and bottom, with both bounds included.
        if (e.getAction() == MotionEvent.ACTION_DOWN//长按监听
                && !(e.getRawY() < layout.getTop())//判断是否在播放器范围内
                && !(e.getRawY() > layout.getBottom())) {
            // Checked here as well because long presses are detected even when initMytrace
            // returned early for younger mode.
            if (YoungerModeHelp.getInstance().isOpen()) {
                return;
            }
            showTraceDialog(activity, business);
        }

    }

    /**
     * 展示我的踪迹dialog
     *
     * @param activity activity
     */
    private void showTraceDialog(FragmentActivity activity, RoomActivityBusinessable business) {
        if (activity == null || activity.isFinishing()) return;

        // Requires login and no horizontal room drag; otherwise the request is dropped, not
        // queued.
        if (UserInfoUtils.isLogin()
                && isSlideIdle()) {
            // Created once and reused, so the business passed on first creation is the one given
            // to the dialog.
            if (myTraceDialog == null) {
                myTraceDialog = new MyTraceDialog(activity, business);
            }

            // 避免重复展示
            if (!myTraceDialog.isShowing()) {
                myTraceDialog.show();
                // The tip is hidden only when the dialog actually opens.
                dismissTraceTip();
            }

        }
    }

    /**
     * 隐藏我的踪迹dialog
     */
    private void dismissTraceDialog() {
        if (myTraceDialog != null && myTraceDialog.isShowing()) {
            myTraceDialog.dismiss();
        }
    }
}
