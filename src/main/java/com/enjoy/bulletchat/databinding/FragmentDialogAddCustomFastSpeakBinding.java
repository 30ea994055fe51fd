/*
 * Holds typed references to the back icon, confirm text and edit field of the add-phrase dialog,
 * with static factories that inflate the layout or attach to an existing root view of it. The
 * short overloads fill in the default binding component and defer to the deprecated ones, which
 * pass the layout id to ViewDataBinding so it builds the matching concrete binding.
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
 * Binding for fragment_dialog_add_custom_fast_speak: the add-a-custom-phrase dialog: back, input and confirm.
 */
public abstract class FragmentDialogAddCustomFastSpeakBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView back;

  @NonNull
  public final android.widget.TextView confirm;

  @NonNull
  public final android.widget.EditText editTv;

  /**
   * All three views are final and marked non-null, so the subclass must supply each one at
   * construction.
   */
  protected FragmentDialogAddCustomFastSpeakBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView back, android.widget.TextView confirm, android.widget.EditText editTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.confirm = confirm;
    this.editTv = editTv;
  }

  @NonNull
  public static FragmentDialogAddCustomFastSpeakBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogAddCustomFastSpeakBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A null root leaves the inflated layout unattached whatever attachToRoot says.
    return ViewDataBinding.<FragmentDialogAddCustomFastSpeakBinding>inflateInternal(inflater, R.layout.fragment_dialog_add_custom_fast_speak, root, attachToRoot, component);
  }

  public static FragmentDialogAddCustomFastSpeakBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDialogAddCustomFastSpeakBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDialogAddCustomFastSpeakBinding)bind(component, view, R.layout.fragment_dialog_add_custom_fast_speak);
  }
}
