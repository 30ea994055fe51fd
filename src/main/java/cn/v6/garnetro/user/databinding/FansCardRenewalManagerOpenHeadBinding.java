/*
 * Holds a typed reference to the single TextView of the fans card renewal manager open head
 * layout, tvOpenAutoRenewal, and offers static ways to get a binding for it. Overloads without a
 * component argument pass DataBindingUtil's default component to the deprecated ones. Those hand
 * this layout's resource id to ViewDataBinding for inflation or binding.
 */
package cn.v6.garnetro.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.user.R;

public abstract class FansCardRenewalManagerOpenHeadBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvOpenAutoRenewal;

  /**
   * The view must already be found, because the parent constructor only receives the component,
   * the root and the local field count.
   */
  protected FansCardRenewalManagerOpenHeadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvOpenAutoRenewal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvOpenAutoRenewal = tvOpenAutoRenewal;
  }

  @NonNull
  public static FansCardRenewalManagerOpenHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given it supplies the layout params, and attachToRoot true also adds the new
    // view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FansCardRenewalManagerOpenHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FansCardRenewalManagerOpenHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FansCardRenewalManagerOpenHeadBinding>inflateInternal(inflater, R.layout.fans_card_renewal_manager_open_head, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FansCardRenewalManagerOpenHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false yields a detached view, left for the caller to add.
    return ViewDataBinding.<FansCardRenewalManagerOpenHeadBinding>inflateInternal(inflater, R.layout.fans_card_renewal_manager_open_head, null, false, component);
  }

  public static FansCardRenewalManagerOpenHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FansCardRenewalManagerOpenHeadBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast requires the view to come from fans_card_renewal_manager_open_head.
    return (FansCardRenewalManagerOpenHeadBinding)bind(component, view, R.layout.fans_card_renewal_manager_open_head);
  }
}
