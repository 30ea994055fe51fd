/*
 * Holds typed references to the video block's views and its included expandable text binding, plus
 * static helpers that inflate the layout or bind a view already inflated from it. Each field is
 * set once in the constructor. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated ones, which call ViewDataBinding.
 */
package cn.v6.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.R;
import cn.v6.dynamic.ui.DynamicRewardVideoView;

import com.common.base.image.V6ImageView;

/**
 * Binding for layout_item_dynamic_video, the video block: its text, the surface with cover, play and mute icons, and the reward cover.
 */
public abstract class LayoutItemDynamicVideoBinding extends ViewDataBinding {
  /**
   * This is the binding of an included layout, not a view, and its own root and views are reached
   * through it.
   */
  @NonNull
  public final ExpandableTextItemBinding expandableForwardLayout;

  @NonNull
  public final V6ImageView imageView;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final V6ImageView palyerIv;

  @NonNull
  public final DynamicRewardVideoView rewardVideoView;

  @NonNull
  public final TextureView tvSmallvideo;

  @NonNull
  public final FrameLayout videoFl;

  /**
   * The parameters run in alphabetical field order, not slot order, so the subclass must cast each
   * mapped slot to the matching parameter.
   */
  protected LayoutItemDynamicVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, ExpandableTextItemBinding expandableForwardLayout, V6ImageView imageView, ImageView ivMute, V6ImageView palyerIv, DynamicRewardVideoView rewardVideoView, TextureView tvSmallvideo, FrameLayout videoFl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expandableForwardLayout = expandableForwardLayout;
    this.imageView = imageView;
    this.ivMute = ivMute;
    this.palyerIv = palyerIv;
    this.rewardVideoView = rewardVideoView;
    this.tvSmallvideo = tvSmallvideo;
    this.videoFl = videoFl;
  }

  @NonNull
  public static LayoutItemDynamicVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemDynamicVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates under root, attaching only when attachToRoot is true, and returns the binding made
    // for the layout.
    return ViewDataBinding.<LayoutItemDynamicVideoBinding>inflateInternal(inflater, R.layout.layout_item_dynamic_video, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemDynamicVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemDynamicVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the caller adds the returned root to a hierarchy.
    return ViewDataBinding.<LayoutItemDynamicVideoBinding>inflateInternal(inflater, R.layout.layout_item_dynamic_video, null, false, component);
  }

  public static LayoutItemDynamicVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutItemDynamicVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding class is picked by layout id, so the view must be this layout's root.
    return (LayoutItemDynamicVideoBinding)bind(component, view, R.layout.layout_item_dynamic_video);
  }
}
