/*
 * Builds the reward block for a video post by re-inflating its layout and handing the item, click
 * listener and thumbnail to a DynamicBlurVideoView. setIsLove only stores the flag; it reaches the
 * blur view during the next setRewardInfo call.
 */
package cn.v6.dynamic.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import cn.v6.dynamic.R;
import cn.v6.dynamic.bean.DynamicItemBean;

public class DynamicRewardVideoView extends FrameLayout {

    private boolean isLove;

    public DynamicRewardVideoView(Context context) {
        super(context);
    }

    public DynamicRewardVideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicRewardVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsLove(boolean isLove) {
        this.isLove = isLove;
    }

    public void setRewardInfo(Context context, DynamicItemBean dynamicItemBean, View.OnClickListener listener,String videoThum) {
        // Clearing first keeps repeated binds from stacking inflated layouts.
        removeAllViews();
        LayoutInflater.from(context).inflate(R.layout.dynamic_view_video_reward, this, true);
        DynamicBlurVideoView blurVideoView = findViewById(R.id.blurView);
        // Order matters: the flag is set on the blur view before its reward info is bound.
        blurVideoView.setIsLove(isLove);
        blurVideoView.setVideoRewardInfo(context, dynamicItemBean, listener,videoThum);
    }
}
