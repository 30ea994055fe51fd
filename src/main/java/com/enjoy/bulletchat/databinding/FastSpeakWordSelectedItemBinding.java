/*
 * Holds typed references to the delete icon and text of one selected-phrase item, with static
 * factories that either inflate that layout or attach to a view already inflated from it. Each
 * short overload passes the default binding component to its deprecated overload, which hands the
 * layout id to ViewDataBinding and returns the concrete subclass built for that layout.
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
 * Binding for fast_speak_word_selected_item: one phrase chip of the chosen fast-speak list, with its delete button.
 */
public abstract class FastSpeakWordSelectedItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivDelete;

  @NonNull
  public final android.widget.TextView tvContent;

  /**
   * The views arrive already found by the subclass; _localFieldCount tells ViewDataBinding how
   * many observable fields to track, and the concrete subclass passes zero.
   */
  protected FastSpeakWordSelectedItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivDelete, android.widget.TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDelete = ivDelete;
    this.tvContent = tvContent;
  }

  @NonNull
  public static FastSpeakWordSelectedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FastSpeakWordSelectedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FastSpeakWordSelectedItemBinding>inflateInternal(inflater, R.layout.fast_speak_word_selected_item, root, attachToRoot, component);
  }

  public static FastSpeakWordSelectedItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FastSpeakWordSelectedItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Unlike inflate, this creates no views: the layout id picks the binding class that wraps the
    // given root view.
    return (FastSpeakWordSelectedItemBinding)bind(component, view, R.layout.fast_speak_word_selected_item);
  }
}
