/*
 * Typed view holder for multi_item_dynamic_video. It holds two LinearLayouts plus videoLl, which
 * is the nested binding of an included layout rather than a plain view. The constructor registers
 * videoLl as a contained binding of this one. The static bind and inflate overloads mirror those
 * of the top-item binding, each resolving R.layout.multi_item_dynamic_video through
 * ViewDataBinding and using the default component when none is given.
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

public abstract class MultiItemDynamicVideoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout commentLl;

  @NonNull
  public final LinearLayout rootLl;

  @NonNull
  public final LayoutItemDynamicVideoBinding videoLl;

  protected MultiItemDynamicVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout commentLl, LinearLayout rootLl, LayoutItemDynamicVideoBinding videoLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentLl = commentLl;
    this.rootLl = rootLl;
    this.videoLl = videoLl;
    // Registering the child links it to this binding, so a rebind the child requests goes through
    // this parent instead of being scheduled on its own.
    setContainedBinding(this.videoLl);
  }

  public static MultiItemDynamicVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MultiItemDynamicVideoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id passed here resolving to this binding type.
    return (MultiItemDynamicVideoBinding)bind(component, view, R.layout.multi_item_dynamic_video);
  }

  @NonNull
  public static MultiItemDynamicVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultiItemDynamicVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is unattached and the caller must
    // add it to a parent.
    return (MultiItemDynamicVideoBinding)inflateInternal(inflater, R.layout.multi_item_dynamic_video, null, false, component);
  }

  @NonNull
  public static MultiItemDynamicVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultiItemDynamicVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (MultiItemDynamicVideoBinding)inflateInternal(inflater, R.layout.multi_item_dynamic_video, root, attachToRoot, component);
  }
}
