/*
 * Connects the forwarded-text item's inflated tree to a binding that binds no variables. The
 * public constructor maps the root into six slots, and the private one passes the three named
 * views up and keeps the top and bottom include bindings. Invalidation, the pending check, the
 * lifecycle owner and execution each walk those two includes in the same order, top then bottom.
 * mDirtyFlags, guarded by this object's lock, is the only state that decides whether this binding
 * itself owes a rebind.
 */
package cn.v6.dynamic.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.v6.dynamic.R;

/**
 * Bindings array layout, 6 slots: 0 is the root, 1 the multi_item_dynamic_top include, 2 the item_dynamic_bottom include, 3 descrTv, 4 forwardTv, 5 commentLl.
 * Nothing is bound, so a rebind only clears the dirty flag and runs the included bindings.
 */
public class MultiItemDynamicForwardTextBindingImpl extends MultiItemDynamicForwardTextBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Lists only views that are found by id; include roots are found through sIncludes.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    // Slot 0 is the root holding both include tags. Names, slots and layout ids pair up by
    // position.
    sIncludes.setIncludes(0, new String[] {"multi_item_dynamic_top", "item_dynamic_bottom"},
        new int[] {1, 2},
        new int[] {R.layout.multi_item_dynamic_top, R.layout.item_dynamic_bottom});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.descrTv, 3);
    sViewsWithIds.put(R.id.forwardTv, 4);
    sViewsWithIds.put(R.id.commentLl, 5);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @Nullable
  private final cn.v6.dynamic.databinding.MultiItemDynamicTopBinding mboundView1;
  @Nullable
  private final cn.v6.dynamic.databinding.ItemDynamicBottomBinding mboundView2;

  public MultiItemDynamicForwardTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private MultiItemDynamicForwardTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local observable fields, so onFieldChange is never given a field to track.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[5]
        , (cn.v6.dynamic.richtext.RichTextView) bindings[3]
        , (cn.v6.dynamic.richtext.RichTextView) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the marker tag that mapBindings used while filling slot 0.
    this.mboundView0.setTag(null);
    this.mboundView1 = (cn.v6.dynamic.databinding.MultiItemDynamicTopBinding) bindings[1];
    setContainedBinding(this.mboundView1);
    this.mboundView2 = (cn.v6.dynamic.databinding.ItemDynamicBottomBinding) bindings[2];
    // As contained bindings, both includes rebind through this binding rather than on their own.
    setContainedBinding(this.mboundView2);
    // Stores this binding on the root so a later lookup on the same view returns it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is this layout's only flag. hasPendingBindings checks it first, before the includes.
        mDirtyFlags = 0x1L;
    }
    mboundView1.invalidateAll();
    mboundView2.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (mboundView1.hasPendingBindings()) {
        return true;
    }
    if (mboundView2.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView1.setLifecycleOwner(lifecycleOwner);
    mboundView2.setLifecycleOwner(lifecycleOwner);
  }

  /**
   * Returns true for every variableId and keeps no value.
   */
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
      // The flag is reset before the includes execute, so a new invalidation raised during their
      // rebind survives.
      mDirtyFlags = 0;
    }
    executeBindingsOn(mboundView1);
    executeBindingsOn(mboundView2);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
