/*
 * Binds a plain-text feed item. It first fills the fields shared by all items through
 * setCommonBindingData. For a few type codes whose content has no desc yet, it builds the content
 * with a DynamicAnalysisUtils helper and stores the result back on the item bean. It then shows
 * the content's desc in descrTv. The holder's binding must be an ItemDynamicTextBinding.
 */
package cn.v6.dynamic.process;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.bean.DynamicAttentionMsg;
import cn.v6.dynamic.bean.DynamicGameMsg;
import cn.v6.dynamic.bean.DynamicItemBean;
import cn.v6.dynamic.bean.DynamicItemProcessBean;
import cn.v6.dynamic.databinding.ItemDynamicTextBinding;
import cn.v6.dynamic.util.DynamicAnalysisUtils;

import com.lib.adapter.holder.RecyclerViewBindingHolder;

/**
 * 纯文本
 */
public class DynamicTextProcessEngine extends DynamicItemCommonProcessEngine {

    @Override
    public void processDynamicItem(@NonNull DynamicItemProcessBean processBean) {
        Context context = processBean.context;
        RecyclerViewBindingHolder<? extends ViewDataBinding> holder = processBean.holder;
        DynamicItemBean dynamicItemBean = processBean.dynamicItemBean;
        // The cast throws ClassCastException if the holder was created with any other binding, so
        // this engine must only be used for holders inflated from the text item layout.
        ItemDynamicTextBinding dynamicTextBinding = (ItemDynamicTextBinding) holder.getBinding();
        setCommonBindingData(context, dynamicTextBinding, dynamicItemBean, processBean.onClickListener);
        // The literal is on the left, so an item with a null type falls through every branch
        // instead of throwing.
        if ("10".equals(dynamicItemBean.getType())) { // 主播等级
            // The conversion runs only while the content has no desc. If the replacement carries
            // one, later binds of the same recycled bean skip the conversion and reuse the stored
            // result.
            if (dynamicItemBean.getContent().getDesc() == null) {
                dynamicItemBean.setContent(DynamicAnalysisUtils.dealAnchorLevelMsg(context, dynamicItemBean.getContent()));
            }
        } else if ("15".equals(dynamicItemBean.getType())) { // 关注
            if (dynamicItemBean.getContent().getDesc() == null) {
                // Content of type "15" must be a DynamicAttentionMsg, or this cast throws.
                dynamicItemBean.setContent(DynamicAnalysisUtils.dealAttentionMsg(context, (DynamicAttentionMsg) dynamicItemBean.getContent()));
            }
        } else if ("9".equals(dynamicItemBean.getType())) { // 财富
            if (dynamicItemBean.getContent().getDesc() == null) {
                dynamicItemBean.setContent(DynamicAnalysisUtils.dealWealthMsg(context, dynamicItemBean.getContent()));
            }
        } else if ("17".equals(dynamicItemBean.getType())) { // 游戏
            if (dynamicItemBean.getContent().getDesc() == null) {
                // Content of type "17" must be a DynamicGameMsg. This helper, unlike the others,
                // takes no Context.
                dynamicItemBean.setContent(DynamicAnalysisUtils.dealGameMsg((DynamicGameMsg) dynamicItemBean.getContent()));
            }
        } else if ("12".equals(dynamicItemBean.getType()) || "11".equals(dynamicItemBean.getType())) { // 排行榜
            if (dynamicItemBean.getContent().getDesc() == null) {
                dynamicItemBean.setContent(DynamicAnalysisUtils.dealRankMsg(dynamicItemBean.getContent()));
            }
        }
        // Any other type code shows whatever desc its content already has. getContent() must be
        // non-null for every type, since it is read unconditionally here.
        dynamicTextBinding.descrTv.setText(dynamicItemBean.getContent().getDesc());
    }
}
