/*
 * Holds the seven views of item_dynamic_bottom that have ids as public final fields, typed as the
 * layout declares them: four TextViews, the lotteryLl LinearLayout, the triangelView ImageView,
 * and a plain View named view. Callers get an instance from inflate, which creates a fresh copy of
 * the layout, or from bind, which wraps a view already inflated from it. The short overloads
 * supply DataBindingUtil's default component and defer to the deprecated ones. Those pass
 * R.layout.item_dynamic_bottom to ViewDataBinding so the matching subclass is built.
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
 * Binding for item_dynamic_bottom, the footer of a feed item: location, like, comment and reward counts, and the lottery row.
 */
public abstract class ItemDynamicBottomBinding extends ViewDataBinding {
  @NonNull
  public final TextView commentIv;

  @NonNull
  public final TextView likeIv;

  @NonNull
  public final TextView locationTv;

  @NonNull
  public final LinearLayout lotteryLl;

  @NonNull
  public final TextView rewardIv;

  @NonNull
  public final ImageView triangelView;

  @NonNull
  public final View view;

  /**
   * Parameters follow the field names in alphabetical order, not their order in the layout.
   * ItemDynamicBottomBindingImpl feeds slots 3, 2, 1, 5, 4, 6 and 7 into them, so adding a view
   * needs a matching change there.
   */
  protected ItemDynamicBottomBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView commentIv, TextView likeIv, TextView locationTv, LinearLayout lotteryLl, TextView rewardIv, ImageView triangelView, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentIv = commentIv;
    this.likeIv = likeIv;
    this.locationTv = locationTv;
    this.lotteryLl = lotteryLl;
    this.rewardIv = rewardIv;
    this.triangelView = triangelView;
    this.view = view;
  }

  @NonNull
  public static ItemDynamicBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new tree is added to root, but the binding is still what comes
    // back, not root.
    return ViewDataBinding.<ItemDynamicBottomBinding>inflateInternal(inflater, R.layout.item_dynamic_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDynamicBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemDynamicBottomBinding>inflateInternal(inflater, R.layout.item_dynamic_bottom, null, false, component);
  }

  public static ItemDynamicBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDynamicBottomBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated item_dynamic_bottom layout.
    return (ItemDynamicBottomBinding)bind(component, view, R.layout.item_dynamic_bottom);
  }
}
