/*
 * Holds the views of the personal music item, R.layout.item_dynamic_music_personal: description
 * text, root and the nested music-layout binding. Unlike the music item, it has no comment
 * container field. The overloads without a component fill in DataBindingUtil.getDefaultComponent()
 * and delegate to the deprecated forms, which call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. The constructor stores the views passed in by a subclass and registers
 * musicLayout as a contained binding.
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

public abstract class ItemDynamicMusicPersonalBinding extends ViewDataBinding {
  @NonNull
  public final TextView descrTv;

  @NonNull
  public final LayoutItemDynamicMusicBinding musicLayout;

  @NonNull
  public final LinearLayout rootLl;

  protected ItemDynamicMusicPersonalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView descrTv, LayoutItemDynamicMusicBinding musicLayout,
      LinearLayout rootLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descrTv = descrTv;
    this.musicLayout = musicLayout;
    // Runs after musicLayout is assigned, since it reads the field, and makes this binding its
    // container.
    setContainedBinding(this.musicLayout);
    this.rootLl = rootLl;
  }

  @NonNull
  public static ItemDynamicMusicPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component for callers that have none of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDynamicMusicPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller must attach the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDynamicMusicPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false leave the inflated view detached.
    return ViewDataBinding.<ItemDynamicMusicPersonalBinding>inflateInternal(inflater, R.layout.item_dynamic_music_personal, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemDynamicMusicPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If root is non-null and attachToRoot is true, the layout is added to root.
    return ViewDataBinding.<ItemDynamicMusicPersonalBinding>inflateInternal(inflater, R.layout.item_dynamic_music_personal, root, attachToRoot, component);
  }

  public static ItemDynamicMusicPersonalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated.
   * Use {@link #bind(View)}
   */
  @Deprecated
  public static ItemDynamicMusicPersonalBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes that item_dynamic_music_personal maps to this binding type.
    return (ItemDynamicMusicPersonalBinding)bind(component, view, R.layout.item_dynamic_music_personal);
  }
}
