/*
 * Holds typed references to a forwarded pictures item (a comment row, a grid of images and two
 * included expandable text bindings), plus static helpers that inflate the layout or bind a view
 * already inflated from it. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated ones.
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

/**
 * Binding for multi_item_dynamic_forward_multipics, a forwarded pictures item of the multi feed.
 */
public abstract class MultiItemDynamicForwardMultipicsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout commentLl;

  @NonNull
  public final NineGridLayout dynamicImagesLayout;

  /**
   * expandableForwardLayout and expandableLayout share one binding type, so only the subclass's
   * choice of slot tells them apart.
   */
  @NonNull
  public final ExpandableTextItemBinding expandableForwardLayout;

  @NonNull
  public final ExpandableTextItemBinding expandableLayout;

  /**
   * The parameters run in alphabetical field order. The subclass casts each mapped slot to its
   * match, and the fields are set after the base constructor.
   */
  protected MultiItemDynamicForwardMultipicsBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout commentLl, NineGridLayout dynamicImagesLayout, ExpandableTextItemBinding expandableForwardLayout, ExpandableTextItemBinding expandableLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentLl = commentLl;
    this.dynamicImagesLayout = dynamicImagesLayout;
    this.expandableForwardLayout = expandableForwardLayout;
    this.expandableLayout = expandableLayout;
  }

  @NonNull
  public static MultiItemDynamicForwardMultipicsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultiItemDynamicForwardMultipicsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates under root, attaching only when attachToRoot is true.
    return ViewDataBinding.<MultiItemDynamicForwardMultipicsBinding>inflateInternal(inflater, R.layout.multi_item_dynamic_forward_multipics, root, attachToRoot, component);
  }

  @NonNull
  public static MultiItemDynamicForwardMultipicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultiItemDynamicForwardMultipicsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and no attach, the caller adds the returned root.
    return ViewDataBinding.<MultiItemDynamicForwardMultipicsBinding>inflateInternal(inflater, R.layout.multi_item_dynamic_forward_multipics, null, false, component);
  }

  public static MultiItemDynamicForwardMultipicsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MultiItemDynamicForwardMultipicsBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding class is picked by layout id, so the view must be this layout's root.
    return (MultiItemDynamicForwardMultipicsBinding)bind(component, view, R.layout.multi_item_dynamic_forward_multipics);
  }
}
