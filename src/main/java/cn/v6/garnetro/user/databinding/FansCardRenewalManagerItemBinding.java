/*
 * Holds typed references to the views of the fans card renewal manager item layout: an icon, an
 * anchor name, an end text, and open and close buttons. It also offers static ways to get such a
 * binding. The inflate and bind overloads without a component argument pass DataBindingUtil's
 * default component to the deprecated overloads that take one, and those hand this layout's
 * resource id to ViewDataBinding. The view fields are final and filled only through the protected
 * constructor, so a subclass must find the views before calling it.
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
import cn.v6.garnetro.v6library.widget.DraweeTextView;

public abstract class FansCardRenewalManagerItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnOpen;

  @NonNull
  public final DraweeTextView fansCardIcon;

  @NonNull
  public final TextView tvAnchorName;

  @NonNull
  public final TextView tvFansCardEnd;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and the views arrive already found, in the
   * order close, open, icon, name, end.
   */
  protected FansCardRenewalManagerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnClose, TextView btnOpen, DraweeTextView fansCardIcon, TextView tvAnchorName,
      TextView tvFansCardEnd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnOpen = btnOpen;
    this.fansCardIcon = fansCardIcon;
    this.tvAnchorName = tvAnchorName;
    this.tvFansCardEnd = tvFansCardEnd;
  }

  @NonNull
  public static FansCardRenewalManagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given it supplies the layout params, and attachToRoot true also adds the new
    // view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FansCardRenewalManagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FansCardRenewalManagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FansCardRenewalManagerItemBinding>inflateInternal(inflater, R.layout.fans_card_renewal_manager_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FansCardRenewalManagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false yields a detached view, left for the caller to add somewhere.
    return ViewDataBinding.<FansCardRenewalManagerItemBinding>inflateInternal(inflater, R.layout.fans_card_renewal_manager_item, null, false, component);
  }

  public static FansCardRenewalManagerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FansCardRenewalManagerItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view must come from fans_card_renewal_manager_item.
    return (FansCardRenewalManagerItemBinding)bind(component, view, R.layout.fans_card_renewal_manager_item);
  }
}
