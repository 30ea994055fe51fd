/*
 * Exposes the single TextView of item_dynamic_operating as the public final field textView.
 * inflate creates a new copy of the layout, and bind wraps a view already inflated from it. Each
 * short overload supplies DataBindingUtil's default component and forwards to its deprecated
 * counterpart. That counterpart hands R.layout.item_dynamic_operating to ViewDataBinding so the
 * concrete subclass is created.
 */
package cn.v6.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.R;

/**
 * Binding for item_dynamic_operating, one choice of the operating sheet.
 */
public abstract class ItemDynamicOperatingBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  /**
   * ItemDynamicOperatingBindingImpl passes zero for _localFieldCount and slot 1 for textView.
   */
  protected ItemDynamicOperatingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  @NonNull
  public static ItemDynamicOperatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicOperatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDynamicOperatingBinding>inflateInternal(inflater, R.layout.item_dynamic_operating, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDynamicOperatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicOperatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root stays detached and gets no parent LayoutParams until it is
    // added to a container.
    return ViewDataBinding.<ItemDynamicOperatingBinding>inflateInternal(inflater, R.layout.item_dynamic_operating, null, false, component);
  }

  public static ItemDynamicOperatingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDynamicOperatingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an item_dynamic_operating layout.
    return (ItemDynamicOperatingBinding)bind(component, view, R.layout.item_dynamic_operating);
  }
}
