/*
 * Declares the public fields and static factories for the multi-picture item layout. Besides
 * commentLl it exposes a NineGridLayout, a DynamicRewardMultiPicsView and expandableLayout, the
 * binding of an included layout rather than a view. inflate builds multi_item_dynamic_multipics
 * and returns its binding, and bind wraps a view that is already inflated. The non-deprecated
 * overloads supply DataBindingUtil's default component and call the deprecated ones.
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
import cn.v6.dynamic.ui.DynamicRewardMultiPicsView;
import cn.v6.dynamic.widgets.NineGridLayout;

/**
 * Binding for multi_item_dynamic_multipics, a pictures item of the multi feed.
 */
public abstract class MultiItemDynamicMultipicsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout commentLl;

  @NonNull
  public final NineGridLayout dynamicImagesLayout;

  /**
   * Binding of an included layout. Its own views are reached through this object.
   */
  @NonNull
  public final ExpandableTextItemBinding expandableLayout;

  @NonNull
  public final DynamicRewardMultiPicsView rewardView;

  /**
   * Subclasses pass the views and the include binding found during mapping. All four fields are
   * final after this.
   */
  protected MultiItemDynamicMultipicsBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout commentLl, NineGridLayout dynamicImagesLayout, ExpandableTextItemBinding expandableLayout, DynamicRewardMultiPicsView rewardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentLl = commentLl;
    this.dynamicImagesLayout = dynamicImagesLayout;
    this.expandableLayout = expandableLayout;
    this.rewardView = rewardView;
  }

  @NonNull
  public static MultiItemDynamicMultipicsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component goes to inflateInternal unchanged and becomes the component of the returned binding.
   */
  @NonNull
  @Deprecated
  public static MultiItemDynamicMultipicsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MultiItemDynamicMultipicsBinding>inflateInternal(inflater, R.layout.multi_item_dynamic_multipics, root, attachToRoot, component);
  }

  @NonNull
  public static MultiItemDynamicMultipicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is passed, so the new root is detached.
   */
  @NonNull
  @Deprecated
  public static MultiItemDynamicMultipicsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MultiItemDynamicMultipicsBinding>inflateInternal(inflater, R.layout.multi_item_dynamic_multipics, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout instead of inflating a new one.
   */
  public static MultiItemDynamicMultipicsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MultiItemDynamicMultipicsBinding bind(@NonNull View view, @Nullable Object component) {
    return (MultiItemDynamicMultipicsBinding)bind(component, view, R.layout.multi_item_dynamic_multipics);
  }
}
