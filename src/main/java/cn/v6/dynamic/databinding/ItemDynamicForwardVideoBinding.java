/*
 * Exposes the comment container of the item_dynamic_forward_video layout as a field, along with
 * two nested bindings: an expandable text block and a video block. It also provides the static
 * calls that inflate the layout or bind an existing view tree to it. Each inflate path calls
 * inflateInternal with this layout id, and each bind path resolves against that id. The
 * constructor registers both nested bindings as contained children of this one.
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

public abstract class ItemDynamicForwardVideoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout commentLl;

  @NonNull
  public final ExpandableTextItemBinding expandableLayout;

  @NonNull
  public final LayoutItemDynamicVideoBinding videoLl;

  /**
   * Takes the views and child bindings already resolved by the subclass. expandableLayout and
   * videoLl are bindings, not views.
   */
  protected ItemDynamicForwardVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout commentLl, ExpandableTextItemBinding expandableLayout,
      LayoutItemDynamicVideoBinding videoLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentLl = commentLl;
    this.expandableLayout = expandableLayout;
    // Making the expandable text binding a contained child parents it under this binding, so this
    // binding's rebinds can drive it.
    setContainedBinding(this.expandableLayout);
    this.videoLl = videoLl;
    // The video block is registered the same way. Both children must be registered in the
    // constructor, because the fields are final and set only here.
    setContainedBinding(this.videoLl);
  }

  @NonNull
  public static ItemDynamicForwardVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component, which is null unless set through DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDynamicForwardVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicForwardVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout params and the inflated view is returned
    // unattached.
    return ViewDataBinding.<ItemDynamicForwardVideoBinding>inflateInternal(inflater, R.layout.item_dynamic_forward_video, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemDynamicForwardVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDynamicForwardVideoBinding>inflateInternal(inflater, R.layout.item_dynamic_forward_video, null, false, component);
  }

  public static ItemDynamicForwardVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDynamicForwardVideoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the layout id selects this type's concrete subclass.
    return (ItemDynamicForwardVideoBinding)bind(component, view, R.layout.item_dynamic_forward_video);
  }
}
