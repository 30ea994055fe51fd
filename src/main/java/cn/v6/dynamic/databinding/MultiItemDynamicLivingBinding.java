/*
 * Declares the public fields and static factories for the live item layout. A subclass constructor
 * fills the three view fields once. The inflate overloads build multi_item_dynamic_living, while
 * bind wraps an existing view. The overloads without a component look up DataBindingUtil's default
 * and delegate to the deprecated versions, which take the component as Object.
 */
package cn.v6.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.R;

/**
 * Binding for multi_item_dynamic_living, a live-now item of the multi feed.
 */
public abstract class MultiItemDynamicLivingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout commentLl;

  /**
   * A plain TextView here, unlike the RichTextView fields of the forwarded-text layout.
   */
  @NonNull
  public final TextView descrTv;

  @NonNull
  public final TextView livingTv;

  /**
   * Subclasses pass the three views already located in the inflated tree. The fields are final
   * afterwards.
   */
  protected MultiItemDynamicLivingBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout commentLl, TextView descrTv, TextView livingTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentLl = commentLl;
    this.descrTv = descrTv;
    this.livingTv = livingTv;
  }

  @NonNull
  public static MultiItemDynamicLivingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null root with attachToRoot true attaches nothing. A non-null root with false still supplies
   * layout params.
   */
  @NonNull
  @Deprecated
  public static MultiItemDynamicLivingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MultiItemDynamicLivingBinding>inflateInternal(inflater, R.layout.multi_item_dynamic_living, root, attachToRoot, component);
  }

  @NonNull
  public static MultiItemDynamicLivingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the root is not attached anywhere.
   */
  @NonNull
  @Deprecated
  public static MultiItemDynamicLivingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MultiItemDynamicLivingBinding>inflateInternal(inflater, R.layout.multi_item_dynamic_living, null, false, component);
  }

  /**
   * For a view already inflated from this layout; no new views are made.
   */
  public static MultiItemDynamicLivingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MultiItemDynamicLivingBinding bind(@NonNull View view, @Nullable Object component) {
    return (MultiItemDynamicLivingBinding)bind(component, view, R.layout.multi_item_dynamic_living);
  }
}
