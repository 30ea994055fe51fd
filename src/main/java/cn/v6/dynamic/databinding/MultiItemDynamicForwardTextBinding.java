/*
 * Declares the public side of the forwarded-text item layout: three view fields that a subclass
 * constructor fills, plus static factories. The inflate overloads build
 * multi_item_dynamic_forward_text from scratch, while bind wraps a view that already exists. Each
 * non-deprecated overload forwards to its deprecated twin with DataBindingUtil's default
 * component.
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
 * Binding for multi_item_dynamic_forward_text, a forwarded text item of the multi feed.
 */
public abstract class MultiItemDynamicForwardTextBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout commentLl;

  @NonNull
  public final RichTextView descrTv;

  @NonNull
  public final RichTextView forwardTv;

  /**
   * Only subclasses call this. They pass views already found in the inflated tree, and the final
   * fields never change after that.
   */
  protected MultiItemDynamicForwardTextBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout commentLl, RichTextView descrTv, RichTextView forwardTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentLl = commentLl;
    this.descrTv = descrTv;
    this.forwardTv = forwardTv;
  }

  /**
   * With attachToRoot true the new view is added to root. A null root attaches nothing.
   */
  @NonNull
  public static MultiItemDynamicForwardTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultiItemDynamicForwardTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MultiItemDynamicForwardTextBinding>inflateInternal(inflater, R.layout.multi_item_dynamic_forward_text, root, attachToRoot, component);
  }

  @NonNull
  public static MultiItemDynamicForwardTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the returned root is detached and gets no layout params
   * from a parent.
   */
  @NonNull
  @Deprecated
  public static MultiItemDynamicForwardTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MultiItemDynamicForwardTextBinding>inflateInternal(inflater, R.layout.multi_item_dynamic_forward_text, null, false, component);
  }

  /**
   * No views are created here. The view must come from this layout for the lookup by layout id to
   * fit.
   */
  public static MultiItemDynamicForwardTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MultiItemDynamicForwardTextBinding bind(@NonNull View view, @Nullable Object component) {
    return (MultiItemDynamicForwardTextBinding)bind(component, view, R.layout.multi_item_dynamic_forward_text);
  }
}
