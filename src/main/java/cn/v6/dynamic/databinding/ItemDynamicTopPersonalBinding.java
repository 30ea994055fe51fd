/*
 * Gives typed access to the seven views of a personal-list header, including separate year, month
 * and day text views, and to the usual inflate and bind entry points for
 * item_dynamic_top_personal. Each overload fills in the default binding component when none is
 * given. Each then ends in ViewDataBinding.inflateInternal or bind, which creates the concrete
 * subclass that looks these views up.
 */
package cn.v6.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.R;

/**
 * Binding for item_dynamic_top_personal, the header of an item in one user's list: the date, top mark, more, time and hot-rank tags.
 */
public abstract class ItemDynamicTopPersonalBinding extends ViewDataBinding {
  @NonNull
  public final TextView dayTv;

  @NonNull
  public final TextView monthTv;

  @NonNull
  public final ImageView moreIv;

  @NonNull
  public final LinearLayout tagsLl;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final ImageView topIv;

  @NonNull
  public final TextView yearTv;

  /**
   * The view arguments follow alphabetical order of field name (dayTv first, yearTv last), not the
   * order the views appear in the layout.
   */
  protected ItemDynamicTopPersonalBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dayTv, TextView monthTv, ImageView moreIv, LinearLayout tagsLl, TextView timeTv, ImageView topIv, TextView yearTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dayTv = dayTv;
    this.monthTv = monthTv;
    this.moreIv = moreIv;
    this.tagsLl = tagsLl;
    this.timeTv = timeTv;
    this.topIv = topIv;
    this.yearTv = yearTv;
  }

  @NonNull
  public static ItemDynamicTopPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // false only borrows root's layout parameters, while true also attaches the inflated header to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicTopPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDynamicTopPersonalBinding>inflateInternal(inflater, R.layout.item_dynamic_top_personal, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDynamicTopPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicTopPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent, so no container layout parameters are applied and nothing is
    // attached.
    return ViewDataBinding.<ItemDynamicTopPersonalBinding>inflateInternal(inflater, R.layout.item_dynamic_top_personal, null, false, component);
  }

  public static ItemDynamicTopPersonalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDynamicTopPersonalBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding the library creates, and the cast narrows the result to this
    // type.
    return (ItemDynamicTopPersonalBinding)bind(component, view, R.layout.item_dynamic_top_personal);
  }
}
