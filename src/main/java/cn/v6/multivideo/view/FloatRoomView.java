/*
 * A floating window view that shows a spinning avatar, a name and a close button. Dragging it
 * moves the window by rewriting the WindowManager layout params passed in through setParams, so
 * those must be set before the first drag. A touch that moves less than 10 px counts as a tap. A
 * tap closes the float through FloatRoomViewManager, brings the app's task to the front if the app
 * is not in the foreground, and opens the room for ruid from the top activity. The close button
 * also goes through the manager, passing true instead of false.
 */
package cn.v6.multivideo.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.R;
import cn.v6.multivideo.utils.FloatRoomViewManager;
import cn.v6.garnetro.v6library.bean.VideoLoveIntentBean;
import cn.v6.garnetro.v6library.utils.IntentUtils;

import com.common.base.ui.BaseBindingActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.reflect.Field;
import java.util.List;

public class FloatRoomView extends RelativeLayout {
    /**
     * Press point inside the view. The window origin is the raw touch point minus this offset, so
     * the view does not jump under the finger.
     */
    private float downX;
    private float downY;
    /**
     * Raw press point with the status bar height subtracted. On release it is compared with the
     * last touch point to tell a tap from a drag.
     */
    private float pressX;
    private float pressY;
    /**
     * Latest raw touch point, status-bar adjusted. It is updated on down and move but not on up.
     */
    private float touchX;
    private float touchY;
    /**
     * Static, so all instances share it. A value of 0 means not yet read, or the lookup failed, in
     * which case each call retries.
     */
    private static int cachedStatusBarHeight = 0;
    private WindowManager.LayoutParams windowParams;
    private WindowManager windowManager;
    private Context context;
    private SimpleDraweeView avatarView;
    private ImageView closeView;
    private TextView nameView;
    /**
     * Room id sent with the launch intent. openVideoLove clears it after each attempt.
     */
    private String ruid;

    public FloatRoomView(Context context, String ruid, String avatarUrl, String name, FloatRoomViewManager.ClickListener listener) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        inflate(context, R.layout.view_float_radio_small, this);
        avatarView = findViewById(R.id.iv_user_pic);
        closeView = findViewById(R.id.iv_close);
        nameView = findViewById(R.id.tv_user_name);

        if (!TextUtils.isEmpty(avatarUrl)) {
            avatarView.setImageURI(avatarUrl);
        }
        // Turns the avatar a full circle every 5 s at constant speed, repeating without end.
        ObjectAnimator imageAnim = ObjectAnimator.ofFloat(avatarView, "rotation", 0.0f, 360.0f);
        imageAnim.setRepeatCount(ValueAnimator.INFINITE);
        imageAnim.setDuration(5 * 1000);
        imageAnim.setInterpolator(new LinearInterpolator());
        imageAnim.start();
        nameView.setText(name);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatRoomViewManager.getInstance().closeFloatView(true);
            }
        });
        this.ruid = ruid;
        this.context = context;
    }

    private void updateWindowPosition() {
        // Window origin equals touch point minus press offset. A raw touch at (300, 500) with a
        // press offset of (40, 30) moves the window to (260, 470).
        windowParams.x = (int) (touchX - downX);
        windowParams.y = (int) (touchY - downY);
        // Needs windowParams from setParams and this view attached to windowManager.
        windowManager.updateViewLayout(this, windowParams);
    }

    private void openVideoLove() {
        // Does nothing if the manager reports the float as hidden.
        if (!FloatRoomViewManager.getInstance().isFloatViewVisible) {
            return;
        }
        FloatRoomViewManager.getInstance().closeFloatView(false);
        if (!isRunningForeground()) {
            setTopApp();
        }
        // The top activity serves as the launch context. If it is null or finishing, no room is
        // opened, but ruid is still cleared.
        Activity activity = BaseBindingActivity.Companion.getTopActivityProxy().getTopActivity();
        if (activity != null && !activity.isFinishing()) {
            VideoLoveIntentBean videoLoveIntentBean = new VideoLoveIntentBean();
            videoLoveIntentBean.setRuid(ruid);
            videoLoveIntentBean.setFromSmallView(true);
            IntentUtils.startVideoLoveActivity(activity, videoLoveIntentBean);
        }
        ruid = "";
    }

    private int getStatusBarHeight() {
        if (cachedStatusBarHeight == 0) {
            try {
                // Reads the internal dimension id through reflection. Any exception leaves the
                // cache at 0, so touch y values are then left unadjusted.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                cachedStatusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedStatusBarHeight;
    }


    public boolean isRunningForeground() {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List< ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Returns true only when a process whose name matches this app's process name has
            // foreground importance.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                pressX = event.getRawX();
                // Subtracting the status bar height keeps raw y values in the same frame as the
                // window y written by updateWindowPosition.
                pressY = event.getRawY() - getStatusBarHeight();
                touchX = event.getRawX();
                touchY = event.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                touchX = event.getRawX();
                touchY = event.getRawY() - getStatusBarHeight();
                updateWindowPosition();
                break;
            case MotionEvent.ACTION_UP:
                // Each axis must move less than 10 px to count as a tap. A press at (100, 200)
                // released at (106, 195) opens the room, while a shift of 12 px in x does not.
                if (Math.abs(pressX - touchX) < 10 && Math.abs(pressY - touchY) < 10) {
                    openVideoLove();
                }
                break;
        }
        // Consumes every event, so the whole gesture stays with this view.
        return true;
    }

    public void setParams(WindowManager.LayoutParams windowParams) {
        this.windowParams = windowParams;
    }

    public void setTopApp() {


        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 100 running tasks and moves the first one whose top activity is in this
        // package to the front.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(100);


        for (ActivityManager.RunningTaskInfo taskInfo : tasks) {

            if (taskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
                activityManager.moveTaskToFront(taskInfo.id, 0);
                return;
            }

        }

    }

}
