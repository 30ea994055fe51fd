/*
 * Gives typed access to the description and forward label in the
 * item_dynamic_forward_text_personal layout. It also offers static ways to inflate that layout or
 * bind an existing tree built from it. Each inflate path ends in inflateInternal with this layout
 * id, and each bind path resolves against the same id. The concrete subclass fills the two fields.
 */
package cn.v6.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.R;
import cn.v6.dynamic.richtext.RichTextView;

public abstract class ItemDynamicForwardTextPersonalBinding extends ViewDataBinding {
  @NonNull
  public final RichTextView descrTv;

  @NonNull
  public final TextView forwardTv;

  /**
   * Receives views resolved by the subclass. descrTv supports rich text, while forwardTv is a
   * plain TextView.
   */
  protected ItemDynamicForwardTextPersonalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RichTextView descrTv, TextView forwardTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descrTv = descrTv;
    this.forwardTv = forwardTv;
  }

  @NonNull
  public static ItemDynamicForwardTextPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back on DataBindingUtil's default component, which is null unless one was installed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDynamicForwardTextPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicForwardTextPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here is what ties this class to item_dynamic_forward_text_personal. If
    // root is given but attachToRoot is false, root only provides layout params.
    return ViewDataBinding.<ItemDynamicForwardTextPersonalBinding>inflateInternal(inflater, R.layout.item_dynamic_forward_text_personal, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemDynamicForwardTextPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDynamicForwardTextPersonalBinding>inflateInternal(inflater, R.layout.item_dynamic_forward_text_personal, null, false, component);
  }

  public static ItemDynamicForwardTextPersonalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDynamicForwardTextPersonalBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds because the binding chosen for this layout id is this type's subclass.
    return (ItemDynamicForwardTextPersonalBinding)bind(component, view, R.layout.item_dynamic_forward_text_personal);
  }
}
