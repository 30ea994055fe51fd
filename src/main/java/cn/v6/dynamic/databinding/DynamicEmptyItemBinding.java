/*
 * Typed handle for the dynamic_empty_item layout. It exposes no view fields and no variables, only
 * the root view held by the base class. The static factories either inflate that layout or wrap an
 * existing view. The shorter overloads pass the default binding component on to the two deprecated
 * ones, which do the work.
 */
package cn.v6.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.R;

public abstract class DynamicEmptyItemBinding extends ViewDataBinding {

  /**
   * _localFieldCount is how many observed values the subclass tracks.
   */
  protected DynamicEmptyItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }


  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the view.
   */
  @NonNull
  public static DynamicEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DynamicEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DynamicEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, inflating dynamic_empty_item.
    return ViewDataBinding.<DynamicEmptyItemBinding>inflateInternal(inflater, R.layout.dynamic_empty_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DynamicEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DynamicEmptyItemBinding>inflateInternal(inflater, R.layout.dynamic_empty_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from dynamic_empty_item.
   */
  public static DynamicEmptyItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DynamicEmptyItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (DynamicEmptyItemBinding)bind(component, view, R.layout.dynamic_empty_item);
  }
}
