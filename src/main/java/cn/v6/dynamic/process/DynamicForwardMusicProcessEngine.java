/*
 * Binds a forwarded music dynamic: the original's message with its author's alias, the track title
 * and cover, the forwarder's own text, and a play button. The button's icon and rotation follow
 * the track's play status. Rotation for a playing track is restored after recycling by an attach
 * listener kept on the item view.
 */
package cn.v6.dynamic.process;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.R;
import cn.v6.dynamic.bean.DynamicForwardMsg;
import cn.v6.dynamic.bean.DynamicItemBean;
import cn.v6.dynamic.bean.DynamicItemProcessBean;
import cn.v6.dynamic.bean.DynamicMusicMsg;
import cn.v6.dynamic.databinding.ItemDynamicForwardMusicBinding;
import cn.v6.dynamic.util.DynamicAnalysisUtils;

import com.common.base.image.V6ImageLoader;
import com.lib.adapter.holder.RecyclerViewBindingHolder;

public class DynamicForwardMusicProcessEngine extends DynamicItemCommonProcessEngine {

    @Override
    public void processDynamicItem(@NonNull DynamicItemProcessBean itemProcessBean) {

        Context context = itemProcessBean.context;
        RecyclerViewBindingHolder<? extends ViewDataBinding> holder = itemProcessBean.holder;

        DynamicItemBean itemBean = itemProcessBean.dynamicItemBean;
        DynamicItemBean forward = itemBean.getForward();
        DynamicForwardMsg forwardMsg = (DynamicForwardMsg) itemBean.getContent();

        ItemDynamicForwardMusicBinding binding = (ItemDynamicForwardMusicBinding) holder.getBinding();
        setCommonBindingData(context, binding, itemBean, itemProcessBean.onClickListener);

        // The forwarded dynamic's content must be a DynamicMusicMsg for this cast.
        DynamicMusicMsg musicMsg = (DynamicMusicMsg) forward.getContent();
        // A null or empty original message hides forwardTv. Otherwise the view is shown again and
        // filled with the alias-prefixed text.
        if (TextUtils.isEmpty(musicMsg.getMsg())) {
            if (binding.forwardTv.getVisibility() == View.VISIBLE) {
                binding.forwardTv.setVisibility(View.GONE);
            }
        } else {
            if (binding.forwardTv.getVisibility() == View.GONE) {
                binding.forwardTv.setVisibility(View.VISIBLE);
            }
            binding.forwardTv.setNeedForceEventToParent(true);
            binding.forwardTv.setEmojiText(DynamicAnalysisUtils.dealForwardMsg(context, forward.getAlias(), musicMsg.getMsg()));
        }

        binding.musicLayout.titleTv.setText(musicMsg.getAudname());
        // The tag is the outer forward bean, not the original, so the click handler gets the item
        // that was bound.
        binding.musicLayout.musicPalyerIv.setOnClickListener(itemProcessBean.onClickListener);
        binding.musicLayout.musicPalyerIv.setTag(itemBean);
        // The cover image is the forwarded dynamic author's user picture.
        V6ImageLoader.getInstance().disPlayFromUrl(binding.musicLayout.imageView, forward.getUserpic());

        binding.descrTv.setNeedForceEventToParent(true);
        // descrTv holds the forwarder's own message from the outer bean's DynamicForwardMsg.
        binding.descrTv.setRichText(forwardMsg.getMsg());

        //音乐播放状态：5正在播放，6停止播放，11结束
        // The previous listener is kept under R.id.dynamic_attach_state_change_listener so a
        // rebind can remove it before adding a new one. Otherwise listeners would pile up on
        // the recycled view.
        if (holder.itemView.getTag(R.id.dynamic_attach_state_change_listener) != null) {
            holder.itemView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) holder.itemView.getTag(R.id.dynamic_attach_state_change_listener));
        }
        // Only status 5 registers a listener. It sets the rotate animation each time the item view
        // attaches, so a playing row that scrolls back into view spins again.
        if (5 == musicMsg.getPlayStatus()) {
            binding.musicLayout.musicPalyerIv.setImageResource(R.drawable.icon_music_pause);
            View.OnAttachStateChangeListener attachStateChangeListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    binding.musicLayout.musicPalyerIv.setAnimation(getRotateAnimation());
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            };
            holder.itemView.addOnAttachStateChangeListener(attachStateChangeListener);
            holder.itemView.setTag(R.id.dynamic_attach_state_change_listener, attachStateChangeListener);
        } else if (6 == musicMsg.getPlayStatus()) {
            binding.musicLayout.musicPalyerIv.setImageResource(R.drawable.icon_dynamic_video_play);
        } else if (11 == musicMsg.getPlayStatus()) {
            binding.musicLayout.musicPalyerIv.setImageResource(R.drawable.icon_music_pause);
        } else {
            // For any other status, for example 0, the current animation is cancelled if there is
            // one, and the play icon is shown.
            Animation animation = binding.musicLayout.musicPalyerIv.getAnimation();
            if (animation != null) {
                animation.cancel();
            }
            binding.musicLayout.musicPalyerIv.setImageResource(R.drawable.icon_dynamic_video_play);
        }
    }
}
