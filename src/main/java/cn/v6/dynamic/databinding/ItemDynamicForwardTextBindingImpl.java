/*
 * Maps the forwarded-text item's views and drives two included child bindings, a top header and a
 * bottom bar. The constructor resolves six views in one mapBindings pass and then calls
 * invalidateAll. That marks this binding and both children dirty and schedules a rebind. With no
 * expressions and no observed fields, a rebind only clears the flag and runs the header, then the
 * footer.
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

public class ItemDynamicForwardTextBindingImpl extends ItemDynamicForwardTextBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Six slots are used: the root at 0, the top and bottom includes at 1 and 2, and three id-only
    // views at 3 to 5. Both includes are listed under index 0, the root.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0, 
        new String[] {"item_dynamic_top", "item_dynamic_bottom"},
        new int[] {1, 2},
        new int[] {R.layout.item_dynamic_top,
        R.layout.item_dynamic_bottom});
    // These views are located by id rather than by binding tag, and they fill slots 3, 4 and 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.descrTv, 3);
    sViewsWithIds.put(R.id.forwardTv, 4);
    sViewsWithIds.put(R.id.commentLl, 5);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  @Nullable
  private final cn.v6.dynamic.databinding.ItemDynamicTopBinding mboundView1;
  @Nullable
  private final cn.v6.dynamic.databinding.ItemDynamicBottomBinding mboundView2;

  public ItemDynamicForwardTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ItemDynamicForwardTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing is observed, which is why onFieldChange below always
    // returns false.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[5]
        , (cn.v6.dynamic.richtext.RichTextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (cn.v6.dynamic.databinding.ItemDynamicTopBinding) bindings[1];
    setContainedBinding(this.mboundView1);
    this.mboundView2 = (cn.v6.dynamic.databinding.ItemDynamicBottomBinding) bindings[2];
    setContainedBinding(this.mboundView2);
    // Stores this binding on the root so DataBindingUtil.getBinding on the root returns it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Flag 0x1 stands for no expression. It only keeps hasPendingBindings true until the next
        // executeBindings.
        mDirtyFlags = 0x1L;
    }
    mboundView1.invalidateAll();
    mboundView2.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // This binding's own flag is checked first, then each child. Any dirty child makes the
        // item report pending.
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
    // Both children receive the owner so any lifecycle-aware data in them follows this item.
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
    // With no observable slots there is no field whose change could require a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The flag is reset under the lock before the children execute, so an invalidation raised
      // mid-pass is not lost.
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
