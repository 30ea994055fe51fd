/*
 * Declares the typed handle for the activity_send_dynamic layout: one final field for each view
 * the binding locates, plus the bindable SendDynamicViewModel reference. The static inflate
 * methods create that layout, and the bind methods wrap a view that already exists. The shorter
 * overloads of each pass the default binding component on to the two deprecated overloads, which
 * do the work. The concrete subclass supplies setViewmodel and decides how the model's values
 * reach these views, so callers can hold this abstract type alone.
 */
package cn.v6.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.R;
import cn.v6.dynamic.richtext.CustomNestedScrollView;
import cn.v6.dynamic.richtext.RichEditText;
import cn.v6.dynamic.ui.DynamicVideoLayout;
import cn.v6.dynamic.viewmodel.SendDynamicViewModel;
import cn.v6.dynamic.widgets.RewardConfigView;

import com.selnoro.ExpressionKeyboard;
import com.lib.adapter.extension.dragSwipeDismiss.DragAndSwipeRecyclerView;

public abstract class ActivitySendDynamicBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned once in the constructor, so the references point at the
   * same views for the whole life of the binding.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView actColse;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView actPublish;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView actRemind;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView actTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView atvLocation;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout expressionLayout;

  @NonNull
  public final RelativeLayout expressionRl;

  @NonNull
  public final RichEditText mEditTextContent;

  @NonNull
  public final ExpressionKeyboard mExpressionKeyboard;

  @NonNull
  public final TextView mHotTaskDetail;

  @NonNull
  public final TextView mHotTaskRemind;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView mKeyboardAndExpressView;

  @NonNull
  public final DragAndSwipeRecyclerView mRecyclerView;

  @NonNull
  public final DynamicVideoLayout mVideoLayout;

  @NonNull
  public final CustomNestedScrollView nsvScroll;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout parentLayout;

  @NonNull
  public final RewardConfigView rewardConfig;

  @NonNull
  public final LinearLayout shareLl;

  @NonNull
  public final View vLine;

  /**
   * Written only through the subclass's setViewmodel, and protected so that subclass can read it
   * directly while rebinding; it starts null, so getViewmodel returns null until a model is set.
   */
  @Bindable
  protected SendDynamicViewModel mViewmodel;

  /**
   * Views arrive in alphabetical order of field name, not layout order, and the subclass casts its
   * lookup slots to match this list, so adding a view means changing both. _localFieldCount is the
   * number of observed values the subclass tracks.
   */
  protected ActivitySendDynamicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView actColse,
      androidx.appcompat.widget.AppCompatTextView actPublish,
      androidx.appcompat.widget.AppCompatImageView actRemind,
      androidx.appcompat.widget.AppCompatTextView actTitle,
      androidx.appcompat.widget.AppCompatTextView atvLocation, CheckBox checkbox,
      androidx.constraintlayout.widget.ConstraintLayout expressionLayout,
      RelativeLayout expressionRl, RichEditText mEditTextContent,
      ExpressionKeyboard mExpressionKeyboard, TextView mHotTaskDetail, TextView mHotTaskRemind,
      androidx.appcompat.widget.AppCompatImageView mKeyboardAndExpressView,
      DragAndSwipeRecyclerView mRecyclerView, DynamicVideoLayout mVideoLayout,
      CustomNestedScrollView nsvScroll, androidx.constraintlayout.widget.ConstraintLayout parentLayout,
      RewardConfigView rewardConfig, LinearLayout shareLl, View vLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actColse = actColse;
    this.actPublish = actPublish;
    this.actRemind = actRemind;
    this.actTitle = actTitle;
    this.atvLocation = atvLocation;
    this.checkbox = checkbox;
    this.expressionLayout = expressionLayout;
    this.expressionRl = expressionRl;
    this.mEditTextContent = mEditTextContent;
    this.mExpressionKeyboard = mExpressionKeyboard;
    this.mHotTaskDetail = mHotTaskDetail;
    this.mHotTaskRemind = mHotTaskRemind;
    this.mKeyboardAndExpressView = mKeyboardAndExpressView;
    this.mRecyclerView = mRecyclerView;
    this.mVideoLayout = mVideoLayout;
    this.nsvScroll = nsvScroll;
    this.parentLayout = parentLayout;
    this.rewardConfig = rewardConfig;
    this.shareLl = shareLl;
    this.vLine = vLine;
  }

  @Nullable
  public SendDynamicViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * The subclass stores the model, marks the binding dirty and requests a rebind; null is
   * accepted.
   */
  public abstract void setViewmodel(@Nullable SendDynamicViewModel Viewmodel);

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller must add the view
   * itself; the default binding component is used.
   */
  @NonNull
  public static ActivitySendDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the new root gets no layout parameters from
   * a parent.
   */
  @NonNull
  public static ActivitySendDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here; inflateInternal inflates activity_send_dynamic and returns
   * the binding for the new root.
   */
  @Deprecated
  @NonNull
  public static ActivitySendDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySendDynamicBinding>inflateInternal(inflater, R.layout.activity_send_dynamic, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySendDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySendDynamicBinding>inflateInternal(inflater, R.layout.activity_send_dynamic, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_send_dynamic instead of inflating a new one.
   */
  public static ActivitySendDynamicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the base class's result, which is looked up by the activity_send_dynamic layout id, to
   * this type.
   */
  @Deprecated
  public static ActivitySendDynamicBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySendDynamicBinding)bind(component, view, R.layout.activity_send_dynamic);
  }
}
