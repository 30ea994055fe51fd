/*
 * ViewFlipper that builds one child per item of an android.widget.Adapter and flips between them
 * every 6 seconds with 500 ms in and out animations. setAdapter registers a DataSetObserver, and
 * any change or invalidation rebuilds every child from the adapter. Flipping runs only with more
 * than one item, and a tap reports the displayed child index with the tapped view.
 */
package cn.v6.garnetro.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Adapter;
import android.widget.ViewFlipper;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.ContextHolder;

/**
 * 轮播消息；
 */
public class VerticalMarqueeView extends ViewFlipper {

    private Adapter adapter;/** adapter */
    private AdapterObserver adapterObserver;/** adapter观察者 */
    private OnItemClickListener itemClickListener;/** item点击回掉 */
    /**
     * 设置adapter
     * @param adapter
     */
    public void setAdapter(Adapter adapter) {
        //注销旧adapter观察者
        if (adapter != null) {
            // Passing null leaves the current adapter and its observer in place.
            if (this.adapter != null && adapterObserver != null) {
                this.adapter.unregisterDataSetObserver(adapterObserver);
            }
        }
        //注册新adapter观察者
        if (adapter != null) {
            this.adapter = adapter;
            // A new observer per adapter, so the old one can be unregistered from the old adapter
            // when replaced.
            adapterObserver = new AdapterObserver();
            adapter.registerDataSetObserver(adapterObserver);//注册adapter观察者
            refreshViews();//刷新视图
        }
    }
    /**
     * 设置item点击回调
     * @param itemClickListener OnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public VerticalMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations(attrs, 0);
    }

    /**
     * 初始化动画
     * @param attrs
     * @param defStyle
     */
    private void initAnimations(AttributeSet attrs, int defStyle) {
        // The flip interval is in milliseconds; the durations below override whatever the
        // animation resources set.
        setFlipInterval(6000);

        Animation animIn = AnimationUtils.loadAnimation(ContextHolder.getContext(), R.anim.anim_marquee_in);
        animIn.setDuration(500);
        setInAnimation(animIn);
        Animation animOut = AnimationUtils.loadAnimation(ContextHolder.getContext(), R.anim.anim_marquee_out);
        animOut.setDuration(500);
        setOutAnimation(animOut);
    }

    /**
     * 重新加载视图
     */
    private void refreshViews() {
        if (adapter == null) {
            return;
        }
        // Each rebuild drops all old children; getView gets a null convertView and parent, so no
        // view is reused.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, null);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // Children are added in adapter order, so the displayed index is the
                        // adapter position of the visible item.
                        itemClickListener.onItemClick(getDisplayedChild(), view);
                    }
                }
            });
            addView(view);
        }
        // With 0 or 1 items the flipper is stopped, leaving the single item, or nothing, still.
        if (adapter.getCount() > 1) {
            startFlipping();
        } else {
            stopFlipping();
        }
    }

    /**
     * adapter观察者
     */
    private class AdapterObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            refreshViews();
        }

        @Override
        public void onInvalidated() {
            refreshViews();
        }
    }

    /**
     * item点击回调
     */
    public interface OnItemClickListener {
        void onItemClick(int itemPosition, View itemView);
    }

}
