/*
 * Typed binding for the dialog_fragment_app_debug layout, which exposes its single TextView as
 * tvDebugInfo. The inflate overloads create the view tree and bind wraps one that already exists.
 * Every overload reaches ViewDataBinding with this layout id and substitutes DataBindingUtil's
 * default component when none is given. The concrete subclass supplies the TextView from its
 * mapped slot.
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
 * 调试信息对话框的绑定
 */
public abstract class DialogFragmentAppDebugBinding extends ViewDataBinding {
  /**
   * Final and set once in the constructor, so the reference never changes for the life of the
   * binding.
   */
  @NonNull
  public final android.widget.TextView tvDebugInfo;

  protected DialogFragmentAppDebugBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.TextView tvDebugInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDebugInfo = tvDebugInfo;
  }

  /**
   * Parent and attachToRoot follow LayoutInflater rules; AppDebugDialogFragment calls this with
   * attachToRoot false.
   */
  @NonNull
  public static DialogFragmentAppDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogFragmentAppDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentAppDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed as an untyped Object straight through to inflateInternal.
    return ViewDataBinding.<DialogFragmentAppDebugBinding>inflateInternal(inflater, R.layout.dialog_fragment_app_debug, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogFragmentAppDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root.
    return ViewDataBinding.<DialogFragmentAppDebugBinding>inflateInternal(inflater, R.layout.dialog_fragment_app_debug, null, false, component);
  }

  public static DialogFragmentAppDebugBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the layout id resolves to this binding type.
   */
  @Deprecated
  public static DialogFragmentAppDebugBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogFragmentAppDebugBinding)bind(component, view, R.layout.dialog_fragment_app_debug);
  }
}
