/*
 * Holds the views of the personal-page multi-picture item,
 * R.layout.item_dynamic_multipics_personal, and provides static factories that inflate or bind it.
 * It exposes the image grid, the reward view, the root and the nested expandable-text binding;
 * unlike the multi-picture item, it has no commentLl field. The overloads without a component
 * supply DataBindingUtil.getDefaultComponent() and delegate to the deprecated forms. Those forms
 * call ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id.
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

public abstract class ItemDynamicMultipicsPersonalBinding extends ViewDataBinding {
  @NonNull
  public final NineGridLayout dynamicImagesLayout;

  @NonNull
  public final ExpandableTextItemBinding expandableLayout;

  @NonNull
  public final DynamicRewardMultiPicsView rewardView;

  @NonNull
  public final LinearLayout rootLl;

  protected ItemDynamicMultipicsPersonalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NineGridLayout dynamicImagesLayout,
      ExpandableTextItemBinding expandableLayout, DynamicRewardMultiPicsView rewardView,
      LinearLayout rootLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dynamicImagesLayout = dynamicImagesLayout;
    this.expandableLayout = expandableLayout;
    // Registers the nested binding as contained in this one; it must follow the assignment above
    // because it reads the field.
    setContainedBinding(this.expandableLayout);
    this.rewardView = rewardView;
    this.rootLl = rootLl;
  }

  @NonNull
  public static ItemDynamicMultipicsPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so plain callers get the application's default binding
    // adapters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDynamicMultipicsPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller attaches the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDynamicMultipicsPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false leave the view detached and without layout params from a
    // parent.
    return ViewDataBinding.<ItemDynamicMultipicsPersonalBinding>inflateInternal(inflater, R.layout.item_dynamic_multipics_personal, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemDynamicMultipicsPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null and attachToRoot is true, the inflated layout is added to root before
    // the binding is returned.
    return ViewDataBinding.<ItemDynamicMultipicsPersonalBinding>inflateInternal(inflater, R.layout.item_dynamic_multipics_personal, root, attachToRoot, component);
  }

  public static ItemDynamicMultipicsPersonalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated.
   * Use {@link #bind(View)}
   */
  @Deprecated
  public static ItemDynamicMultipicsPersonalBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes that item_dynamic_multipics_personal maps to this binding class.
    return (ItemDynamicMultipicsPersonalBinding)bind(component, view, R.layout.item_dynamic_multipics_personal);
  }
}
