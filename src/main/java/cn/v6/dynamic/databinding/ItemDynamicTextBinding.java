/*
 * Gives typed access to the text item's comment row and rich-text description, and offers the
 * usual ways to get that access: inflating the layout, with or without a parent, or wrapping a
 * view that already holds it. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.item_dynamic_text, and each bind overload ends in ViewDataBinding.bind with the same
 * id. When no component is given, the default binding component is used. The data binding library
 * then builds the concrete subclass, which fills the two fields from the inflated tree.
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
 * Binding for item_dynamic_text, a text item between the top and bottom includes.
 */
public abstract class ItemDynamicTextBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout commentLl;

  @NonNull
  public final RichTextView descrTv;

  /**
   * Only subclasses call this, passing the views they found in the tree. _localFieldCount is the
   * number of observable fields the subclass tracks.
   */
  protected ItemDynamicTextBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout commentLl, RichTextView descrTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentLl = commentLl;
    this.descrTv = descrTv;
  }

  @NonNull
  public static ItemDynamicTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters. With true, the new view is
    // also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDynamicTextBinding>inflateInternal(inflater, R.layout.item_dynamic_text, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDynamicTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the root view gets no container layout parameters and is not
    // attached anywhere.
    return ViewDataBinding.<ItemDynamicTextBinding>inflateInternal(inflater, R.layout.item_dynamic_text, null, false, component);
  }

  public static ItemDynamicTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDynamicTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for the view. The cast then narrows
    // the result to this type.
    return (ItemDynamicTextBinding)bind(component, view, R.layout.item_dynamic_text);
  }
}
