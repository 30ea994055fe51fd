/*
 * Base activity for data-binding screens that wraps the screen's layout in its own FrameLayout,
 * drives a shared default title bar and reacts to app-wide activity events. A subclass first calls
 * setContentViewWithParent to build the frame, then initDefaultTitleBar to look up the title bar
 * views; the title setters dereference those fields, so they only work after that call. showView
 * and hideView stack extra layouts over the content inside the same frame, keyed by layout
 * resource id. onCreate registers an observer with ActivityEventManager that onDestroy
 * unregisters, and onResume reports this activity as current. A change in font scale schedules a
 * relaunch of the app and kills the process.
 */
package cn.v6.garnetro.v6library.base;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;

import cn.v6.garnetro.v6library.ActivityEventManager;
import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.event.ActivityEvent;
import cn.v6.garnetro.v6library.event.ActivityOnRestartEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.StatusUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.common.base.image.V6ImageView;
import com.common.base.ui.BaseBindingActivity;
import com.common.base.util.RxLifecycleUtilsKt;
import com.uber.autodispose.AutoDisposeConverter;

import org.jetbrains.annotations.NotNull;

/**
 * T is the data-binding type handed to BaseBindingActivity; everything here works on plain views
 * found by id rather than through the binding.
 */
public class BaseTitleBarBindingActivity<T extends ViewDataBinding> extends BaseBindingActivity<T> {
    private final static String TAG = BaseTitleBarBindingActivity.class.getSimpleName();

    /**
     * Set to this in onCreate before the observer is registered, so the anonymous observer can
     * reach the activity when an event arrives.
     */
    protected BaseTitleBarBindingActivity mActivity;

    //默认的titlebar
    private View defaultTitleBar;
    //titlebar左边文字
    private TextView titleLeft;
    //titlebar中间文字
    private TextView titleView;
    //titlebar 上面title
    private TextView titlePlus;
    //titlebar 下面title
    private TextView titleDown;
    //titlebar 图片
    private V6ImageView titlePic;
    //titlebar右边文字
    protected TextView titlebar_right;
    //titlebar的布局
    private FrameLayout titleLeftFrame;
    private FrameLayout titleRightFrame;
    private View titleBarDiv;

    //装titlebar和其他layout
    private FrameLayout contentFrame;

    /**
     * Maps a layout resource id to the view showView inflated for it; stays null until
     * setContentViewWithParent runs, which makes showView and hideView no-ops.
     */
    private SparseArray<View>   viewsByLayout;
    /**
     * Kept so onDestroy can unregister exactly the instance that onCreate registered.
     */
    private EventObserver eventObserver;
    //屏幕配置相关信息
    private Configuration currentConfiguration;


    /**
     * Only ActivityEvent payloads are handled; anything else is ignored. "app_exit" finishes the
     * activity and "activity_refresh_current" re-reports it as current, and in every case the
     * event is then passed on to onActivityEvent.
     */
    private void registerActivityEvent() {
        eventObserver = new EventObserver() {
            @Override
            public void onEventChange(Object object, String state) {

                if (object instanceof ActivityEvent) {
                    LogUtils.d(TAG, "state=======" + state);
                    if ("app_exit".equals(state)) {
                        mActivity.finish();
                    } else if ("activity_refresh_current".equals(state)) {
                        ActivityEventManager.getInstance().sendCurrentActivityEvent(mActivity);
                    }

                    // Runs for the two built-in states too, so a subclass still sees "app_exit"
                    // after finish() has been requested.
                    onActivityEvent((ActivityEvent) object, state);
                }
            }
        };
        ActivityEventManager.getInstance().registerEvent(eventObserver);
    }

    /**
     * Empty hook; subclasses override it to react to any ActivityEvent state, including ones the
     * observer does not handle itself.
     */
    protected void onActivityEvent(ActivityEvent event, String state) {

    }


    public TextView getTitleBarRight() {
        return titlebar_right;
    }

    public FrameLayout getTitleBarRightFrame() {
        return titleRightFrame;
    }

    public TextView getTitleDown() {
        return titleDown;
    }

    public V6ImageView getTitlePic() {
        return titlePic;
    }

