/*
 * Typed binding for the dialog_fragment_v6_h5_recharge layout: it holds the web view and an error
 * panel with its image, text and two buttons, and offers static inflate and bind factories. Every
 * factory ends in ViewDataBinding.inflateInternal or bind with this layout id. The overloads that
 * take no component fill in DataBindingUtil.getDefaultComponent(), and a concrete subclass
 * resolves the views and passes them to the constructor.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;
import cn.v6.garnetro.widgets.phone.CommonWebView;

import com.common.base.image.V6ImageView;

public abstract class DialogFragmentV6H5RechargeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnRefreshUrl;

  @NonNull
  public final CommonWebView commonWebView;

  @NonNull
  public final V6ImageView ivH5Error;

  @NonNull
  public final ConstraintLayout layoutError;

  @NonNull
  public final TextView tvDesc;

  /**
   * The views arrive already resolved from the inflated tree; the fields are final, so each is set
   * once here and never changes for this binding.
   */
  protected DialogFragmentV6H5RechargeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnBack, Button btnRefreshUrl, CommonWebView commonWebView,
      V6ImageView ivH5Error, ConstraintLayout layoutError, TextView tvDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnRefreshUrl = btnRefreshUrl;
    this.commonWebView = commonWebView;
    this.ivH5Error = ivH5Error;
    this.layoutError = layoutError;
    this.tvDesc = tvDesc;
  }

  /**
   * Full form of inflate: attachToRoot decides whether the inflated layout is added to root, and
   * the component is passed through unchanged.
   */
  @Deprecated
  @NonNull
  public static DialogFragmentV6H5RechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogFragmentV6H5RechargeBinding>inflateInternal(inflater, R.layout.dialog_fragment_v6_h5_recharge, root, attachToRoot, component);
  }

  /**
   * Simplest entry point: it goes through the two-argument overload with the default component,
   * which inflates with no parent and without attaching.
   */
  @NonNull
  public static DialogFragmentV6H5RechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentV6H5RechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<DialogFragmentV6H5RechargeBinding>inflateInternal(inflater, R.layout.dialog_fragment_v6_h5_recharge, null, false, component);
  }

  @NonNull
  public static DialogFragmentV6H5RechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DialogFragmentV6H5RechargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFragmentV6H5RechargeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return (DialogFragmentV6H5RechargeBinding)bind(component, view, R.layout.dialog_fragment_v6_h5_recharge);
  }
}
