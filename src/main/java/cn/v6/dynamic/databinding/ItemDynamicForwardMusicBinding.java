/*
 * Holds typed references to the views of the forwarded music item layout: the comment row,
 * description and forward rich text views, the included music layout binding and rootLl. Static
 * factories inflate or bind that layout's resource and cast the result to this type. The music
 * include is registered as a child binding in the constructor, so this binding's lifecycle owner
 * and rebinds reach it.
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

public abstract class ItemDynamicForwardMusicBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout commentLl;

  @NonNull
  public final RichTextView descrTv;

  @NonNull
  public final RichTextView forwardTv;

  @NonNull
  public final LayoutItemDynamicMusicBinding musicLayout;

  @NonNull
  public final LinearLayout rootLl;

  protected ItemDynamicForwardMusicBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout commentLl, RichTextView descrTv, RichTextView forwardTv,
      LayoutItemDynamicMusicBinding musicLayout, LinearLayout rootLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentLl = commentLl;
    this.descrTv = descrTv;
    this.forwardTv = forwardTv;
    this.musicLayout = musicLayout;
    // Ties the music include to this binding, so parent rebinds and lifecycle changes propagate to
    // it.
    setContainedBinding(this.musicLayout);
    this.rootLl = rootLl;
  }

  /**
   * Binds a view already inflated from the music layout, using the default binding component.
   */
  public static ItemDynamicForwardMusicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDynamicForwardMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Calls the library's bind with the music layout id and casts the resulting binding.
   */
  @Deprecated
  public static ItemDynamicForwardMusicBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDynamicForwardMusicBinding)bind(component, view, R.layout.item_dynamic_forward_music);
  }

  /**
   * Inflates the music layout into the concrete binding; the view joins root only when
   * attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static ItemDynamicForwardMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemDynamicForwardMusicBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_dynamic_forward_music, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDynamicForwardMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflation uses no parent and does not attach, so no parent layout params reach the root view.
   */
  @NonNull
  @Deprecated
  public static ItemDynamicForwardMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemDynamicForwardMusicBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_dynamic_forward_music, null, false, component);
  }
}
