/*
 * Shows a scrolling thanks list inside a ViewStub that is inflated the first time it is needed.
 * start fills a RecyclerView through SpecialThanksAdapter, sizes the root for either full-screen
 * or in-room mode, and then runs an Rx interval that scrolls the list 20 px per tick on the main
 * thread. The list ends by a close tap, by the timer completing, or by an error. Each of these
 * hides the view, cancels the timer and calls SpecialThanksListener.finishByInside. stop and
 * onDestroy end it from outside, and they do not call the listener.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.SpecialThanksAdapter;
import cn.v6.garnetro.bean.SpecialThanksBean;
import cn.v6.garnetro.utils.RoomPlayerUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.util.RxLifecycleUtilsKt;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/***
 * 专为特效画及房间定制
 */
public class SpecialThanksView {

    public static final String TAG = "SpecialThanksView";
    private FragmentActivity activity;

    private FrameLayout frameLayout;

    private RecyclerView recyclerView;

    private RelativeLayout contentLayout;

    private ViewStub viewStub;

    private View stubView;

    /**
     * Holds the scroll-timer subscription; start and stop both clear it, so at most one timer
     * scrolls the list at a time.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private List<SpecialThanksBean> thanks = new ArrayList<>();

    private SpecialThanksAdapter adapter;
    private SpecialThanksListener listener;

    /**
     * The stub is only kept here; it is not inflated until the first start.
     */
    public SpecialThanksView(FragmentActivity context, ViewStub viewStub) {
        setActivity(context);
        this.viewStub = viewStub;
    }

    /**
     * stop runs first so the view is hidden and the timer cancelled while activity is still set;
     * afterwards getContext returns null, so start must not be called again.
     */
    public void onDestroy() {
        stop();
        activity = null;
    }

    @UiThread
    public void start(List<SpecialThanksBean> thanks, boolean isFullScreen, @Nullable SpecialThanksListener listener) {
        // Must come before the layout-parameter cast: frameLayout, contentLayout, recyclerView and
        // stubView are only assigned on the first inflation.
        showView();
        this.listener = listener;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) frameLayout.getLayoutParams();
        // Drops any timer left from an earlier start so two scroll streams never run together.
        disposables.clear();
        if (isFullScreen) {
            // 全屏特效画
            frameLayout.setBackgroundResource(R.drawable.room_title_bg_shape);
            ImageView imageView = stubView.findViewById(R.id.iv_close);
            imageView.setVisibility(View.VISIBLE);
            // The listener field is read at click time, so a later start with another listener
            // redirects the close button too.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SpecialThanksView.this.listener != null) {
                        SpecialThanksView.this.listener.finishByInside();
                    }
                }
            });
            // Full screen: the root spans the screen height, and the content block sits at the
            // player's top margin with a fixed content height.
            layoutParams.height = DensityUtil.getScreenHeight();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            params.setMargins(0, RoomPlayerUtils.getPlayertMarginTop(0), 0, 0);
            params.height = getContext().getResources().getDimensionPixelSize(R.dimen.special_thanks_content_height);
        } else {
            // 房间感谢
            layoutParams.setMargins(0, RoomPlayerUtils.getPlayertMarginTop(0) - getContext().getResources().getDimensionPixelSize(R.dimen.room_top_height), 0, 0);
            layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.special_thanks_content_height);
        }
        this.thanks = thanks;
        adapter = new SpecialThanksAdapter(getContext(), thanks);
        recyclerView.setAdapter(adapter);
        // First tick after 20 ms, then every 45 ms; take(1333) completes after the last tick at 20
        // + 1332 × 45 = 59,960 ms, about one minute, having scrolled 1333 × 20 = 26,660 px.
        Observable.interval(20, 45, TimeUnit.MILLISECONDS)
                .take(1333)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(activity))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Storing the Disposable is what lets stop, start and onDestroy cancel the
                        // running timer.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // observeOn above moves ticks to the main thread, which smoothScrollBy
                        // needs because it touches the view.
                        recyclerView.smoothScrollBy(0, 20);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Error and completion end the same way as the close button: hide, cancel,
                        // then report once through finishByInside.
                        stop();
                        if (SpecialThanksView.this.listener != null) {
                            SpecialThanksView.this.listener.finishByInside();
                        }
                    }

                    @Override
                    public void onComplete() {
                        stop();
                        if (SpecialThanksView.this.listener != null) {
                            SpecialThanksView.this.listener.finishByInside();
                        }
                    }
                });
    }

    @UiThread
    public void stop() {
        LogUtils.d(TAG, "hideViewStub");
        hideView();
        // clear disposes the timer but leaves the container usable, so a later start can add a new
        // subscription.
        disposables.clear();
    }

    /**
     * Returns null once onDestroy has run.
     */
    private Context getContext() {
        return activity;
    }

    private void hideView() {
        if (stubView != null) {
            stubView.setVisibility(View.GONE);
        }
    }

    /**
     * A ViewStub can be inflated only once, so the inflated view and its children are cached here,
     * and later calls only make the view visible again.
     */
    private void showView() {
        if (stubView == null) {
            stubView = viewStub.inflate();
            frameLayout = stubView.findViewById(R.id.fl_special_view_root);
            contentLayout = stubView.findViewById(R.id.rl_special_view);
            recyclerView = frameLayout.findViewById(R.id.rc_special_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        stubView.setVisibility(View.VISIBLE);
    }

    private void setActivity(FragmentActivity context) {
        activity = context;
    }

    /**
     * Called only when the list ends by itself or by its close button, never when stop is called
     * from outside.
     */
    public interface SpecialThanksListener {
        void finishByInside();
    }
}
