/*
 * Builds the binding for a layout whose root LinearLayout holds three included layouts and a
 * descrTv text view. The static IncludedLayouts table tells mapBindings which layout each include
 * at slots 1 to 3 inflates, so those slots hold child bindings rather than views. The private
 * constructor keeps the top and bottom child bindings in local fields. The music child goes to the
 * base class and is read back as musicLayout. All three are registered with setContainedBinding.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward to the
 * three children, in the order top, music, bottom.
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
 * Bindings array layout, 5 slots: 0 is the root, 1 the item_dynamic_top_personal include, 2 the layout_item_dynamic_music include, 3 the item_dynamic_bottom include, 4 descrTv.
 * Nothing is bound, so a rebind only clears the dirty flag and runs the included bindings.
 */
public class ItemDynamicMusicPersonalBindingImpl extends ItemDynamicMusicPersonalBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Size 5 matches the slot count passed to mapBindings. The first setIncludes argument, 0, is
    // the slot of the parent view, here the root.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0, new String[] {"item_dynamic_top_personal", "layout_item_dynamic_music", "item_dynamic_bottom"},
        new int[] {1, 2, 3},
        new int[] {R.layout.item_dynamic_top_personal, R.layout.layout_item_dynamic_music, R.layout.item_dynamic_bottom});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.descrTv, 4);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @Nullable
  private final cn.v6.dynamic.databinding.ItemDynamicTopPersonalBinding mboundView1;
  @Nullable
  private final cn.v6.dynamic.databinding.ItemDynamicBottomBinding mboundView3;

  public ItemDynamicMusicPersonalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemDynamicMusicPersonalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is one observable local field, musicLayout at flag 0 (0x1). onFieldChange returns
    // false, so changes to it never set a dirty bit here.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[4]
        , (cn.v6.dynamic.databinding.LayoutItemDynamicMusicBinding) bindings[2]
        , (android.widget.LinearLayout) bindings[0]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (cn.v6.dynamic.databinding.ItemDynamicTopPersonalBinding) bindings[1];
    setContainedBinding(this.mboundView1);
    this.mboundView3 = (cn.v6.dynamic.databinding.ItemDynamicBottomBinding) bindings[3];
    setContainedBinding(this.mboundView3);
    // musicLayout is the base class field that the base constructor filled from slot 2, so it is
    // registered here rather than through a local field.
    setContainedBinding(this.musicLayout);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only flag 1 (0x2), the whole-binding bit. Flag 0 for musicLayout stays clear, and
        // the children are invalidated one by one below.
        mDirtyFlags = 0x2L;
    }
    mboundView1.invalidateAll();
    musicLayout.invalidateAll();
    mboundView3.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in any child counts as pending for the whole item. The check stops at the first
    // child that reports work.
    if (mboundView1.hasPendingBindings()) {
        return true;
    }
    if (musicLayout.hasPendingBindings()) {
        return true;
    }
    if (mboundView3.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Each child gets the same owner as this binding, so all four share one lifecycle.
    mboundView1.setLifecycleOwner(lifecycleOwner);
    musicLayout.setLifecycleOwner(lifecycleOwner);
    mboundView3.setLifecycleOwner(lifecycleOwner);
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
    // The lock is released before the children run, so a child's own locking never nests inside
    // this one.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(mboundView1);
    executeBindingsOn(musicLayout);
    executeBindingsOn(mboundView3);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): musicLayout
      flag 1 (0x2L): null
  flag mapping end*/
}
