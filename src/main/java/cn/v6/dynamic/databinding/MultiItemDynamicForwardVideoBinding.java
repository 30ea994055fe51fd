/*
 * Declares the forwarded-video item layout's public fields and static factories. Two of the three
 * fields, expandableLayout and videoLl, hold bindings of included layouts rather than views, so
 * their views are reached through those bindings. inflate builds multi_item_dynamic_forward_video
 * and returns its binding, and bind wraps a view that is already inflated. The non-deprecated
 * overloads pass DataBindingUtil's default component to the deprecated ones.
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

/**
 * Binding for multi_item_dynamic_forward_video, a forwarded video item of the multi feed.
 */
public abstract class MultiItemDynamicForwardVideoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout commentLl;

  /**
   * Binding of an included layout. Its views are reached through this object.
   */
  @NonNull
  public final ExpandableTextItemBinding expandableLayout;

  @NonNull
  public final LayoutItemDynamicVideoBinding videoLl;

  /**
   * Subclasses supply the view and the two include bindings. The fields are final and are set once
   * here.
   */
  protected MultiItemDynamicForwardVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout commentLl, ExpandableTextItemBinding expandableLayout, LayoutItemDynamicVideoBinding videoLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentLl = commentLl;
    this.expandableLayout = expandableLayout;
    this.videoLl = videoLl;
  }

  @NonNull
  public static MultiItemDynamicForwardVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is passed to inflateInternal unchanged and becomes the component of the returned
   * binding.
   */
  @NonNull
  @Deprecated
  public static MultiItemDynamicForwardVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MultiItemDynamicForwardVideoBinding>inflateInternal(inflater, R.layout.multi_item_dynamic_forward_video, root, attachToRoot, component);
  }

  @NonNull
  public static MultiItemDynamicForwardVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Parentless inflation: the root stays detached from any view group.
   */
  @NonNull
  @Deprecated
  public static MultiItemDynamicForwardVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MultiItemDynamicForwardVideoBinding>inflateInternal(inflater, R.layout.multi_item_dynamic_forward_video, null, false, component);
  }

  /**
   * Wraps an existing view of this layout instead of inflating a new one.
   */
  public static MultiItemDynamicForwardVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MultiItemDynamicForwardVideoBinding bind(@NonNull View view, @Nullable Object component) {
    return (MultiItemDynamicForwardVideoBinding)bind(component, view, R.layout.multi_item_dynamic_forward_video);
  }
}
