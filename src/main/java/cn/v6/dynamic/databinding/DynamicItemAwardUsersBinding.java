/*
 * Typed handle for the dynamic_item_award_users layout, exposing four views: the image view
 * portrait, the TextViews ridTv and titleTv, and the ImageView wealthIv. No variables or
 * expressions are declared, so callers fill these views directly. The static factories either
 * inflate the layout or wrap an existing view. The shorter overloads forward the default binding
 * component to the deprecated ones that do the work.
 */
package cn.v6.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.R;

import com.common.base.image.V6ImageView;

public abstract class DynamicItemAwardUsersBinding extends ViewDataBinding {

  /**
   * Fields are final and set once by the constructor, so they point at the same views for the
   * binding's life.
   */
  @NonNull
  public final V6ImageView portrait;

  @NonNull
  public final TextView ridTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView wealthIv;

  /**
   * Parameters come in alphabetical field order, which the subclass must follow when it casts its
   * slots.
   */
  protected DynamicItemAwardUsersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, V6ImageView portrait, TextView ridTv, TextView titleTv,
      ImageView wealthIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.portrait = portrait;
    this.ridTv = ridTv;
    this.titleTv = titleTv;
    this.wealthIv = wealthIv;
  }


  /**
   * With attachToRoot false, root only provides layout parameters and the caller adds the view.
   */
  @NonNull
  public static DynamicItemAwardUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DynamicItemAwardUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DynamicItemAwardUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, inflating dynamic_item_award_users.
    return ViewDataBinding.<DynamicItemAwardUsersBinding>inflateInternal(inflater, R.layout.dynamic_item_award_users, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DynamicItemAwardUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DynamicItemAwardUsersBinding>inflateInternal(inflater, R.layout.dynamic_item_award_users, null, false, component);
  }

  /**
   * Wraps a view already inflated from dynamic_item_award_users.
   */
  public static DynamicItemAwardUsersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DynamicItemAwardUsersBinding bind(@NonNull View view, @Nullable Object component) {
    return (DynamicItemAwardUsersBinding)bind(component, view, R.layout.dynamic_item_award_users);
  }
}
