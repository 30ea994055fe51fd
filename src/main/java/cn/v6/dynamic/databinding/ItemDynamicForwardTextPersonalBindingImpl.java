/*
 * Maps the personal forwarded-text item's views and drives two included child bindings, a personal
 * top header and a bottom bar. Construction resolves five views with one mapBindings call, then
 * invalidateAll marks everything dirty and schedules a rebind. There are no expressions or
 * observed fields. executeBindings only resets the flag and runs the header, then the footer.
 */
package cn.v6.dynamic.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.v6.dynamic.R;

public class ItemDynamicForwardTextPersonalBindingImpl extends ItemDynamicForwardTextPersonalBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Five slots are used: the root at 0, the personal header and bottom bar at 1 and 2, and
    // descrTv and forwardTv at 3 and 4. Both includes sit directly in the root, listed under index
    // 0.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0, 
        new String[] {"item_dynamic_top_personal", "item_dynamic_bottom"},
        new int[] {1, 2},
        new int[] {R.layout.item_dynamic_top_personal,
        R.layout.item_dynamic_bottom});
    // These two views have no binding tag and are found by id into slots 3 and 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.descrTv, 3);
    sViewsWithIds.put(R.id.forwardTv, 4);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  @Nullable
  private final cn.v6.dynamic.databinding.ItemDynamicTopPersonalBinding mboundView1;
  @Nullable
  private final cn.v6.dynamic.databinding.ItemDynamicBottomBinding mboundView2;

  public ItemDynamicForwardTextPersonalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemDynamicForwardTextPersonalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 leaves nothing observed, which matches onFieldChange always
    // returning false.
    super(bindingComponent, root, 0
        , (cn.v6.dynamic.richtext.RichTextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (cn.v6.dynamic.databinding.ItemDynamicTopPersonalBinding) bindings[1];
    setContainedBinding(this.mboundView1);
    this.mboundView2 = (cn.v6.dynamic.databinding.ItemDynamicBottomBinding) bindings[2];
    setContainedBinding(this.mboundView2);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Flag 0x1 maps to no expression. It marks the binding stale until executeBindings resets
        // it.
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
    // Pending work in either child makes the whole item report pending, even when this binding's
    // own flag is clear.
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
    // Passing the owner down lets any lifecycle-aware observables in the header and footer follow
    // this item.
    mboundView1.setLifecycleOwner(lifecycleOwner);
    mboundView2.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No slot is observed, so no field change can ask for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Reset under the lock before the children run, so a concurrent invalidateAll keeps its flag
      // for the next pass.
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
