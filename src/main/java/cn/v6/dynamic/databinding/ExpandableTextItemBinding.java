/*
 * Gives typed access to the one ExpandableTextView in expandable_text_item, and offers the static
 * ways to get that access: inflate a new copy of the layout, or bind a view already inflated from
 * it. Each non-deprecated entry point passes DataBindingUtil's default component on to its
 * deprecated twin. That twin hands the layout id to ViewDataBinding, which builds the concrete
 * subclass for this layout.
 */
package cn.v6.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.R;
import cn.v6.dynamic.richtext.ExpandableTextView;

/**
 * Binding for expandable_text_item: one ExpandableTextView holding the rich text and its toggle.
 */
public abstract class ExpandableTextItemBinding extends ViewDataBinding {
  @NonNull
  public final ExpandableTextView expandTextView;

  /**
   * Subclasses pass in the view they already found in the layout; _localFieldCount is how many
   * observable fields they track, and ExpandableTextItemBindingImpl passes zero.
   */
  protected ExpandableTextItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ExpandableTextView expandTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expandTextView = expandTextView;
  }

  @NonNull
  public static ExpandableTextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExpandableTextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ExpandableTextItemBinding>inflateInternal(inflater, R.layout.expandable_text_item, root, attachToRoot, component);
  }

  @NonNull
  public static ExpandableTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExpandableTextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root's layout_ attributes get no LayoutParams until the view
    // is added to a container.
    return ViewDataBinding.<ExpandableTextItemBinding>inflateInternal(inflater, R.layout.expandable_text_item, null, false, component);
  }

  public static ExpandableTextItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExpandableTextItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ExpandableTextItemBinding)bind(component, view, R.layout.expandable_text_item);
  }
}
