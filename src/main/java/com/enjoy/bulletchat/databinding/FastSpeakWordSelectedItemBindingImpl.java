/*
 * Builds the selected-phrase item binding in two steps: the public constructor has ViewDataBinding
 * walk the root and collect views into an array by id, and the private constructor passes those
 * slots to the parent's typed fields. Its only state is a dirty flag, all ones at field
 * initialisation, set to 1 by invalidateAll and cleared by executeBindings.
 */
package com.enjoy.bulletchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.enjoy.bulletchat.R;

/**
 * Bindings array layout, 3 slots: 0 is the root, 1 ivDelete, 2 tvContent.
 * Nothing is bound, so a rebind only clears the dirty flag.
 */
public class FastSpeakWordSelectedItemBindingImpl extends FastSpeakWordSelectedItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers must match the indexes read in the private constructor; slot 0 is left for the
    // root.
    sViewsWithIds.put(R.id.iv_delete, 1);
    sViewsWithIds.put(R.id.tv_content, 2);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public FastSpeakWordSelectedItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 3 sizes the array for slots 0 to 2, so it must grow with any new id added to the map.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FastSpeakWordSelectedItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Storing this binding on the root lets a later bind on the same view find it instead of
    // building another.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from construction until the first executeBindings, because invalidateAll leaves the
        // flag at 1.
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
    // No observable fields are registered, so no field change ever schedules a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
