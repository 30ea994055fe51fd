/*
 * Binds a personal-page row for a forwarded text-style post. The forwarded item's description is
 * built on first bind by a helper chosen from the item's type string. The result is written back
 * into the forwarded item, so later binds of the same data reuse it. The forwarder's own message
 * is shown below as rich text.
 */
package cn.v6.dynamic.process;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.bean.DynamicAttentionMsg;
import cn.v6.dynamic.bean.DynamicForwardMsg;
import cn.v6.dynamic.bean.DynamicItemBean;
import cn.v6.dynamic.bean.DynamicItemProcessBean;
import cn.v6.dynamic.databinding.ItemDynamicForwardTextPersonalBinding;
import cn.v6.dynamic.util.DynamicAnalysisUtils;

import com.lib.adapter.holder.RecyclerViewBindingHolder;

/**
 * 个人主页，文字转发动态
 */
public class DynamicPersonalForwardTextProcessEngine extends DynamicPersonalBaseProcessEngine {

    @Override
    public void processDynamicItem(@NonNull DynamicItemProcessBean processBean) {
        final Context context = processBean.context;
        final RecyclerViewBindingHolder<? extends ViewDataBinding> holder = processBean.holder;
        DynamicItemBean dynamicItemBean = processBean.dynamicItemBean;
        DynamicItemBean mForwardDynamicItemBean = dynamicItemBean.getForward();
        DynamicForwardMsg dynamicForwardMsg = (DynamicForwardMsg) dynamicItemBean.getContent();
        final ItemDynamicForwardTextPersonalBinding binding = (ItemDynamicForwardTextPersonalBinding) holder.getBinding();
        setCommonBindingData(context, binding, dynamicItemBean, processBean.onClickListener);

        /*********************   设置转发动态的内容  **************************/
        if ("10".equals(mForwardDynamicItemBean.getType())) {
            if (null == mForwardDynamicItemBean.getContent().getDesc()) {
                mForwardDynamicItemBean.setContent(DynamicAnalysisUtils.dealForwardAnchorLevelMsg(context, mForwardDynamicItemBean.getAlias(), mForwardDynamicItemBean.getContent()));
            }
        } else if ("15".equals(mForwardDynamicItemBean.getType())) {
            if (null == mForwardDynamicItemBean.getContent().getDesc()) {
                // For type "15" the content must be a DynamicAttentionMsg, or this cast fails.
                mForwardDynamicItemBean.setContent(DynamicAnalysisUtils.dealForwardAttentionMsg(context, mForwardDynamicItemBean.getAlias(), (DynamicAttentionMsg) mForwardDynamicItemBean.getContent()));
            }
        } else if ("9".equals(mForwardDynamicItemBean.getType())) {
            if (null == mForwardDynamicItemBean.getContent().getDesc()) {
                mForwardDynamicItemBean.setContent(DynamicAnalysisUtils.dealForwardWealthMsg(context, mForwardDynamicItemBean.getAlias(), mForwardDynamicItemBean.getContent()));
            }
        } else if (null == mForwardDynamicItemBean.getContent().getDesc()) {
            mForwardDynamicItemBean.getContent().setDesc(DynamicAnalysisUtils.dealForwardMsg(context, mForwardDynamicItemBean.getAlias(), mForwardDynamicItemBean.getContent().getDesc()));
        }
        // Whichever branch ran, forwardTv shows the desc of the forwarded item's current content.
        binding.forwardTv.setText(mForwardDynamicItemBean.getContent().getDesc());
        binding.descrTv.setNeedForceEventToParent(true);
        binding.descrTv.setRichText(dynamicForwardMsg.getMsg());
    }

}
