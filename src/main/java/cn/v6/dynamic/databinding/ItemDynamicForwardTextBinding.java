/*
 * Exposes the comment container, rich-text description and forward label of the
 * item_dynamic_forward_text layout as typed fields. It also provides the static entry points that
 * inflate the layout or bind an existing view tree. Every path passes the same layout id to the
 * data binding base class, which picks the concrete subclass that fills these fields. This binding
 * declares no nested binding of its own, so it registers no contained children here.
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
import cn.v6.dynamic.richtext.RichTextView;

public abstract class ItemDynamicForwardTextBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout commentLl;

  @NonNull
  public final RichTextView descrTv;

  @NonNull
  public final TextView forwardTv;

  /**
   * Receives views already resolved by the subclass. forwardTv is a plain TextView here, while
   * descrTv is a RichTextView.
   */
  protected ItemDynamicForwardTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout commentLl, RichTextView descrTv, TextView forwardTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentLl = commentLl;
    this.descrTv = descrTv;
    this.forwardTv = forwardTv;
  }

  @NonNull
  public static ItemDynamicForwardTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default binding component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDynamicForwardTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicForwardTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root and attachToRoot false, as in the overload below, the inflated view gets no
    // parent and no layout params from one.
    return ViewDataBinding.<ItemDynamicForwardTextBinding>inflateInternal(inflater, R.layout.item_dynamic_forward_text, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemDynamicForwardTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDynamicForwardTextBinding>inflateInternal(inflater, R.layout.item_dynamic_forward_text, null, false, component);
  }

  public static ItemDynamicForwardTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDynamicForwardTextBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the view against item_dynamic_forward_text. The cast is valid because that layout
    // id selects this binding's subclass.
    return (ItemDynamicForwardTextBinding)bind(component, view, R.layout.item_dynamic_forward_text);
  }
}
