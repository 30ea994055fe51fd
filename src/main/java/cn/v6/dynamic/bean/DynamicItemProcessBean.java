/*
 * Groups a click listener, a long-click listener, context, adapter, position, binding holder and
 * the DynamicItemBean, plus two ids, in public mutable fields with no logic. Each field stays null
 * or 0 until assigned.
 */
package cn.v6.dynamic.bean;

import android.content.Context;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lib.adapter.RecyclerViewBindingAdapter;
import com.lib.adapter.holder.RecyclerViewBindingHolder;

public class DynamicItemProcessBean {
    public View.OnClickListener onClickListener;
    public View.OnLongClickListener onLongClickListener;
    public Context context;
    public RecyclerViewBindingAdapter<DynamicItemBean> adapter;
    public int position;
    public RecyclerViewBindingHolder<? extends ViewDataBinding> holder;
    public DynamicItemBean dynamicItemBean;
    //动态spannable ID
    public String dynamicId;

    public String sendDynamicUid;
}
