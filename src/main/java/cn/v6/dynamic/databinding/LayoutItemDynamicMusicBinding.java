/*
 * Holds typed references to the three views of the music block layout, plus static helpers that
 * inflate the layout or bind a view already inflated from it. Each field is set once in the
 * constructor. The overloads without a component pass DataBindingUtil's default component to the
 * deprecated ones, which call ViewDataBinding.
 */
package cn.v6.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.R;

import com.common.base.image.V6ImageView;

/**
 * Binding for layout_item_dynamic_music, the music block: cover, play state icon and title.
 */
public abstract class LayoutItemDynamicMusicBinding extends ViewDataBinding {
  @NonNull
  public final V6ImageView imageView;

  @NonNull
  public final ImageView musicPalyerIv;

  @NonNull
  public final TextView titleTv;

  /**
   * The subclass passes views cast from its mapped array, and the fields are assigned after the
   * base constructor, in parameter order.
   */
  protected LayoutItemDynamicMusicBinding(Object _bindingComponent, View _root, int _localFieldCount, V6ImageView imageView, ImageView musicPalyerIv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.musicPalyerIv = musicPalyerIv;
    this.titleTv = titleTv;
  }

  @NonNull
  public static LayoutItemDynamicMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemDynamicMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The view tree is inflated under root and attached only when attachToRoot is true.
    return ViewDataBinding.<LayoutItemDynamicMusicBinding>inflateInternal(inflater, R.layout.layout_item_dynamic_music, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemDynamicMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemDynamicMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the caller attaches the returned root itself.
    return ViewDataBinding.<LayoutItemDynamicMusicBinding>inflateInternal(inflater, R.layout.layout_item_dynamic_music, null, false, component);
  }

  public static LayoutItemDynamicMusicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutItemDynamicMusicBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding class is picked by layout id, so the view must be the root inflated from this
    // layout.
    return (LayoutItemDynamicMusicBinding)bind(component, view, R.layout.layout_item_dynamic_music);
  }
}
