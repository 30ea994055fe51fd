/*
 * Maps the forwarded-video item's inflated tree onto its binding, which has no variables. It holds
 * four include bindings and one plain view: the parent keeps expandableLayout and videoLl, and
 * this class keeps the top and bottom includes. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each go through all four includes in the same order: top,
 * text, video, bottom. A include missing from one of these calls would miss invalidation, pending
 * checks, lifecycle or rebinds. mDirtyFlags is guarded by this object's lock.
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
 * Bindings array layout, 6 slots: 0 is the root, 1 the multi_item_dynamic_top include, 2 the expandable_text_item include, 3 the layout_item_dynamic_video include, 4 the item_dynamic_bottom include, 5 commentLl.
 * Nothing is bound, so a rebind only clears the dirty flag and runs the included bindings.
 */
public class MultiItemDynamicForwardVideoBindingImpl extends MultiItemDynamicForwardVideoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    // Four includes under the root. The n-th entry of each array belongs to the same include.
    sIncludes.setIncludes(0, new String[] {"multi_item_dynamic_top", "expandable_text_item", "layout_item_dynamic_video", "item_dynamic_bottom"},
        new int[] {1, 2, 3, 4},
        new int[] {R.layout.multi_item_dynamic_top, R.layout.expandable_text_item, R.layout.layout_item_dynamic_video, R.layout.item_dynamic_bottom});
    sViewsWithIds = new SparseIntArray();
    // commentLl is the only view found by id rather than through an include.
    sViewsWithIds.put(R.id.commentLl, 5);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @Nullable
  private final cn.v6.dynamic.databinding.MultiItemDynamicTopBinding mboundView1;
  @Nullable
  private final cn.v6.dynamic.databinding.ItemDynamicBottomBinding mboundView4;

  public MultiItemDynamicForwardVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private MultiItemDynamicForwardVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local observable fields, matching flags 0 and 1 for expandableLayout and videoLl in the
    // map below.
    super(bindingComponent, root, 2
        , (android.widget.LinearLayout) bindings[5]
        , (cn.v6.dynamic.databinding.ExpandableTextItemBinding) bindings[2]
        , (cn.v6.dynamic.databinding.LayoutItemDynamicVideoBinding) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (cn.v6.dynamic.databinding.MultiItemDynamicTopBinding) bindings[1];
    setContainedBinding(this.mboundView1);
    this.mboundView4 = (cn.v6.dynamic.databinding.ItemDynamicBottomBinding) bindings[4];
    setContainedBinding(this.mboundView4);
    // The two includes that the parent stores are registered after super() has assigned them,
    // which gives four contained bindings in all.
    setContainedBinding(this.expandableLayout);
    setContainedBinding(this.videoLl);
    // Puts this binding on the root view so a later lookup on that view returns it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is bit 2, the whole-binding flag, which sits above the two per-include bits.
        mDirtyFlags = 0x4L;
    }
    mboundView1.invalidateAll();
    expandableLayout.invalidateAll();
    videoLl.invalidateAll();
    mboundView4.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Returns at the first include with pending work; a clean parent with one dirty include still
    // reports true.
    if (mboundView1.hasPendingBindings()) {
        return true;
    }
    if (expandableLayout.hasPendingBindings()) {
        return true;
    }
    if (videoLl.hasPendingBindings()) {
        return true;
    }
    if (mboundView4.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Each include receives the same owner, so all of them share one lifecycle with this binding.
    super.setLifecycleOwner(lifecycleOwner);
    mboundView1.setLifecycleOwner(lifecycleOwner);
    expandableLayout.setLifecycleOwner(lifecycleOwner);
    videoLl.setLifecycleOwner(lifecycleOwner);
    mboundView4.setLifecycleOwner(lifecycleOwner);
  }

  /**
   * Returns true for every variableId and stores nothing.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  /**
   * Returns false, so no local field change makes this binding dirty.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The flag is reset before the children run, so an invalidation raised during their rebind
      // is not lost.
      mDirtyFlags = 0;
    }
    executeBindingsOn(mboundView1);
    executeBindingsOn(expandableLayout);
    executeBindingsOn(videoLl);
    executeBindingsOn(mboundView4);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): expandableLayout
      flag 1 (0x2L): videoLl
      flag 2 (0x4L): null
  flag mapping end*/
}
