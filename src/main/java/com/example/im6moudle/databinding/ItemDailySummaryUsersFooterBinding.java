/*
 * Abstract binding for a layout with no exposed child views. It forwards only the component, root
 * and local field count to ViewDataBinding.
 */
package com.example.im6moudle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed references to the views in item_daily_summary_users_footer.
 */
public abstract class ItemDailySummaryUsersFooterBinding extends ViewDataBinding {
  protected ItemDailySummaryUsersFooterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
