/*
 * Builds the personal text item's binding and keeps it in step with its included personal header
 * and shared footer. mapBindings fills four slots from the static tables. The constructor casts
 * them, registers both includes as children, and marks everything dirty. With nothing bound
 * locally, each pass only clears the one dirty bit and runs the includes' own bindings. Lifecycle
 * owner and pending checks are passed down the same way.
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
 * Bindings array layout, 4 slots: 0 is the root, 1 the item_dynamic_top_personal include, 2 the item_dynamic_bottom include, 3 descrTv.
 * Nothing is bound, so a rebind only clears the dirty flag and runs the included bindings.
 */
public class ItemDynamicTextPersonalBindingImpl extends ItemDynamicTextPersonalBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Four slots: the root, two includes placed under it as slots 1 and 2, and one view found by
    // id.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, new String[] {"item_dynamic_top_personal", "item_dynamic_bottom"},
        new int[] {1, 2},
        new int[] {R.layout.item_dynamic_top_personal, R.layout.item_dynamic_bottom});
    // descrTv takes slot 3, the first one left after the includes.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.descrTv, 3);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @Nullable
  private final cn.v6.dynamic.databinding.ItemDynamicTopPersonalBinding mboundView1;
  @Nullable
  private final cn.v6.dynamic.databinding.ItemDynamicBottomBinding mboundView2;

  public ItemDynamicTextPersonalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemDynamicTextPersonalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No local fields are tracked, so no observable ever marks this binding dirty.
    super(bindingComponent, root, 0
        , (cn.v6.dynamic.richtext.RichTextView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Removes the marker tag that mapBindings relied on, before setRootTag records this binding on
    // the root.
    this.mboundView0.setTag(null);
    this.mboundView1 = (cn.v6.dynamic.databinding.ItemDynamicTopPersonalBinding) bindings[1];
    // The header include becomes a child, so its rebind requests go through this binding.
    setContainedBinding(this.mboundView1);
    this.mboundView2 = (cn.v6.dynamic.databinding.ItemDynamicBottomBinding) bindings[2];
    setContainedBinding(this.mboundView2);
    setRootTag(root);
    // The first call sets the dirty flag and schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the single whole-layout flag. The field starts at all ones, so the binding is
        // dirty even before this.
        mDirtyFlags = 0x1L;
    }
    // The includes are invalidated before scheduling, so one pass refreshes all three bindings.
    mboundView1.invalidateAll();
    mboundView2.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // The same lock guards every write of the flag.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The item counts as pending while either include has unrun work.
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
    // The header and footer share this binding's lifecycle owner.
    mboundView1.setLifecycleOwner(lifecycleOwner);
    mboundView2.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Every variable id is reported as set, and nothing is kept.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false: there is no watched field whose change would need a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing first means an invalidate arriving while the includes run schedules another pass.
      mDirtyFlags = 0;
    }
    // The header runs before the footer, in slot order.
    executeBindingsOn(mboundView1);
    executeBindingsOn(mboundView2);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
