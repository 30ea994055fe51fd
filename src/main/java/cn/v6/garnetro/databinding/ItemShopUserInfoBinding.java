/*
 * Typed binding for the item_shop_user_info layout, exposing ten views: three images, a linear
 * container, three numbered text views, and the title, price and buy texts. Static factories
 * inflate the layout or bind an existing view, each ending in ViewDataBinding.inflateInternal or
 * bind with this layout id. Overloads without a component substitute
 * DataBindingUtil.getDefaultComponent(), and the concrete subclass looks up all ten views and
 * passes them to the constructor in parameter order.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;

import com.common.base.image.V6ImageView;

public abstract class ItemShopUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final V6ImageView ivBg;

  @NonNull
  public final V6ImageView ivBubble;

  @NonNull
  public final V6ImageView ivHead;

  @NonNull
  public final LinearLayout llShopPretendBody;

  @NonNull
  public final TextView pretendTv0;

  @NonNull
  public final TextView pretendTv1;

  @NonNull
  public final TextView pretendTv2;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvShopTitle;

  /**
   * All ten references are final and set once from views found in the inflated tree.
   */
  protected ItemShopUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      V6ImageView ivBg, V6ImageView ivBubble, V6ImageView ivHead, LinearLayout llShopPretendBody,
      TextView pretendTv0, TextView pretendTv1, TextView pretendTv2, TextView tvBuy,
      TextView tvPrice, TextView tvShopTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.ivBubble = ivBubble;
    this.ivHead = ivHead;
    this.llShopPretendBody = llShopPretendBody;
    this.pretendTv0 = pretendTv0;
    this.pretendTv1 = pretendTv1;
    this.pretendTv2 = pretendTv2;
    this.tvBuy = tvBuy;
    this.tvPrice = tvPrice;
    this.tvShopTitle = tvShopTitle;
  }

  /**
   * The full inflate form: root and attachToRoot are passed through, so attaching is the caller's
   * choice here.
   */
  @Deprecated
  @NonNull
  public static ItemShopUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemShopUserInfoBinding>inflateInternal(inflater, R.layout.item_shop_user_info, root, attachToRoot, component);
  }

  /**
   * Shortest entry point; it reaches inflateInternal with the default component, a null parent and
   * attachToRoot false.
   */
  @NonNull
  public static ItemShopUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemShopUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the returned root view is not yet in any container.
    return ViewDataBinding.<ItemShopUserInfoBinding>inflateInternal(inflater, R.layout.item_shop_user_info, null, false, component);
  }

  @NonNull
  public static ItemShopUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that was already inflated from this layout, using the default component.
   */
  public static ItemShopUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemShopUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemShopUserInfoBinding)bind(component, view, R.layout.item_shop_user_info);
  }
}
