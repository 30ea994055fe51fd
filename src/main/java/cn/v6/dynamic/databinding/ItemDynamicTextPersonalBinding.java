/*
 * Gives typed access to the rich-text description of a personal-list text item and offers the
 * usual inflate and bind entry points. Each overload passes R.layout.item_dynamic_text_personal to
 * ViewDataBinding.inflateInternal or bind, using the default binding component when none is given.
 * The concrete subclass that the data binding library creates fills descrTv from the inflated
 * tree.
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
import cn.v6.dynamic.richtext.RichTextView;

/**
 * Binding for item_dynamic_text_personal, a text item of one user's list.
 */
public abstract class ItemDynamicTextPersonalBinding extends ViewDataBinding {
  @NonNull
  public final RichTextView descrTv;

  /**
   * Only subclasses call this, passing the description view they found. _localFieldCount is the
   * number of observable fields the subclass watches.
   */
  protected ItemDynamicTextPersonalBinding(Object _bindingComponent, View _root, int _localFieldCount, RichTextView descrTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descrTv = descrTv;
  }

  @NonNull
  public static ItemDynamicTextPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters. With true, the inflated view is
    // also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicTextPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDynamicTextPersonalBinding>inflateInternal(inflater, R.layout.item_dynamic_text_personal, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDynamicTextPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicTextPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and no attachment, the root view carries no container layout parameters.
    return ViewDataBinding.<ItemDynamicTextPersonalBinding>inflateInternal(inflater, R.layout.item_dynamic_text_personal, null, false, component);
  }

  public static ItemDynamicTextPersonalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDynamicTextPersonalBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the library builds for the view, and the cast narrows it
    // to this type.
    return (ItemDynamicTextPersonalBinding)bind(component, view, R.layout.item_dynamic_text_personal);
  }
}
