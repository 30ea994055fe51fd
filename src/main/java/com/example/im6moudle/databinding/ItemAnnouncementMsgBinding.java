/*
 * Abstract data binding that exposes the layout's content TextView as a final field. The generated
 * subclass sets it once through this constructor from its mapped views.
 */
package com.example.im6moudle.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed references to the views in item_announcement_msg.
 */
public abstract class ItemAnnouncementMsgBinding extends ViewDataBinding {
  @NonNull
  public final TextView content;

  protected ItemAnnouncementMsgBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }
}
