/*
 * Binds a personal-page text row whose description depends on the item's type string. For types
 * "10", "15", "9", "17", "12" and "11", the matching DynamicAnalysisUtils helper builds a new
 * content object the first time the row is bound. That object replaces the item's content, so
 * later binds skip the work. Any other type shows its existing desc unchanged.
 */
package cn.v6.dynamic.process;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.bean.DynamicAttentionMsg;
import cn.v6.dynamic.bean.DynamicGameMsg;
import cn.v6.dynamic.bean.DynamicItemBean;
import cn.v6.dynamic.bean.DynamicItemProcessBean;
import cn.v6.dynamic.databinding.ItemDynamicTextPersonalBinding;
import cn.v6.dynamic.util.DynamicAnalysisUtils;

import com.lib.adapter.holder.RecyclerViewBindingHolder;

/**
 * 个人主页，文字
 */
public class DynamicPersonalTextProcessEngine extends DynamicPersonalBaseProcessEngine {

    @Override
    public void processDynamicItem(@NonNull DynamicItemProcessBean processBean) {
        Context context = processBean.context;
        final RecyclerViewBindingHolder<? extends ViewDataBinding> holder = processBean.holder;
        DynamicItemBean dynamicItemBean = processBean.dynamicItemBean;
        final ItemDynamicTextPersonalBinding binding = (ItemDynamicTextPersonalBinding) holder.getBinding();
        setCommonBindingData(context, binding, dynamicItemBean, processBean.onClickListener);

        // Each branch runs only while desc is null, so content that already carries a desc is left
        // as it is.
        if ("10".equals(dynamicItemBean.getType())) {
            if (null == dynamicItemBean.getContent().getDesc()) {
                dynamicItemBean.setContent(DynamicAnalysisUtils.dealAnchorLevelMsg(context, dynamicItemBean.getContent()));
            }
        } else if ("15".equals(dynamicItemBean.getType())) {
            if (null == dynamicItemBean.getContent().getDesc()) {
                // Type "15" content must be a DynamicAttentionMsg, and type "17" content below
                // must be a DynamicGameMsg, or the casts fail.
                dynamicItemBean.setContent(DynamicAnalysisUtils.dealAttentionMsg(context, (DynamicAttentionMsg) dynamicItemBean.getContent()));
            }
        } else if ("9".equals(dynamicItemBean.getType())) {
            if (null == dynamicItemBean.getContent().getDesc()) {
                dynamicItemBean.setContent(DynamicAnalysisUtils.dealWealthMsg(context, dynamicItemBean.getContent()));
            }
        } else if ("17".equals(dynamicItemBean.getType())) {
            if (null == dynamicItemBean.getContent().getDesc()) {
                dynamicItemBean.setContent(DynamicAnalysisUtils.dealGameMsg((DynamicGameMsg) dynamicItemBean.getContent()));
            }
        } else if (("12".equals(dynamicItemBean.getType()) || "11".equals(dynamicItemBean.getType()))
                && null == dynamicItemBean.getContent().getDesc()) {
            dynamicItemBean.setContent(DynamicAnalysisUtils.dealRankMsg(dynamicItemBean.getContent()));
        }
        // The desc is read from the item's current content, so a content object replaced above is
        // the one displayed.
        binding.descrTv.setText(dynamicItemBean.getContent().getDesc());
    }

}
