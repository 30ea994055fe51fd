/*
 * Holds the typed child-binding fields for the personal forward-video item and the static entry
 * points that bind an existing view or inflate item_dynamic_forward_video_personal. Each entry
 * point either forwards to another overload with DataBindingUtil.getDefaultComponent() or calls a
 * ViewDataBinding helper with that layout id and casts the result. Either way, the binding object
 * is always produced by the data-binding library rather than by a direct constructor call.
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

public abstract class ItemDynamicForwardVideoPersonalBinding extends ViewDataBinding {
  @NonNull
  public final ExpandableTextItemBinding expandableLayout;

  @NonNull
  public final LayoutItemDynamicVideoBinding videoLl;

  /**
   * _localFieldCount is passed through to ViewDataBinding. Both children are registered with
   * setContainedBinding so they count as contained in this binding.
   */
  protected ItemDynamicForwardVideoPersonalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ExpandableTextItemBinding expandableLayout,
      LayoutItemDynamicVideoBinding videoLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expandableLayout = expandableLayout;
    setContainedBinding(this.expandableLayout);
    this.videoLl = videoLl;
    setContainedBinding(this.videoLl);
  }

  public static ItemDynamicForwardVideoPersonalBinding bind(@NonNull View view) {
    // Uses the default component, so callers need not supply one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDynamicForwardVideoPersonalBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes the layout id so the view is bound as item_dynamic_forward_video_personal. The cast
    // assumes that layout produced the view.
    return (ItemDynamicForwardVideoPersonalBinding)bind(component, view, R.layout.item_dynamic_forward_video_personal);
  }

  @NonNull
  public static ItemDynamicForwardVideoPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDynamicForwardVideoPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the overload below inflates with a null root and attachToRoot false.
    // The returned view is therefore detached, and LayoutInflater does not apply the XML root's
    // layout params to any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDynamicForwardVideoPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemDynamicForwardVideoPersonalBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_dynamic_forward_video_personal, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemDynamicForwardVideoPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root. When it is false, root only
    // supplies layout params.
    return (ItemDynamicForwardVideoPersonalBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_dynamic_forward_video_personal, root, attachToRoot, component);
  }
}
