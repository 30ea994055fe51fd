/*
 * Exposes the views of the forwarded multi-picture item layout as typed fields, and offers static
 * ways to inflate that layout or bind to a view already inflated from it. Every factory resolves
 * to the same layout resource and casts the result to this type, so the concrete binding the
 * library returns supplies the field values. The constructor registers the two expandable text
 * includes as children, so rebinding and lifecycle changes on this binding reach them.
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

public abstract class ItemDynamicForwardMultipicsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout commentLl;

  @NonNull
  public final NineGridLayout dynamicImagesLayout;

  @NonNull
  public final ExpandableTextItemBinding expandableForwardLayout;

  @NonNull
  public final ExpandableTextItemBinding expandableLayout;

  @NonNull
  public final LinearLayout rootLl;

  protected ItemDynamicForwardMultipicsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout commentLl, NineGridLayout dynamicImagesLayout,
      ExpandableTextItemBinding expandableForwardLayout, ExpandableTextItemBinding expandableLayout,
      LinearLayout rootLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentLl = commentLl;
    this.dynamicImagesLayout = dynamicImagesLayout;
    this.expandableForwardLayout = expandableForwardLayout;
    // Registering the include as a contained binding links it to this parent, so the parent's
    // lifecycle owner and rebinds apply to it.
    setContainedBinding(this.expandableForwardLayout);
    this.expandableLayout = expandableLayout;
    setContainedBinding(this.expandableLayout);
    this.rootLl = rootLl;
  }

  /**
   * Binds a view that was already inflated from this layout, using the process-wide default
   * binding component.
   */
  public static ItemDynamicForwardMultipicsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDynamicForwardMultipicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to the library's bind with this layout's resource id, then casts the returned
   * binding to this type.
   */
  @Deprecated
  public static ItemDynamicForwardMultipicsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemDynamicForwardMultipicsBinding)bind(component, view, R.layout.item_dynamic_forward_multipics);
  }

  /**
   * Inflates through the data binding library so the concrete binding is returned; the new view is
   * added to root only when attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static ItemDynamicForwardMultipicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemDynamicForwardMultipicsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_dynamic_forward_multipics, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDynamicForwardMultipicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, so layout params from a parent are not applied to
   * the root view.
   */
  @NonNull
  @Deprecated
  public static ItemDynamicForwardMultipicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemDynamicForwardMultipicsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_dynamic_forward_multipics, null, false, component);
  }
}
