/*
 * Holds typed references to the views of the item_dynamic_forward_music_personal layout, along
 * with the static calls that inflate that layout or attach to one already inflated. Each inflate
 * overload ends in ViewDataBinding.inflateInternal with this layout id. The bind overloads look up
 * an existing view tree against the same id. The concrete subclass maps the actual views and
 * passes them into the protected constructor. The included music block is a child binding, so work
 * on this binding also reaches it.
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

public abstract class ItemDynamicForwardMusicPersonalBinding extends ViewDataBinding {
  @NonNull
  public final RichTextView descrTv;

  @NonNull
  public final RichTextView forwardTv;

  @NonNull
  public final LayoutItemDynamicMusicBinding musicLayout;

  @NonNull
  public final LinearLayout rootLl;

  /**
   * Takes views the subclass has already resolved. _localFieldCount sets how many observable slots
   * the base class keeps for change listeners.
   */
  protected ItemDynamicForwardMusicPersonalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RichTextView descrTv, RichTextView forwardTv,
      LayoutItemDynamicMusicBinding musicLayout, LinearLayout rootLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descrTv = descrTv;
    this.forwardTv = forwardTv;
    this.musicLayout = musicLayout;
    // Registering the music include as a contained binding makes this binding its parent, so the
    // child's rebinds are driven from here.
    setContainedBinding(this.musicLayout);
    this.rootLl = rootLl;
  }

  @NonNull
  public static ItemDynamicForwardMusicPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever default DataBindingComponent DataBindingUtil holds, which is null unless one
    // was installed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDynamicForwardMusicPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicForwardMusicPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params and the inflated view is not
    // added to it. All four inflate overloads reach this call or the one below.
    return ViewDataBinding.<ItemDynamicForwardMusicPersonalBinding>inflateInternal(inflater, R.layout.item_dynamic_forward_music_personal, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemDynamicForwardMusicPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDynamicForwardMusicPersonalBinding>inflateInternal(inflater, R.layout.item_dynamic_forward_music_personal, null, false, component);
  }

  public static ItemDynamicForwardMusicPersonalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDynamicForwardMusicPersonalBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id decides which concrete binding class the view is mapped to, which is what
    // makes this cast hold.
    return (ItemDynamicForwardMusicPersonalBinding)bind(component, view, R.layout.item_dynamic_forward_music_personal);
  }
}
