/*
 * Typed view-binding base for the multi_item_dynamic_music layout. It exposes the comment
 * container, the description text and the nested music-card binding as final fields, which the
 * generated subclass fills through the protected constructor. The static inflate and bind entry
 * points all resolve to ViewDataBinding.inflateInternal or the library's bind lookup with this one
 * layout id. The shorter overloads pass DataBindingUtil's default component, so callers normally
 * use those.
 */
package cn.v6.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.R;

/**
 * Binding for multi_item_dynamic_music, a music item of the multi feed.
 */
public abstract class MultiItemDynamicMusicBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout commentLl;

  @NonNull
  public final TextView descrTv;

  /**
   * Binding of the included music card, not a plain view; the concrete subclass registers it as a
   * contained binding, so its rebinds run together with this item's.
   */
  @NonNull
  public final LayoutItemDynamicMusicBinding musicLayout;

  protected MultiItemDynamicMusicBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout commentLl, TextView descrTv, LayoutItemDynamicMusicBinding musicLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentLl = commentLl;
    this.descrTv = descrTv;
    this.musicLayout = musicLayout;
  }

  @NonNull
  public static MultiItemDynamicMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true the inflated view is added to root; in either case root, if given,
    // supplies the layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultiItemDynamicMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MultiItemDynamicMusicBinding>inflateInternal(inflater, R.layout.multi_item_dynamic_music, root, attachToRoot, component);
  }

  @NonNull
  public static MultiItemDynamicMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultiItemDynamicMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and unattached, so the caller must place the returned root view
    // itself.
    return ViewDataBinding.<MultiItemDynamicMusicBinding>inflateInternal(inflater, R.layout.multi_item_dynamic_music, null, false, component);
  }

  public static MultiItemDynamicMusicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MultiItemDynamicMusicBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a multi_item_dynamic_music layout, since the
    // lookup picks the binding class by that layout id.
    return (MultiItemDynamicMusicBinding)bind(component, view, R.layout.multi_item_dynamic_music);
  }
}
