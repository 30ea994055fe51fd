/*
 * Wires item_dynamic_bottom to its base class. mapBindings walks the inflated tree once and fills
 * an eight-slot array: slot 0 holds the root and slots 1 to 7 hold the views in the id table. The
 * private constructor then casts each slot to the type of its base field. The layout has no
 * variables or observables, so the only binding state is the dirty flag. invalidateAll sets it to
 * 0x1, and it is read and written only under this object's lock.
 */
package cn.v6.dynamic.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.R;

/**
 * Bindings array layout, 8 slots: 0 is the root, 1 locationTv, 2 likeIv, 3 commentIv, 4 rewardIv, 5 lotteryLl, 6 triangelView, 7 view.
 * Nothing is bound, so a rebind only clears the dirty flag and runs the included bindings.
 */
public class ItemDynamicBottomBindingImpl extends ItemDynamicBottomBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.locationTv, 1);
    sViewsWithIds.put(R.id.likeIv, 2);
    sViewsWithIds.put(R.id.commentIv, 3);
    sViewsWithIds.put(R.id.rewardIv, 4);
    sViewsWithIds.put(R.id.lotteryLl, 5);
    sViewsWithIds.put(R.id.triangelView, 6);
    // The count given to mapBindings, 8, must stay one more than the highest slot used here.
    sViewsWithIds.put(R.id.view, 7);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemDynamicBottomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ItemDynamicBottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observable fields. The slots below are listed in the base constructor's parameter
    // order, commentIv first, not in slot order.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[6]
        , (android.view.View) bindings[7]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs after the field initializer, so the all-ones starting value of mDirtyFlags is replaced
    // by 0x1 before any binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // From here until executeBindings runs, hasPendingBindings reports true.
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
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
