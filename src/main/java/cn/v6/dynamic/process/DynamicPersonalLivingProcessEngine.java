/*
 * Binds a live-broadcast item into the personal-page row layout. After the shared personal-page
 * binding, it shows the content's ualias in a fixed live-now sentence and routes taps on the live
 * button to the caller's listener.
 */
package cn.v6.dynamic.process;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.bean.DynamicBaseMsg;
import cn.v6.dynamic.bean.DynamicItemBean;
import cn.v6.dynamic.bean.DynamicItemProcessBean;
import cn.v6.dynamic.databinding.ItemDynamicLivingPersonalBinding;

import com.lib.adapter.holder.RecyclerViewBindingHolder;

/**
 * 个人主页，直播
 */
public class DynamicPersonalLivingProcessEngine extends DynamicPersonalBaseProcessEngine {

    @Override
    public void processDynamicItem(@NonNull DynamicItemProcessBean processBean) {
        final Context context = processBean.context;
        final RecyclerViewBindingHolder<? extends ViewDataBinding> holder = processBean.holder;
        DynamicItemBean dynamicItemBean = processBean.dynamicItemBean;
        // The holder must use the ItemDynamicLivingPersonalBinding layout, or this cast fails.
        final ItemDynamicLivingPersonalBinding binding = (ItemDynamicLivingPersonalBinding) holder.getBinding();
        setCommonBindingData(context, binding, dynamicItemBean, processBean.onClickListener);
        DynamicBaseMsg dynamicBaseMsg = dynamicItemBean.getContent();
        // Example: a ualias of "abc" produces "#abc#正在直播,快来围观".
        binding.descrTv.setText(String.format("#%s#正在直播,快来围观", dynamicBaseMsg.getUalias()));
        binding.livingTv.setOnClickListener(processBean.onClickListener);
        // The item is put on the button as its tag, so the shared listener can tell which entry
        // was tapped.
        binding.livingTv.setTag(dynamicItemBean);
    }

}
