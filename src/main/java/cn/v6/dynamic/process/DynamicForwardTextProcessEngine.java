/*
 * Binds a forwarded text-style dynamic. The original dynamic's content goes into forwardTv, in a
 * form chosen by the original's type code, and the forwarder's own message goes into descrTv.
 */
package cn.v6.dynamic.process;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.bean.DynamicAttentionMsg;
import cn.v6.dynamic.bean.DynamicForwardMsg;
import cn.v6.dynamic.bean.DynamicItemBean;
import cn.v6.dynamic.bean.DynamicItemProcessBean;
import cn.v6.dynamic.databinding.ItemDynamicForwardTextBinding;
import cn.v6.dynamic.util.DynamicAnalysisUtils;

import com.lib.adapter.holder.RecyclerViewBindingHolder;

public class DynamicForwardTextProcessEngine extends DynamicItemCommonProcessEngine {

    @Override
    public void processDynamicItem(@NonNull DynamicItemProcessBean itemProcessBean) {

        Context context = itemProcessBean.context;
        RecyclerViewBindingHolder<? extends ViewDataBinding> holder = itemProcessBean.holder;

        DynamicItemBean itemBean = itemProcessBean.dynamicItemBean;
        DynamicItemBean forward = itemBean.getForward();

        DynamicForwardMsg forwardMsg = (DynamicForwardMsg) itemBean.getContent();

        ItemDynamicForwardTextBinding binding = (ItemDynamicForwardTextBinding) holder.getBinding();
        setCommonBindingData(context, binding, itemBean, itemProcessBean.onClickListener);

        //转发内容
        CharSequence forwardText = null;
        if ("10".equals(forward.getType())) {   //主播升级
            // The first three branches build the desc only while it is null. The result is stored on the
            // forwarded bean, so later binds can reuse it. Ordinary forwards prefix the desc at each bind.
            if (forward.getContent().getDesc() == null) {
                forward.setContent(DynamicAnalysisUtils.dealForwardAnchorLevelMsg(context, forward.getAlias(), forward.getContent()));
            }
        } else if ("15".equals(forward.getType())) { //关注列表
            if (forward.getContent().getDesc() == null) {
                // For type 15 the content must be a DynamicAttentionMsg for this cast.
                forward.setContent(DynamicAnalysisUtils.dealForwardAttentionMsg(context, forward.getAlias(), (DynamicAttentionMsg) forward.getContent()));
            }
        } else if ("9".equals(forward.getType())) {
            if (forward.getContent().getDesc() == null) {
                forward.setContent(DynamicAnalysisUtils.dealForwardWealthMsg(context, forward.getAlias(), forward.getContent()));
            }
        } else {
            // Other types keep the stored content and build an alias-prefixed copy of its desc:
            // type "3" with desc "hi" passes the alias and "hi" to dealForwardMsg. A null desc
            // leaves forwardText null.
            if (forward.getContent().getDesc() != null) {
                forwardText = DynamicAnalysisUtils.dealForwardMsg(context, forward.getAlias(), forward.getContent().getDesc());
            }
        }

        // For types 10, 15 and 9, forwardText stays null, so the desc built and stored above is
        // shown. For other types with a null desc, the view gets null.
        binding.forwardTv.setText(forwardText != null ? forwardText : forward.getContent().getDesc());

        //底部描述信息
        binding.descrTv.setNeedForceEventToParent(true);
        // The forwarder's message comes from the outer bean's DynamicForwardMsg content.
        binding.descrTv.setRichText(forwardMsg.getMsg());
    }
}
