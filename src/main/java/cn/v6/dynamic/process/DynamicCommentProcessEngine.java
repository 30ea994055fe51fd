/*
 * Binds one comment row of a dynamic and picks the reply layout or the top-level comment layout
 * from the bean's class. Both paths load the avatar and nickname, show the divider only on the
 * last row, and enable long press only for the dynamic's sender or the comment's author. The row
 * keeps the comment bean under a keyed tag and the dynamic id in its plain tag, and the listeners
 * taken from the process bean can read both.
 */
package cn.v6.dynamic.process;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.R;
import cn.v6.dynamic.bean.ChildCommentsBean;
import cn.v6.dynamic.bean.DynamicItemBean;
import cn.v6.dynamic.bean.DynamicItemProcessBean;
import cn.v6.dynamic.bean.GroupCommentsBean;
import cn.v6.dynamic.databinding.ItemDynamicCommentsBinding;
import cn.v6.dynamic.databinding.ItemDynamicCommentsReplyBinding;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageLoader;
import com.lib.adapter.holder.RecyclerViewBindingHolder;

public class DynamicCommentProcessEngine extends DynamicItemCommonProcessEngine {

    @Override
    public void processDynamicItem(@NonNull DynamicItemProcessBean itemProcessBean) {

        RecyclerViewBindingHolder<? extends ViewDataBinding> holder = itemProcessBean.holder;

        DynamicItemBean itemBean = itemProcessBean.dynamicItemBean;

        // The holder's binding must match the bean: a ChildCommentsBean needs the reply binding,
        // any other bean is cast to GroupCommentsBean with the comment binding, and a mismatch
        // throws ClassCastException.
        if (itemBean instanceof ChildCommentsBean) {
            ItemDynamicCommentsReplyBinding binding = (ItemDynamicCommentsReplyBinding) holder.getBinding();
            ChildCommentsBean bean = (ChildCommentsBean) itemBean;
            V6ImageLoader.getInstance().disPlayFromUrl(binding.imageView, bean.getUserpic());
            binding.nickName.setText(bean.getAlias());
            binding.commentTv.setNeedForceEventToParent(true);
            binding.commentTv.setEmojiText(bean.getDesc());

            // Only the last reply shows its divider. Visibility is set in both branches because a
            // recycled row keeps the state from its previous bind.
            if (bean.isLast()) {
                if (binding.divider.getVisibility() == View.GONE) {
                    binding.divider.setVisibility(View.VISIBLE);
                }
            } else {
                if (binding.divider.getVisibility() == View.VISIBLE) {
                    binding.divider.setVisibility(View.GONE);
                }
            }

            // When the logged-in uid equals neither the dynamic's sender uid nor the reply
            // author's uid, the long-press listener and plain tag are cleared, so a recycled row
            // drops the listener left from an earlier comment.
            if (UserInfoUtils.getLoginUID().equals(itemProcessBean.sendDynamicUid) ||
                    bean.getUid().equals(UserInfoUtils.getLoginUID())) {
                binding.commentRl.setOnLongClickListener(itemProcessBean.onLongClickListener);
                binding.commentRl.setTag(itemProcessBean.dynamicId);
            } else {
                binding.commentRl.setOnLongClickListener(null);
                binding.commentRl.setTag(null);
            }
            // Stored under its own key, so the bean stays attached whether the plain tag above was
            // set or cleared.
            binding.commentRl.setTag(R.id.dynamic_comment, bean);
            binding.commentRl.setOnClickListener(itemProcessBean.onClickListener);
        } else {
            ItemDynamicCommentsBinding binding = (ItemDynamicCommentsBinding) holder.getBinding();
            GroupCommentsBean bean = (GroupCommentsBean) itemBean;
            V6ImageLoader.getInstance().disPlayFromUrl(binding.imageView, bean.getUserpic());
            binding.nickName.setText(bean.getAlias());
            binding.commentTv.setNeedForceEventToParent(true);
            binding.commentTv.setEmojiText(bean.getDesc());
            // A reward of "1" turns the comment orange; any other value, null included, keeps the
            // dark default color.
            binding.commentTv.setTextColor(Color.parseColor("1".equals(bean.getReward()) ? "#FF7E00" : "#333333"));
            if ("1".equals(bean.getIsFollow())) {
                if (binding.attentionTv.getVisibility() == View.GONE) {
                    binding.attentionTv.setVisibility(View.VISIBLE);
                }
            } else {
                if (binding.attentionTv.getVisibility() == View.VISIBLE) {
                    binding.attentionTv.setVisibility(View.GONE);
                }
            }
            // Anchors get a star-level icon from wealthrank parsed as an int. Other users get a
            // wealth-rank icon built from uid and coin6rank.
            if ("1".equals(bean.getIsanchor())) {
                binding.rankIv.setImageResource(StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(itemBean.getWealthrank())));
            } else {
                binding.rankIv.setImageResource(WealthRankImageUtils.getLocationWealthRankImg(itemBean.getUid(), itemBean.getCoin6rank()));
            }
            if (bean.isLast()) {
                if (binding.divider.getVisibility() == View.GONE) {
                    binding.divider.setVisibility(View.VISIBLE);
                }
            } else {
                if (binding.divider.getVisibility() == View.VISIBLE) {
                    binding.divider.setVisibility(View.GONE);
                }
            }

            // Uses the same long-press rule as replies: only the dynamic's sender or the comment
            // author keeps the listener and the dynamic id tag.
            if (UserInfoUtils.getLoginUID().equals(itemProcessBean.sendDynamicUid) ||
                    bean.getUid().equals(UserInfoUtils.getLoginUID())) {
                binding.commentRl.setOnLongClickListener(itemProcessBean.onLongClickListener);
                binding.commentRl.setTag(itemProcessBean.dynamicId);
            } else {
                binding.commentRl.setOnLongClickListener(null);
                binding.commentRl.setTag(null);
            }
            binding.commentRl.setOnClickListener(itemProcessBean.onClickListener);
            binding.commentRl.setTag(R.id.dynamic_comment, bean);
        }
    }
}
