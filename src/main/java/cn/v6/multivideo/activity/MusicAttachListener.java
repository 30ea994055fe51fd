/*
 * Attach listener for a dynamic's music player. Each attach to a window gives the player icon a
 * new rotate animation built by the detail activity, and detaching leaves the view as it is.
 */
package cn.v6.multivideo.activity;

import android.view.View;

import cn.v6.dynamic.databinding.MultiItemDynamicMusicBinding;

/**
 * 动态音乐播放器监听
 */
class MusicAttachListener implements View.OnAttachStateChangeListener {

    private final MultiDynamicDetailActivity activity;
    private final MultiItemDynamicMusicBinding binding;

    MusicAttachListener(MultiDynamicDetailActivity activity, MultiItemDynamicMusicBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        binding.musicLayout.musicPalyerIv.setAnimation(activity.createRotateAnimation());
    }

    @Override
    public void onViewDetachedFromWindow(View v) {

    }
}
