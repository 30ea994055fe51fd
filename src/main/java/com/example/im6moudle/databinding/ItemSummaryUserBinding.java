/*
 * Abstract binding for a layout that exposes no child views. It only hands its arguments to the
 * ViewDataBinding constructor.
 */
package com.example.im6moudle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed references to the views in item_summary_user.
 */
public abstract class ItemSummaryUserBinding extends ViewDataBinding {
  protected ItemSummaryUserBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
