/*
 * Holds typed references to the seven views of the multi_item_dynamic_top layout and offers static
 * factories that either bind a view that is already inflated or inflate the layout. Every factory
 * ends in ViewDataBinding's bind or inflateInternal with R.layout.multi_item_dynamic_top. The
 * overloads that take no component pass DataBindingUtil's default component. The concrete subclass
 * resolves the views and hands them in through the protected constructor.
 */
package cn.v6.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.R;

import com.common.base.image.V6ImageView;

public abstract class MultiItemDynamicTopBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout layoutTvGreet;

  @NonNull
  public final TextView livingIv;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final V6ImageView portrait;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final TextView tvGreet;

  @NonNull
  public final TextView tvUserAge;

  /**
   * The generated subclass calls this with views it has already resolved from the layout.
   * _localFieldCount is passed straight to ViewDataBinding and sizes its table of observed fields.
   */
  protected MultiItemDynamicTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout layoutTvGreet, TextView livingIv, TextView nickName, V6ImageView portrait,
      ConstraintLayout topContainer, TextView tvGreet, TextView tvUserAge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTvGreet = layoutTvGreet;
    this.livingIv = livingIv;
    this.nickName = nickName;
    this.portrait = portrait;
    this.topContainer = topContainer;
    this.tvGreet = tvGreet;
    this.tvUserAge = tvUserAge;
  }

  public static MultiItemDynamicTopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MultiItemDynamicTopBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id given here resolving to this binding type, so the view must
    // come from multi_item_dynamic_top.
    return (MultiItemDynamicTopBinding)bind(component, view, R.layout.multi_item_dynamic_top);
  }

  @NonNull
  public static MultiItemDynamicTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultiItemDynamicTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root view is left
    // unattached.
    return (MultiItemDynamicTopBinding)inflateInternal(inflater, R.layout.multi_item_dynamic_top, null, false, component);
  }

  @NonNull
  public static MultiItemDynamicTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultiItemDynamicTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root, so root must then be non-null, as
    // LayoutInflater requires.
    return (MultiItemDynamicTopBinding)inflateInternal(inflater, R.layout.multi_item_dynamic_top, root, attachToRoot, component);
  }
}
