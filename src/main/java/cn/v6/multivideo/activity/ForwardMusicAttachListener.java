/*
 * Attach listener for the music player in a forwarded dynamic item. Each time the item view is
 * attached to a window, the player icon gets a new rotate animation from the detail activity.
 * Detaching changes nothing.
 */
package cn.v6.multivideo.activity;

import android.view.View;

import cn.v6.dynamic.databinding.MultiItemDynamicForwardMusicBinding;

/**
 * 转发动态音乐播放器监听
 */
class ForwardMusicAttachListener implements View.OnAttachStateChangeListener {

    private final MultiDynamicDetailActivity activity;
    private final MultiItemDynamicForwardMusicBinding binding;

    ForwardMusicAttachListener(MultiDynamicDetailActivity activity, MultiItemDynamicForwardMusicBinding binding) {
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
