/*
 * Abstract data binding for a layout that exposes no child views. It only passes the component,
 * root view and observable field count on to ViewDataBinding.
 */
package com.example.im6moudle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed references to the views in item_anchor_daily_summary.
 */
public abstract class ItemAnchorDailySummaryBinding extends ViewDataBinding {
  protected ItemAnchorDailySummaryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
