/*
 * Holds typed references to a forwarded music item (a comment row, two rich text views and the
 * included music block binding), plus static helpers that inflate the layout or bind a view
 * already inflated from it. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated ones, which call ViewDataBinding.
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
import cn.v6.dynamic.richtext.RichTextView;

/**
 * Binding for multi_item_dynamic_forward_music, a forwarded music item of the multi feed.
 */
public abstract class MultiItemDynamicForwardMusicBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout commentLl;

  @NonNull
  public final RichTextView descrTv;

  @NonNull
  public final RichTextView forwardTv;

  /**
   * This is the binding of the included music block, not a view, and its three views are reached
   * through it.
   */
  @NonNull
  public final LayoutItemDynamicMusicBinding musicLayout;

  /**
   * The fields are set after the base constructor, in parameter order.
   */
  protected MultiItemDynamicForwardMusicBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout commentLl, RichTextView descrTv, RichTextView forwardTv, LayoutItemDynamicMusicBinding musicLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentLl = commentLl;
    this.descrTv = descrTv;
    this.forwardTv = forwardTv;
    this.musicLayout = musicLayout;
  }

  @NonNull
  public static MultiItemDynamicForwardMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultiItemDynamicForwardMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates under root, attaching only when attachToRoot is true.
    return ViewDataBinding.<MultiItemDynamicForwardMusicBinding>inflateInternal(inflater, R.layout.multi_item_dynamic_forward_music, root, attachToRoot, component);
  }

  @NonNull
  public static MultiItemDynamicForwardMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultiItemDynamicForwardMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and no attach, the caller adds the returned root.
    return ViewDataBinding.<MultiItemDynamicForwardMusicBinding>inflateInternal(inflater, R.layout.multi_item_dynamic_forward_music, null, false, component);
  }

  public static MultiItemDynamicForwardMusicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MultiItemDynamicForwardMusicBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding class is picked by layout id, so the view must be this layout's root.
    return (MultiItemDynamicForwardMusicBinding)bind(component, view, R.layout.multi_item_dynamic_forward_music);
  }
}
