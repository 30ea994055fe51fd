/*
 * Binds one live-broadcast feed item into its row. The shared base-class binding runs first. The
 * description then shows the content's ualias inside a fixed live-now sentence, and taps on the
 * live button go to the caller's click listener.
 */
package cn.v6.dynamic.process;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.bean.DynamicBaseMsg;
import cn.v6.dynamic.bean.DynamicItemBean;
import cn.v6.dynamic.bean.DynamicItemProcessBean;
import cn.v6.dynamic.databinding.ItemDynamicLivingBinding;

import com.lib.adapter.holder.RecyclerViewBindingHolder;

/**
 * 直播
 */
public class DynamicLivingProcessEngine extends DynamicItemCommonProcessEngine {

    @Override
    public void processDynamicItem(@NonNull DynamicItemProcessBean processBean) {
        Context context = processBean.context;
        final RecyclerViewBindingHolder<? extends ViewDataBinding> holder = processBean.holder;
        DynamicItemBean dynamicItemBean = processBean.dynamicItemBean;
        // The holder must have been inflated with the ItemDynamicLivingBinding layout, or this
        // cast fails.
        final ItemDynamicLivingBinding binding = (ItemDynamicLivingBinding) holder.getBinding();
        setCommonBindingData(context, binding, dynamicItemBean, processBean.onClickListener);
        DynamicBaseMsg dynamicBaseMsg = dynamicItemBean.getContent();
        binding.descrTv.setText(String.format("#%s#正在直播,快来围观", dynamicBaseMsg.getUalias()));
        binding.livingTv.setOnClickListener(processBean.onClickListener);
        // Tagging the button with the item lets the single shared click listener read which entry
        // was tapped from the clicked view.
        binding.livingTv.setTag(dynamicItemBean);
    }

}
