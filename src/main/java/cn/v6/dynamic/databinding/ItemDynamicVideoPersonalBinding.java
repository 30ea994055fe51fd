/*
 * Gives typed access to the included video layout binding of a personal-list video item, with the
 * usual inflate and bind entry points for item_dynamic_video_personal. Each overload passes that
 * layout id to ViewDataBinding.inflateInternal or bind, falling back to the default binding
 * component. The data binding library builds the concrete subclass, which supplies videoLl from
 * the inflated tree.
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

/**
 * Binding for item_dynamic_video_personal, a video item of one user's list.
 */
public abstract class ItemDynamicVideoPersonalBinding extends ViewDataBinding {
  /**
   * Holds the nested binding for the included video layout, not a view. The views inside it are
   * reached through its own fields.
   */
  @NonNull
  public final LayoutItemDynamicVideoBinding videoLl;

  /**
   * Only subclasses call this. _localFieldCount is the number of observable fields reserved by the
   * subclass.
   */
  protected ItemDynamicVideoPersonalBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutItemDynamicVideoBinding videoLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoLl = videoLl;
  }

  @NonNull
  public static ItemDynamicVideoPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // false only borrows root's layout parameters, while true also attaches the inflated item to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicVideoPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDynamicVideoPersonalBinding>inflateInternal(inflater, R.layout.item_dynamic_video_personal, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDynamicVideoPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicVideoPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated without a parent, so no container layout parameters are applied.
    return ViewDataBinding.<ItemDynamicVideoPersonalBinding>inflateInternal(inflater, R.layout.item_dynamic_video_personal, null, false, component);
  }

  public static ItemDynamicVideoPersonalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDynamicVideoPersonalBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding the library builds, and the cast narrows the result to
    // this type.
    return (ItemDynamicVideoPersonalBinding)bind(component, view, R.layout.item_dynamic_video_personal);
  }
}
