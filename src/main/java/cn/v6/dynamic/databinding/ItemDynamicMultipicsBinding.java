/*
 * Holds the views of the multi-picture item layout, R.layout.item_dynamic_multipics, and provides
 * static factories that inflate or bind it. The two-parameter and one-parameter inflate overloads,
 * and bind(View), supply DataBindingUtil.getDefaultComponent() and pass through to the deprecated
 * overloads. Those overloads call ViewDataBinding.inflateInternal or ViewDataBinding.bind. A
 * concrete subclass maps the views and passes them to the constructor, which stores them and
 * registers the nested expandable-text binding as a child of this one.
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

public abstract class ItemDynamicMultipicsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout commentLl;

  @NonNull
  public final NineGridLayout dynamicImagesLayout;

  @NonNull
  public final ExpandableTextItemBinding expandableLayout;

  @NonNull
  public final DynamicRewardMultiPicsView rewardView;

  @NonNull
  public final LinearLayout rootLl;

  protected ItemDynamicMultipicsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout commentLl, NineGridLayout dynamicImagesLayout,
      ExpandableTextItemBinding expandableLayout, DynamicRewardMultiPicsView rewardView,
      LinearLayout rootLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentLl = commentLl;
    this.dynamicImagesLayout = dynamicImagesLayout;
    this.expandableLayout = expandableLayout;
    // Runs after the field is assigned because it reads it; it makes expandableLayout a contained
    // binding of this one.
    setContainedBinding(this.expandableLayout);
    this.rewardView = rewardView;
    this.rootLl = rootLl;
  }

  @NonNull
  public static ItemDynamicMultipicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers that have no custom DataBindingComponent get the same
    // binding adapters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDynamicMultipicsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached and uses no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDynamicMultipicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root together with attachToRoot false means the caller must add the returned root
    // view to a parent itself.
    return ViewDataBinding.<ItemDynamicMultipicsBinding>inflateInternal(inflater, R.layout.item_dynamic_multipics, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemDynamicMultipicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If root is non-null and attachToRoot is true, the inflated layout is added to root;
    // otherwise root only supplies layout params.
    return ViewDataBinding.<ItemDynamicMultipicsBinding>inflateInternal(inflater, R.layout.item_dynamic_multipics, root, attachToRoot, component);
  }

  public static ItemDynamicMultipicsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated.
   * Use {@link #bind(View)}
   */
  @Deprecated
  public static ItemDynamicMultipicsBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for an already inflated view; the cast relies on the layout
    // id resolving to this binding type.
    return (ItemDynamicMultipicsBinding)bind(component, view, R.layout.item_dynamic_multipics);
  }
}
