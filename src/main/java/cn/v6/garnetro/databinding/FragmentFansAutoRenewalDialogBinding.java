/*
 * Typed binding for the fragment_fans_auto_renewal_dialog layout, exposing five text views for the
 * title, content, rule and the cancel and confirm actions. Its static inflate and bind factories
 * all end in ViewDataBinding.inflateInternal or bind with this layout id. The variants without a
 * component use DataBindingUtil.getDefaultComponent(), and the concrete subclass resolves the five
 * views and passes them to the constructor.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;

public abstract class FragmentFansAutoRenewalDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView rule;

  @NonNull
  public final TextView title;

  /**
   * Each view reference is final and set once here from views the subclass has already looked up.
   */
  protected FragmentFansAutoRenewalDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cancel, TextView confirm, TextView content, TextView rule,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.confirm = confirm;
    this.content = content;
    this.rule = rule;
    this.title = title;
  }

  /**
   * attachToRoot controls whether the inflated layout is added to root; the component goes through
   * as given.
   */
  @Deprecated
  @NonNull
  public static FragmentFansAutoRenewalDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFansAutoRenewalDialogBinding>inflateInternal(inflater, R.layout.fragment_fans_auto_renewal_dialog, root, attachToRoot, component);
  }

  /**
   * Delegates with the default component, which leads to inflation with no parent and no
   * attaching.
   */
  @NonNull
  public static FragmentFansAutoRenewalDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFansAutoRenewalDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root must be placed in a container by the caller.
    return ViewDataBinding.<FragmentFansAutoRenewalDialogBinding>inflateInternal(inflater, R.layout.fragment_fans_auto_renewal_dialog, null, false, component);
  }

  @NonNull
  public static FragmentFansAutoRenewalDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout rather than inflating a new one.
   */
  public static FragmentFansAutoRenewalDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFansAutoRenewalDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentFansAutoRenewalDialogBinding)bind(component, view, R.layout.fragment_fans_auto_renewal_dialog);
  }
}
