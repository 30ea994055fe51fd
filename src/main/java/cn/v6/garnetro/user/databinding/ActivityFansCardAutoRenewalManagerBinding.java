/*
 * Typed binding for the activity_fans_card_auto_renewal_manager layout, which exposes its one
 * RecyclerView as recycleView. There are two ways to get an instance: the inflate overloads create
 * the view tree from the layout, and bind wraps a view that is already inflated. Every overload
 * ends in ViewDataBinding.inflateInternal or the base bind with this layout id, passing
 * DataBindingUtil's default component when the caller gives none. The concrete subclass supplies
 * recycleView from the views it maps.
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
 * 粉丝牌自动续费管理页的绑定
 */
public abstract class ActivityFansCardAutoRenewalManagerBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and final, so it always points at the same view for the life
   * of the binding.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycleView;

  protected ActivityFansCardAutoRenewalManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recycleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleView = recycleView;
  }

  /**
   * Standard LayoutInflater semantics apply: the parent supplies layout params, and attachToRoot
   * decides whether the root is added to it.
   */
  @NonNull
  public static ActivityFansCardAutoRenewalManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFansCardAutoRenewalManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFansCardAutoRenewalManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is typed as Object here and handed through unchanged to inflateInternal.
    return ViewDataBinding.<ActivityFansCardAutoRenewalManagerBinding>inflateInternal(inflater, R.layout.activity_fans_card_auto_renewal_manager, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityFansCardAutoRenewalManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root is detached.
    return ViewDataBinding.<ActivityFansCardAutoRenewalManagerBinding>inflateInternal(inflater, R.layout.activity_fans_card_auto_renewal_manager, null, false, component);
  }

  /**
   * Use this when the view was inflated elsewhere, for example by setContentView, and only needs
   * wrapping.
   */
  public static ActivityFansCardAutoRenewalManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFansCardAutoRenewalManagerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id resolving to this binding type.
    return (ActivityFansCardAutoRenewalManagerBinding)bind(component, view, R.layout.activity_fans_card_auto_renewal_manager);
  }
}
