/*
 * Holds the typed view fields for the personal living item (descrTv, livingTv, rootLl) and the
 * static entry points that bind a view or inflate item_dynamic_living_personal. Overloads without
 * a component forward with DataBindingUtil.getDefaultComponent(). The deprecated overloads that
 * take one call the ViewDataBinding helpers with that layout id and cast the result.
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

public abstract class ItemDynamicLivingPersonalBinding extends ViewDataBinding {
  @NonNull
  public final TextView descrTv;

  @NonNull
  public final TextView livingTv;

  @NonNull
  public final LinearLayout rootLl;

  /**
   * Compared with the non-personal living item, there is no commentLl field. The views are stored
   * as given, and no child binding is registered as contained.
   */
  protected ItemDynamicLivingPersonalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView descrTv, TextView livingTv, LinearLayout rootLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descrTv = descrTv;
    this.livingTv = livingTv;
    this.rootLl = rootLl;
  }

  public static ItemDynamicLivingPersonalBinding bind(@NonNull View view) {
    // Uses the default component, so callers need not pass one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDynamicLivingPersonalBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds the view as item_dynamic_living_personal. The cast assumes that layout produced the
    // view.
    return (ItemDynamicLivingPersonalBinding)bind(component, view, R.layout.item_dynamic_living_personal);
  }

  @NonNull
  public static ItemDynamicLivingPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDynamicLivingPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    // The overload below inflates with a null root and attachToRoot false, so the view comes back
    // detached, without the XML root's layout params applied by LayoutInflater.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDynamicLivingPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemDynamicLivingPersonalBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_dynamic_living_personal, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemDynamicLivingPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root. Otherwise root only supplies
    // layout params.
    return (ItemDynamicLivingPersonalBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_dynamic_living_personal, root, attachToRoot, component);
  }
}
