/*
 * Holds typed references to the two custom phrase grids and three text views of the fast-speak
 * setting dialog, with static factories that inflate the layout or attach to an existing root of
 * it. The short overloads supply the default binding component and call the deprecated ones, which
 * pass the layout id to ViewDataBinding so it returns the concrete binding for this layout.
 */
package com.enjoy.bulletchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.enjoy.bulletchat.R;

/**
 * Binding for fragment_dialog_fast_speak_setting: the fast-speak setting dialog: chosen phrases, phrase library, switch and save.
 */
public abstract class FragmentDialogFastSpeakSettingBinding extends ViewDataBinding {
  /**
   * Typed as the custom grid class, so callers reach its own methods without a cast; the layout
   * must declare this exact class at that id.
   */
  @NonNull
  public final cn.v6.chat.view.FastSpeakSelectedGridLayout rvSelectWord;

  @NonNull
  public final cn.v6.chat.view.FastSpeakLibraryGridLayout rvWordLibrary;

  @NonNull
  public final android.widget.TextView tvSave;

  @NonNull
  public final android.widget.TextView tvSelectTitle;

  @NonNull
  public final android.widget.TextView tvSwitch;

  /**
   * Parameter order matches the field order, and three parameters share the TextView type, so the
   * subclass passing slots in another order would still compile but set the wrong views.
   */
  protected FragmentDialogFastSpeakSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, cn.v6.chat.view.FastSpeakSelectedGridLayout rvSelectWord, cn.v6.chat.view.FastSpeakLibraryGridLayout rvWordLibrary, android.widget.TextView tvSave, android.widget.TextView tvSelectTitle, android.widget.TextView tvSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvSelectWord = rvSelectWord;
    this.rvWordLibrary = rvWordLibrary;
    this.tvSave = tvSave;
    this.tvSelectTitle = tvSelectTitle;
    this.tvSwitch = tvSwitch;
  }

  @NonNull
  public static FragmentDialogFastSpeakSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogFastSpeakSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDialogFastSpeakSettingBinding>inflateInternal(inflater, R.layout.fragment_dialog_fast_speak_setting, root, attachToRoot, component);
  }

  public static FragmentDialogFastSpeakSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDialogFastSpeakSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // No views are created here; the layout id selects the binding class that wraps the given
    // root.
    return (FragmentDialogFastSpeakSettingBinding)bind(component, view, R.layout.fragment_dialog_fast_speak_setting);
  }
}