    public TextView getTitlePlus() {
        return titlePlus;
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Deprecated
    public void handleErrorResult(String flag, String rid, Activity activity) {
        HandleErrorUtils.handleErrorResult(flag, rid, activity);
    }

    @Deprecated
    public void handleIMSocketErrorResult(int command, String flag, String rid, String alias) {
        HandleErrorUtils.handleIMSocketErrorResult(command, flag, rid, alias, this);
    }

    /**
     * Does nothing if the frame is not built or the id is not currently shown; after removal the
     * mapping is dropped, so the next showView for this id inflates a fresh view.
     */
    protected void hideView(@LayoutRes int layoutId) {

        //移除对应id的view
        if (viewsByLayout != null && contentFrame != null) {
            View v = viewsByLayout.get(layoutId);
            if (v != null) {
                contentFrame.removeView(v);
                viewsByLayout.remove(layoutId);
            }
        }
    }

    /**
     * Must run after a content view that contains the titlebar ids is set, otherwise findViewById
     * yields null and the calls below fail. A side's frame goes invisible only when both its text
     * and drawable are null; an empty string keeps the frame visible with blank text.
     */
    public void initDefaultTitleBar(String titlebarLeftStr, Drawable titlebarLeftDrawable, String titlebarRightStr,
                                    Drawable titlebarRightDrawable, String titlebarTitleStr, View.OnClickListener titlebarLeftOnClick,
                                    View.OnClickListener titlebarRightOnClick) {

        defaultTitleBar = (View) findViewById(R.id.titlebar_default);
        titleLeft = (TextView) findViewById(R.id.titlebar_left);
        titlebar_right = (TextView) findViewById(R.id.titlebar_right);
        titleView = (TextView) findViewById(R.id.titlebar_title);
        titlePlus = (TextView) findViewById(R.id.titlebar_title_plus);
        titleDown = (TextView) findViewById(R.id.titlebar_title_down);
        titleLeftFrame = (FrameLayout) findViewById(R.id.titlebar_left_frame);
        titleRightFrame = (FrameLayout) findViewById(R.id.titlebar_right_frame);
        titlePic = (V6ImageView) findViewById(R.id.titlebar_title_pic);
        titleBarDiv = (View) findViewById(R.id.title_bar_div);
        // INVISIBLE rather than GONE, so the hidden side still takes its space and the title stays
        // centred.
        if (titlebarLeftStr == null && titlebarLeftDrawable == null) {
            titleLeftFrame.setVisibility(View.INVISIBLE);
        }
        if (titlebarRightStr == null && titlebarRightDrawable == null) {
            titleRightFrame.setVisibility(View.INVISIBLE);
        }
        titleView.setText(titlebarTitleStr);
        // 设置标题bar 左边的信息
        if (TextUtils.isEmpty(titlebarLeftStr)) {
            titleLeft.setText("");
        } else {
            titleLeft.setText(titlebarLeftStr);
        }
        if (titlebarLeftDrawable == null) {
            titleLeft.setCompoundDrawables(null, null, null, null);
        } else {
            // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
            // minimum width and height, e.g. a 24x24 icon gets bounds (0, 0, 24, 24).
            titlebarLeftDrawable.setBounds(0, 0, titlebarLeftDrawable.getMinimumWidth(), titlebarLeftDrawable.getMinimumHeight());
            titleLeft.setCompoundDrawables(titlebarLeftDrawable, null, null, null);
        }

        if (titlebarLeftStr == null && titlebarLeftDrawable == null) {
            titleLeftFrame.setVisibility(View.INVISIBLE);
        }

        // With no listener given, tapping the left area finishes the activity, acting as a back
        // button.
        if (titlebarLeftOnClick != null) {
            titleLeftFrame.setOnClickListener(titlebarLeftOnClick);
        } else {
            titleLeftFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // 设置titleBar右边的布局信息
        if (TextUtils.isEmpty(titlebarRightStr)) {
            titlebar_right.setText("");
        } else {
            titlebar_right.setText(titlebarRightStr);
        }
        if (titlebarRightDrawable == null) {
            titlebar_right.setCompoundDrawables(null, null, null, null);
        } else {
            titlebarRightDrawable.setBounds(0, 0, titlebarRightDrawable.getMinimumWidth(), titlebarRightDrawable.getMinimumHeight());
            titlebar_right.setCompoundDrawables(null, null, titlebarRightDrawable, null);
        }

        if (titlebarRightStr == null && titlebarRightDrawable == null) {
            titleRightFrame.setVisibility(View.INVISIBLE);
        }

        // The right side gets no default listener, so it stays inert unless one is passed.
        if (titlebarRightOnClick != null) {
            titleRightFrame.setOnClickListener(titlebarRightOnClick);
        }
    }

    @Deprecated
    public void logout() {
        HandleErrorUtils.logout();
    }

    /**
     * Compares the new font scale with the one captured in onCreate, e.g. 1.0 to 1.15 triggers a
     * restart while other configuration changes do nothing here.
     */
    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.d(TAG, "onConfigurationChanged--->newConfig.fontScale===" + newConfig.fontScale);
        LogUtils.d(TAG, "onConfigurationChanged--->mCurrentConfiguration.fontScale===" + currentConfiguration.fontScale);
        if (newConfig.fontScale != currentConfiguration.fontScale) {
            // 获取应用的启动Intent
            Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            // If the package has no launch intent, nothing is scheduled and the process is left
            // running.
            if (intent != null) {
                intent.putExtra("REBOOT", "reboot");
                // A one-shot PendingIntent fired by an RTC alarm 1000 ms from now relaunches the
                // app with a "REBOOT" extra after the current process is killed.
                PendingIntent restartIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
                ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, System
                        .currentTimeMillis() + 1000, restartIntent); // 1秒钟后重启应用
                Process.killProcess(Process.myPid());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        registerActivityEvent();
        // Captured after super.onCreate; onConfigurationChanged dereferences it, so it must be set
        // before any configuration callback.
        currentConfiguration = getResources().getConfiguration();
        LogUtils.d(TAG, "onConfigurationChanged--onCreate->mCurrentConfiguration.fontScale===" + currentConfiguration.fontScale);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Any exception while unregistering is ignored so destruction carries on.
            ActivityEventManager.getInstance().unRegisterEvent(eventObserver);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        // The restart event is broadcast with an empty state before super.onRestart runs.
        EventManager.getDefault().nodifyObservers(new ActivityOnRestartEvent(), "");
        super.onRestart();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reported on every resume so the event manager always knows which activity is in front.
        ActivityEventManager.getInstance().sendCurrentActivityEvent(mActivity);
        // Decided by class name, e.g. a class named OrderConfirmActivity contains
        // "ConfirmActivity" and asks the manager to show the confirm screen, while any other class
        // asks it to finish one.
        if (getClass().getSimpleName().contains("ConfirmActivity")) {
            ActivityEventManager.getInstance().showConfirmActivity();//当前是ConfirmActivity
        } else {
            ActivityEventManager.getInstance().finishConfirmActivity();//当前不是ConfirmActivity
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i(TAG, "BaseFragmentActivity  -----》  onStop");
    }

    /**
     * Each call builds a new map and frame, so views added earlier by showView are dropped; the
     * given view sits at index 0 so later overlays are drawn above it.
     */
    public void setContentViewWithParent(View view) {

        viewsByLayout = new SparseArray<View>();
        contentFrame = new FrameLayout(this);

        //装载Titlebar行的布局
        contentFrame.addView(view, 0, DensityUtil.paramsGroup(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        //titlebar头与其他所有layout
        super.setContentView(contentFrame);
    }

    /**
     * 设置沉浸式状态栏 + 白色主题样式
     */
    protected void setLightFullScreen() {
        // Android requires window features to be requested before any content is added, so this
        // must be called before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusUtils.setTransparentBar(this);
        StatusUtils.setStatusBarLightMode(this);
    }

    /**
     * 设置状态栏颜色
     */
    protected void setStatusBarColor(@ColorInt int color) {
        StatusUtils.setStatusBarColor(this, color);
    }

    /**
     * bg is a drawable or colour resource id; defaultTitleBar is null until initDefaultTitleBar
     * has run.
     */
    public void setTitleBarBg(int bg) {
        defaultTitleBar.setBackgroundResource(bg);
    }

    public void setTitlteBarDivVisible(boolean isVisible) {
        // GONE removes the divider from layout entirely instead of leaving a blank gap.
        titleBarDiv.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置TitleBar左边文字和图标
     */
    public void setTitleBarLeft(String text, Drawable drawable) {
        // 设置标题bar 左边的信息
        if (TextUtils.isEmpty(text)) {
            titleLeft.setText("");
        } else {
            titleLeft.setText(text);
        }
        if (drawable == null) {
            titleLeft.setCompoundDrawables(null, null, null, null);
        } else {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleLeft.setCompoundDrawables(drawable, null, null, null);
        }

    }

    /**
     * 设置TitleBar右边文字和图标
     */
    public void setTitleBarRight(String text, Drawable drawable) {

        if (TextUtils.isEmpty(text)) {
            titlebar_right.setText("");
        } else {
            titlebar_right.setText(text);
        }
        if (drawable == null) {
            titlebar_right.setCompoundDrawables(null, null, null, null);
        } else {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titlebar_right.setCompoundDrawables(null, null, drawable, null);
        }

    }

    /**
     * Hides with GONE, unlike the INVISIBLE used by initDefaultTitleBar, so the right frame's
     * space is freed.
     */
    public void setTitleBarRightVisible(boolean isVisible) {

        if (isVisible) {
            titleRightFrame.setVisibility(View.VISIBLE);
        } else {
            titleRightFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the title, a count above it in titlePlus at subTextSize sp and times below in
     * titleDown; titlePlus's background is cleared and both sub-lines are made visible.
     */
    public void setTitleForIMChart(String title, String pushCount, String times, int subTextSize) {
        titleView.setText(title);
        titlePlus.setText(pushCount);
        titlePlus.setTextSize(TypedValue.COMPLEX_UNIT_SP, subTextSize);
        titleDown.setText(times);
        titlePlus.setBackgroundDrawable(null);
        titlePlus.setVisibility(View.VISIBLE);
        titleDown.setVisibility(View.VISIBLE);
    }


    /**
     * Null or empty text collapses titlePlus with GONE; any other text shows it.
     */
    public void setTitlePlusText(String text) {
        titlePlus.setText(text);
        if (TextUtils.isEmpty(text)) {
            titlePlus.setVisibility(View.GONE);
        } else {
            titlePlus.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    protected void setWhiteStatusBar() {
        StatusUtils.setWhiteStatusBar(this);
    }

    @Deprecated
    public void showErrorToast(int rid) {
        HandleErrorUtils.showErrorToast(rid);
    }

    @Deprecated
    public void showLoginDialog() {
        HandleErrorUtils.showLoginDialog(this);
    }

    @Deprecated
    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * 将layout加载到activity中
     *
     * @param layoutId
     * @return 加载进来的view
     */
    @Nullable
    protected View showView(@LayoutRes int layoutId) {
        // Returns null if setContentViewWithParent has not run. A cached view is reused only when
        // detached, since a view can have just one parent; one still attached causes a new
        // inflation and the map then points to that newest copy.
        if (viewsByLayout != null && contentFrame != null) {
            View v = viewsByLayout.get(layoutId);
            if (v == null || v.getParent() != null) {
                // Inflated with contentFrame as parent only to get layout params, without
                // attaching; addView below attaches it on top of everything already in the frame.
                v = LayoutInflater.from(this).inflate(layoutId, contentFrame, false);
            }
            contentFrame.addView(v, DensityUtil.paramsFrame(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            viewsByLayout.put(layoutId, v);
            return v;
        } else {
            return null;
        }
    }

    @Deprecated
    public void startEventActivity(String type, String cuc) {
        IntentUtils.gotoEvent(this, type, cuc);
    }


    /**
     * Same as the View overload, but inflates the layout against the new frame so its root layout
     * params are resolved before it becomes child 0.
     */
    public void setContentViewWithParent(int contentViewLayoutId) {

        viewsByLayout = new SparseArray<View>();
        contentFrame = new FrameLayout(this);

        //装载Titlebar行的布局
        View v = LayoutInflater.from(this).inflate(contentViewLayoutId, contentFrame, false);
        contentFrame.addView(v, 0, DensityUtil.paramsGroup(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        //titlebar头与其他所有layout
        super.setContentView(contentFrame);
    }

    /**
     * Sets up the bar through the shorter overload, then puts the title drawable to the right of
     * the title text; a null title listener leaves any earlier one in place.
     */
    public void initDefaultTitleBar(String titlebarLeftStr, Drawable titlebarLeftDrawable, String titlebarRightStr,
                                    Drawable titlebarRightDrawable, String titlebarTitleStr, Drawable titlebarTitleDrawable,
                                    View.OnClickListener titlebarLeftOnClick, View.OnClickListener titlebarRightOnClick,
                                    View.OnClickListener titlebarTitleOnClick) {

        initDefaultTitleBar(titlebarLeftStr, titlebarLeftDrawable, titlebarRightStr,
                titlebarRightDrawable, titlebarTitleStr, titlebarLeftOnClick, titlebarRightOnClick);


        if (titlebarTitleDrawable == null) {
            titleView.setCompoundDrawables(null, null, null, null);
        } else {
            titlebarTitleDrawable.setBounds(0, 0, titlebarTitleDrawable.getMinimumWidth(), titlebarTitleDrawable.getMinimumHeight());
            titleView.setCompoundDrawables(null, null, titlebarTitleDrawable, null);
        }

        if (titlebarTitleOnClick != null) {
            titleView.setOnClickListener(titlebarTitleOnClick);
        }
    }

    /**
     * The method's T is the stream element type, separate from the class's binding type; the
     * converter ends a subscription when the lifecycle reaches untilEvent.
     */
    protected <T> AutoDisposeConverter<T> bindLifecycle(Lifecycle.Event untilEvent) {

        return RxLifecycleUtilsKt.bindLifecycle(this, untilEvent);
    }
}
