/*
 * Holds non-null typed references to the cancel, confirm and content text views of the
 * publish-announcement dialog, assigned once by the constructor for the concrete subclass.
 */
package com.example.im6moudle.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed references to the views in fragment_publish_announcement_dialog.
 */
public abstract class FragmentPublishAnnouncementDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView content;

  /**
   * All three parameters share the TextView type, so a swapped argument in the subclass would
   * compile and set the wrong view.
   */
  protected FragmentPublishAnnouncementDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cancel, TextView confirm, TextView content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.confirm = confirm;
    this.content = content;
  }
}
