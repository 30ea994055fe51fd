/*
 * Typed binding for the fans_card_renewal_manager_close_head layout, which exposes its one
 * TextView as tvCloseAutoRenewal. The inflate overloads create the view tree and bind wraps a view
 * that already exists. Every overload forwards to ViewDataBinding with this layout id and uses
 * DataBindingUtil's default component when the caller gives none. The subclass supplies the
 * TextView from the mapped views.
 */
package cn.v6.garnetro.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.user.R;

/**
 * 未开启自动续费的列表头
 */
public abstract class FansCardRenewalManagerCloseHeadBinding extends ViewDataBinding {
  /**
   * Final and set only by the constructor, so the reference is fixed for the life of the binding.
   */
  @NonNull
  public final android.widget.TextView tvCloseAutoRenewal;

  protected FansCardRenewalManagerCloseHeadBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.TextView tvCloseAutoRenewal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCloseAutoRenewal = tvCloseAutoRenewal;
  }

  /**
   * Parent and attachToRoot behave as in LayoutInflater: the parent gives layout params, and
   * attachToRoot decides whether the root is added to it.
   */
  @NonNull
  public static FansCardRenewalManagerCloseHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FansCardRenewalManagerCloseHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FansCardRenewalManagerCloseHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is an untyped Object and passes unchanged into inflateInternal.
    return ViewDataBinding.<FansCardRenewalManagerCloseHeadBinding>inflateInternal(inflater, R.layout.fans_card_renewal_manager_close_head, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FansCardRenewalManagerCloseHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false give a detached root.
    return ViewDataBinding.<FansCardRenewalManagerCloseHeadBinding>inflateInternal(inflater, R.layout.fans_card_renewal_manager_close_head, null, false, component);
  }

  /**
   * Wraps a view that was already inflated, instead of creating a new tree.
   */
  public static FansCardRenewalManagerCloseHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FansCardRenewalManagerCloseHeadBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the layout id resolving to this binding type.
    return (FansCardRenewalManagerCloseHeadBinding)bind(component, view, R.layout.fans_card_renewal_manager_close_head);
  }
}
