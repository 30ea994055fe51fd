/*
 * Holds the typed view fields for the living list item (commentLl, descrTv, livingTv, rootLl) and
 * the static entry points that bind a view or inflate item_dynamic_living. Overloads without a
 * component forward with DataBindingUtil.getDefaultComponent(). The deprecated overloads that take
 * one call the ViewDataBinding helpers with that layout id and cast the result.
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

public abstract class ItemDynamicLivingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout commentLl;

  @NonNull
  public final TextView descrTv;

  @NonNull
  public final TextView livingTv;

  @NonNull
  public final LinearLayout rootLl;

  /**
   * Unlike the forward-video bindings, the fields here are plain views, and no child binding is
   * registered as contained.
   */
  protected ItemDynamicLivingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout commentLl, TextView descrTv, TextView livingTv, LinearLayout rootLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentLl = commentLl;
    this.descrTv = descrTv;
    this.livingTv = livingTv;
    this.rootLl = rootLl;
  }

  public static ItemDynamicLivingBinding bind(@NonNull View view) {
    // Uses the default component, so no component is needed from the caller.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDynamicLivingBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds the view as item_dynamic_living. The cast assumes that layout produced the view.
    return (ItemDynamicLivingBinding)bind(component, view, R.layout.item_dynamic_living);
  }

  @NonNull
  public static ItemDynamicLivingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDynamicLivingBinding inflate(@NonNull LayoutInflater inflater) {
    // The overload below uses a null root and attachToRoot false, so the returned view is
    // detached, and the XML root's layout params are not applied by LayoutInflater.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDynamicLivingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemDynamicLivingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_dynamic_living, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemDynamicLivingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the inflated view is added to root. Otherwise root only provides
    // layout params.
    return (ItemDynamicLivingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_dynamic_living, root, attachToRoot, component);
  }
}
