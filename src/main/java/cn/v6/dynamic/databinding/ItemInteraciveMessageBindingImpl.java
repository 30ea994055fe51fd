/*
 * Maps the interactive message layout's six id-bearing views into its base class fields and tracks
 * a single dirty flag. The constructor fills a seven-slot array from the id table, passes the
 * views up, tags the root and invalidates. invalidateAll sets the flag and requests a rebind, and
 * hasPendingBindings reports whether the flag is still set.
 */
package cn.v6.dynamic.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.R;

/**
 * Bindings array layout, 7 slots: 0 is the root, 1 interacionRl, 2 portrait, 3 nickName, 4 timeTv, 5 descrTv, 6 imageView.
 * Nothing is bound, so a rebind only clears the dirty flag and runs the included bindings.
 */
public class ItemInteraciveMessageBindingImpl extends ItemInteraciveMessageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Null because this layout includes no other layouts.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each id names the slot that mapBindings fills with that view, and slot 0 stays for the root,
    // so six ids give an array of 7.
    sViewsWithIds.put(R.id.interacionRl, 1);
    sViewsWithIds.put(R.id.portrait, 2);
    sViewsWithIds.put(R.id.nickName, 3);
    sViewsWithIds.put(R.id.timeTv, 4);
    sViewsWithIds.put(R.id.descrTv, 5);
    sViewsWithIds.put(R.id.imageView, 6);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemInteraciveMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ItemInteraciveMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields means nothing observable is watched; the slots are reordered here to match
    // the base constructor's parameter order.
    super(bindingComponent, root, 0
        , (cn.v6.dynamic.richtext.RichTextView) bindings[5]
        , (com.common.base.image.V6ImageView) bindings[6]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (com.common.base.image.V6ImageView) bindings[2]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is flag 0, the only flag in the mapping below.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the whole rebind, because no view takes a value.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
