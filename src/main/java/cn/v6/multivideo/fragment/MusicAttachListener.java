/*
 * Puts the fragment's shared rotate animation on the music player icon of a music item each time
 * that item's view attaches to a window. Detaching does nothing, so the animation is assigned
 * again on every reattach.
 */
package cn.v6.multivideo.fragment;

import android.view.View;

import cn.v6.dynamic.databinding.MultiItemDynamicMusicBinding;

class MusicAttachListener implements View.OnAttachStateChangeListener {
    final MultiDynamicListBaseFragment fragment;
    final MultiItemDynamicMusicBinding musicBinding;

    MusicAttachListener(MultiDynamicListBaseFragment fragment, MultiItemDynamicMusicBinding musicBinding) {
        this.fragment = fragment;
        this.musicBinding = musicBinding;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        musicBinding.musicLayout.musicPalyerIv.setAnimation(fragment.getRotateAnimation());
    }

    @Override
    public void onViewDetachedFromWindow(View v) {

    }
}
