/*
 * Binds a personal-page row for a forwarded music post. The forwarder's own message is shown as
 * rich text in descrTv. The forwarded item supplies the alias-combined message, the track title,
 * the cover from its user picture, and the play status that sets the player icon and rotation. For
 * status 5, an attach-state listener kept on the item view under a tag key reapplies the rotation
 * whenever the row is attached again.
 */
package cn.v6.dynamic.process;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import cn.v6.dynamic.R;
import cn.v6.dynamic.bean.DynamicForwardMsg;
import cn.v6.dynamic.bean.DynamicItemBean;
import cn.v6.dynamic.bean.DynamicItemProcessBean;
import cn.v6.dynamic.bean.DynamicMusicMsg;
import cn.v6.dynamic.databinding.ItemDynamicForwardMusicPersonalBinding;
import cn.v6.dynamic.util.DynamicAnalysisUtils;

import com.common.base.image.V6ImageLoader;
import com.lib.adapter.holder.RecyclerViewBindingHolder;

/**
 * 个人主页，音乐转发动态
 */
public class DynamicPersonalForwardMusicProcessEngine extends DynamicPersonalBaseProcessEngine {

    @Override
    public void processDynamicItem(@NonNull DynamicItemProcessBean processBean) {
        Context context = processBean.context;
        final RecyclerViewBindingHolder holder = processBean.holder;
        DynamicItemBean dynamicItemBean = processBean.dynamicItemBean;
        DynamicItemBean mForwardDynamicItemBean = dynamicItemBean.getForward();
        // The outer content must be a DynamicForwardMsg and the forwarded content a
        // DynamicMusicMsg; both casts below assume it.
        DynamicForwardMsg dynamicForwardMsg = (DynamicForwardMsg) dynamicItemBean.getContent();
        final ItemDynamicForwardMusicPersonalBinding binding = (ItemDynamicForwardMusicPersonalBinding) holder.getBinding();
        setCommonBindingData(context, binding, dynamicItemBean, processBean.onClickListener);

        /*********************  设置转发动态的内容  **************/
        DynamicMusicMsg dynamicMusicMsg = (DynamicMusicMsg) mForwardDynamicItemBean.getContent();
        // The forwarded text view is hidden for an empty message. It is toggled in both directions
        // because rows are recycled.
        if (TextUtils.isEmpty(dynamicMusicMsg.getMsg())) {
            if (binding.forwardTv.getVisibility() == View.VISIBLE) {
                binding.forwardTv.setVisibility(View.GONE);
            }
        } else {
            if (binding.forwardTv.getVisibility() == View.GONE) {
                binding.forwardTv.setVisibility(View.VISIBLE);
            }
            binding.forwardTv.setNeedForceEventToParent(true);
            // dealForwardMsg combines the forwarded item's alias with its message before the
            // result is set through setEmojiText.
            binding.forwardTv.setEmojiText(DynamicAnalysisUtils.dealForwardMsg(context, mForwardDynamicItemBean.getAlias(), dynamicMusicMsg.getMsg()));
        }

        binding.musicLayout.titleTv.setText(dynamicMusicMsg.getAudname());
        binding.musicLayout.musicPalyerIv.setOnClickListener(processBean.onClickListener);
        // The button is tagged with the outer, forwarding item rather than the forwarded one, so
        // the click listener receives the wrapper entry.
        binding.musicLayout.musicPalyerIv.setTag(dynamicItemBean);
        // The cover image comes from the forwarded item's user picture, not the forwarder's.
        V6ImageLoader.getInstance().disPlayFromUrl(binding.musicLayout.imageView, mForwardDynamicItemBean.getUserpic());
        binding.descrTv.setNeedForceEventToParent(true);
        binding.descrTv.setRichText(dynamicForwardMsg.getMsg());
        // Detaches any listener stored under the key by an earlier bind of this recycled row
        // before a new one may be added.
        if (null != holder.itemView.getTag(R.id.dynamic_attach_state_change_listener)) {
            holder.itemView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) holder.itemView.getTag(R.id.dynamic_attach_state_change_listener));
        }
        // Status 5 shows the pause icon and registers a listener that reapplies the rotation on
        // each reattach. The listener is stored under the key for the next bind.
        if (5 == dynamicMusicMsg.getPlayStatus()) {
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
            holder.itemView.setTag(R.id.dynamic_attach_state_change_listener, attachListener);
        } else if (6 == dynamicMusicMsg.getPlayStatus()) {
            binding.musicLayout.musicPalyerIv.setImageResource(R.drawable.icon_dynamic_video_play);
        } else if (11 == dynamicMusicMsg.getPlayStatus()) {//播放中
            binding.musicLayout.musicPalyerIv.setImageResource(R.drawable.icon_music_pause);
        } else {//停止
            Animation animation = binding.musicLayout.musicPalyerIv.getAnimation();
            if (null != animation) {
                animation.cancel();
            }
            binding.musicLayout.musicPalyerIv.setImageResource(R.drawable.icon_dynamic_video_play);
        }
    }

}
