/*
 * Binds a music item into the personal-page row. After the shared binding it sets an optional
 * description, the track title, the item's user picture as cover, and a player button whose icon
 * and rotation depend on the play status. An attach-state listener stored on the item view under a
 * tag key reapplies the rotation for status 5 when the row is attached again. Any listener
 * registered by an earlier bind is detached first.
 */
package cn.v6.dynamic.process;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import cn.v6.dynamic.R;
import cn.v6.dynamic.bean.DynamicItemBean;
import cn.v6.dynamic.bean.DynamicItemProcessBean;
import cn.v6.dynamic.bean.DynamicMusicMsg;
import cn.v6.dynamic.databinding.ItemDynamicMusicPersonalBinding;

import com.common.base.image.V6ImageLoader;
import com.lib.adapter.holder.RecyclerViewBindingHolder;

/**
 * 个人主页，音乐
 */
public class DynamicPersonalMusicProcessEngine extends DynamicPersonalBaseProcessEngine {

    @Override
    public void processDynamicItem(@NonNull DynamicItemProcessBean processBean) {
        Context context = processBean.context;
        final RecyclerViewBindingHolder holder = processBean.holder;
        DynamicItemBean dynamicItemBean = processBean.dynamicItemBean;
        final ItemDynamicMusicPersonalBinding binding = (ItemDynamicMusicPersonalBinding) holder.getBinding();
        setCommonBindingData(context, binding, dynamicItemBean, processBean.onClickListener);
        DynamicMusicMsg dynamicMusicMsg = (DynamicMusicMsg) dynamicItemBean.getContent();

        // An empty message hides the description and a non-empty one shows it. Both directions are
        // needed because recycled rows keep the previous item's visibility.
        if (TextUtils.isEmpty(dynamicMusicMsg.getMsg())) {
            if (binding.descrTv.getVisibility() == View.VISIBLE) {
                binding.descrTv.setVisibility(View.GONE);
            }
        } else {
            if (binding.descrTv.getVisibility() == View.GONE) {
                binding.descrTv.setVisibility(View.VISIBLE);
            }
            binding.descrTv.setText(dynamicMusicMsg.getMsg());
        }

        binding.musicLayout.titleTv.setText(dynamicMusicMsg.getAudname());
        binding.musicLayout.musicPalyerIv.setOnClickListener(processBean.onClickListener);
        // Tagging the button with the item lets the shared listener identify the tapped entry.
        binding.musicLayout.musicPalyerIv.setTag(dynamicItemBean);
        V6ImageLoader.getInstance().disPlayFromUrl(binding.musicLayout.imageView, dynamicItemBean.getUserpic());
        // Detaches the listener that an earlier bind of this row stored under the key. This stops
        // a recycled row from restoring a rotation that belonged to another item.
        holder.itemView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) holder.itemView.getTag(R.id.dynamic_attach_state_change_listener));
        // Status 5 shows the pause icon and registers a listener that reapplies the rotation each
        // time the row is attached to the window again.
        if (5 == dynamicMusicMsg.getPlayStatus()) {
            if (null != holder.itemView.getTag()) {
                holder.itemView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) holder.itemView.getTag(R.id.dynamic_attach_state_change_listener));
            }
            binding.musicLayout.musicPalyerIv.setImageResource(R.drawable.icon_music_pause);
            View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {

                @Override
                public void onViewAttachedToWindow(View view) {
                    //对应item重现屏幕，重新设置旋转动画
                    binding.musicLayout.musicPalyerIv.setAnimation(getRotateAnimation());
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                }
            };
            holder.itemView.addOnAttachStateChangeListener(attachListener);
            // Storing the listener under the key lets the next bind of this row find and detach
            // it.
            holder.itemView.setTag(R.id.dynamic_attach_state_change_listener, attachListener);
        } else if(6 == dynamicMusicMsg.getPlayStatus()) {
            binding.musicLayout.musicPalyerIv.setImageResource(R.drawable.icon_dynamic_video_play);
        } else if (11 == dynamicMusicMsg.getPlayStatus()) {
            binding.musicLayout.musicPalyerIv.setImageResource(R.drawable.icon_music_pause);
        } else {
            Animation animation = binding.musicLayout.musicPalyerIv.getAnimation();
            if (null != animation) {
                animation.cancel();
            }
            binding.musicLayout.musicPalyerIv.setImageResource(R.drawable.icon_dynamic_video_play);
        }
    }

}
