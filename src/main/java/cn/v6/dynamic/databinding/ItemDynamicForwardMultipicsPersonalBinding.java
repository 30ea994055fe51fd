/*
 * Gives typed access to the views of the personal-page variant of the forwarded multi-picture
 * item, with static factories that inflate or bind that layout's resource. Unlike the plain
 * variant it has no comment row field. The two expandable text includes are registered as child
 * bindings in the constructor, so this binding's rebinding and lifecycle owner reach them. Each
 * factory casts the library's result to this type.
 */
package cn.v6.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.R;
import cn.v6.dynamic.widgets.NineGridLayout;

public abstract class ItemDynamicForwardMultipicsPersonalBinding extends ViewDataBinding {
  @NonNull
  public final NineGridLayout dynamicImagesLayout;

  @NonNull
  public final ExpandableTextItemBinding expandableForwardLayout;

  @NonNull
  public final ExpandableTextItemBinding expandableLayout;

  @NonNull
  public final LinearLayout rootLl;

  protected ItemDynamicForwardMultipicsPersonalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NineGridLayout dynamicImagesLayout,
      ExpandableTextItemBinding expandableForwardLayout, ExpandableTextItemBinding expandableLayout,
      LinearLayout rootLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dynamicImagesLayout = dynamicImagesLayout;
    this.expandableForwardLayout = expandableForwardLayout;
    // Makes the included text binding a child of this one, so lifecycle and rebind requests on the
    // parent are passed on to it.
    setContainedBinding(this.expandableForwardLayout);
    this.expandableLayout = expandableLayout;
    setContainedBinding(this.expandableLayout);
    this.rootLl = rootLl;
  }

  /**
   * Binds an existing view inflated from the personal layout, using the default binding component.
   */
  public static ItemDynamicForwardMultipicsPersonalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDynamicForwardMultipicsPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses the library's bind with the personal layout id; the result is cast to this binding type.
   */
  @Deprecated
  public static ItemDynamicForwardMultipicsPersonalBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemDynamicForwardMultipicsPersonalBinding)bind(component, view, R.layout.item_dynamic_forward_multipics_personal);
  }

  /**
   * Creates the view tree from the personal layout; root is used as the parent, and the view is
   * attached only if attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static ItemDynamicForwardMultipicsPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemDynamicForwardMultipicsPersonalBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_dynamic_forward_multipics_personal, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDynamicForwardMultipicsPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false for attachment, so the root view gets no layout params from a
   * parent.
   */
  @NonNull
  @Deprecated
  public static ItemDynamicForwardMultipicsPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemDynamicForwardMultipicsPersonalBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_dynamic_forward_multipics_personal, null, false, component);
  }
}
