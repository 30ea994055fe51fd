/*
 * Holds the views of the music item, R.layout.item_dynamic_music: comment container, description
 * text, root, and the nested music-layout binding. The inflate overloads without a component
 * supply DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads. Those
 * call ViewDataBinding.inflateInternal; bind resolves an existing view through
 * ViewDataBinding.bind. The constructor stores the views handed in by a subclass and registers
 * musicLayout as a contained child binding.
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

public abstract class ItemDynamicMusicBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout commentLl;

  @NonNull
  public final TextView descrTv;

  @NonNull
  public final LayoutItemDynamicMusicBinding musicLayout;

  @NonNull
  public final LinearLayout rootLl;

  protected ItemDynamicMusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout commentLl, TextView descrTv, LayoutItemDynamicMusicBinding musicLayout,
      LinearLayout rootLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentLl = commentLl;
    this.descrTv = descrTv;
    this.musicLayout = musicLayout;
    // Must come after the assignment above because it reads musicLayout; it makes this binding its
    // container.
    setContainedBinding(this.musicLayout);
    this.rootLl = rootLl;
  }

  @NonNull
  public static ItemDynamicMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component for callers that have no custom DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDynamicMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDynamicMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false give a detached view with no parent layout params.
    return ViewDataBinding.<ItemDynamicMusicBinding>inflateInternal(inflater, R.layout.item_dynamic_music, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemDynamicMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated view is added to root.
    return ViewDataBinding.<ItemDynamicMusicBinding>inflateInternal(inflater, R.layout.item_dynamic_music, root, attachToRoot, component);
  }

  public static ItemDynamicMusicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated.
   * Use {@link #bind(View)}
   */
  @Deprecated
  public static ItemDynamicMusicBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on item_dynamic_music mapping to this binding type.
    return (ItemDynamicMusicBinding)bind(component, view, R.layout.item_dynamic_music);
  }
}
