/*
 * Gives typed access to the video item's comment row and its included video layout binding, and to
 * the usual inflate and bind entry points for item_dynamic_video. Each overload ends in
 * ViewDataBinding.inflateInternal or bind with that layout id, using the default binding component
 * when none is given. The concrete subclass built by the data binding library fills both fields
 * from the inflated tree.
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
 * Binding for item_dynamic_video, a video item between the top and bottom includes.
 */
public abstract class ItemDynamicVideoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout commentLl;

  /**
   * This is a nested binding for the included video layout, not a view. Its own fields give access
   * to the views inside it.
   */
  @NonNull
  public final LayoutItemDynamicVideoBinding videoLl;

  /**
   * Only subclasses call this. _localFieldCount is the number of observable fields the subclass
   * reserves.
   */
  protected ItemDynamicVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout commentLl, LayoutItemDynamicVideoBinding videoLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentLl = commentLl;
    this.videoLl = videoLl;
  }

  @NonNull
  public static ItemDynamicVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters. With true, the inflated view
    // is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDynamicVideoBinding>inflateInternal(inflater, R.layout.item_dynamic_video, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDynamicVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attachment, so the caller adds the returned root view itself.
    return ViewDataBinding.<ItemDynamicVideoBinding>inflateInternal(inflater, R.layout.item_dynamic_video, null, false, component);
  }

  public static ItemDynamicVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDynamicVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which binding the library builds for the view, and the cast narrows it.
    return (ItemDynamicVideoBinding)bind(component, view, R.layout.item_dynamic_video);
  }
}
