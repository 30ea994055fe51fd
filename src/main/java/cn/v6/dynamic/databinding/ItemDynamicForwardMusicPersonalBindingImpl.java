/*
 * Wires the music-forward item into its fields and coordinates three included child bindings: a
 * personal top header, the music block and a bottom bar. The constructor resolves seven views in
 * one mapBindings pass. invalidateAll then marks this binding and every child dirty and schedules
 * a rebind. This binding has no expressions of its own, so a rebind only clears its flags and runs
 * the children in header, music, footer order. The music child is the single observed field, and a
 * whole-object change from it raises dirty flag 0x1.
 */
package cn.v6.dynamic.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.v6.dynamic.BR;
import cn.v6.dynamic.R;

public class ItemDynamicForwardMusicPersonalBindingImpl extends ItemDynamicForwardMusicPersonalBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Seven slots are used. Slot 0 is the root, 1 is rootLl, 2 to 4 are the three includes, and 5
    // and 6 are id-only views. Includes listed under index 0 sit in the root; the music include
    // under index 1 sits inside rootLl.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, 
        new String[] {"item_dynamic_top_personal", "item_dynamic_bottom"},
        new int[] {2, 4},
        new int[] {R.layout.item_dynamic_top_personal,
        R.layout.item_dynamic_bottom});
    sIncludes.setIncludes(1, 
        new String[] {"layout_item_dynamic_music"},
        new int[] {3},
        new int[] {R.layout.layout_item_dynamic_music});
    // descrTv and forwardTv carry only ids, not binding tags, so they are found by id and stored
    // at slots 5 and 6.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.descrTv, 5);
    sViewsWithIds.put(R.id.forwardTv, 6);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  @Nullable
  private final cn.v6.dynamic.databinding.ItemDynamicTopPersonalBinding mboundView2;
  @Nullable
  private final cn.v6.dynamic.databinding.ItemDynamicBottomBinding mboundView4;

  public ItemDynamicForwardMusicPersonalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ItemDynamicForwardMusicPersonalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves one observable slot, slot 0, which onFieldChange ties to
    // the music binding. Each cast relies on the slot layout set up in the static block.
    super(bindingComponent, root, 1
        , (cn.v6.dynamic.richtext.RichTextView) bindings[5]
        , (cn.v6.dynamic.richtext.RichTextView) bindings[6]
        , (cn.v6.dynamic.databinding.LayoutItemDynamicMusicBinding) bindings[3]
        , (android.widget.LinearLayout) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (cn.v6.dynamic.databinding.ItemDynamicTopPersonalBinding) bindings[2];
    setContainedBinding(this.mboundView2);
    this.mboundView4 = (cn.v6.dynamic.databinding.ItemDynamicBottomBinding) bindings[4];
    setContainedBinding(this.mboundView4);
    this.rootLl.setTag(null);
    // Stores this binding on the root view so that DataBindingUtil.getBinding on that view returns
    // it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Flag 0x2 is tied to no expression. It only marks the binding stale, so
        // hasPendingBindings stays true until executeBindings clears it.
        mDirtyFlags = 0x2L;
    }
    mboundView2.invalidateAll();
    musicLayout.invalidateAll();
    mboundView4.invalidateAll();
    // The children are invalidated before the rebind is requested, so the single scheduled pass
    // finds all of them dirty.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Even when this binding's own flags are clear, a child with pending work makes the whole item
    // report pending. The children are checked in header, music, footer order.
    if (mboundView2.hasPendingBindings()) {
        return true;
    }
    if (musicLayout.hasPendingBindings()) {
        return true;
    }
    if (mboundView4.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Each child gets the same owner, so any lifecycle-aware observables inside them follow this
    // item's lifecycle.
    mboundView2.setLifecycleOwner(lifecycleOwner);
    musicLayout.setLifecycleOwner(lifecycleOwner);
    mboundView4.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the music include. Any other slot id falls through to false, meaning no rebind
        // is requested.
        return onMusicLayoutChange((cn.v6.dynamic.databinding.LayoutItemDynamicMusicBinding) object, fieldId);
    }
    return false;
  }
  private boolean onMusicLayoutChange(cn.v6.dynamic.databinding.LayoutItemDynamicMusicBinding MusicLayout, int fieldId) {
    // Only BR._all, a change of the whole child, sets flag 0x1 and asks for a rebind. A change to
    // a single property is left for the child binding to handle.
    if (fieldId == BR._all) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Flags are cleared under the lock before the children run, so an invalidation that arrives
      // during the pass survives for the next one.
      mDirtyFlags = 0;
    }
    executeBindingsOn(mboundView2);
    executeBindingsOn(musicLayout);
    executeBindingsOn(mboundView4);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): musicLayout
      flag 1 (0x2L): null
    flag mapping end*/
}
