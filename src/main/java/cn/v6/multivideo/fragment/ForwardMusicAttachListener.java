/*
 * Puts the fragment's shared rotate animation on the music player icon of a forwarded-music item
 * each time that item's view attaches to a window. Detaching does nothing, so the animation is
 * assigned again on every reattach.
 */
package cn.v6.multivideo.fragment;

import android.view.View;

import cn.v6.dynamic.databinding.MultiItemDynamicForwardMusicBinding;

class ForwardMusicAttachListener implements View.OnAttachStateChangeListener {
    final MultiDynamicListBaseFragment fragment;
    final MultiItemDynamicForwardMusicBinding forwardMusicBinding;

    ForwardMusicAttachListener(MultiDynamicListBaseFragment fragment, MultiItemDynamicForwardMusicBinding forwardMusicBinding) {
        this.fragment = fragment;
        this.forwardMusicBinding = forwardMusicBinding;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        forwardMusicBinding.musicLayout.musicPalyerIv.setAnimation(fragment.getRotateAnimation());
    }

    @Override
    public void onViewDetachedFromWindow(View v) {

    }
}
