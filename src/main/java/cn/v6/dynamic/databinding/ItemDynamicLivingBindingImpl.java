/*
 * Connects the living item's root to its top and bottom child bindings and to three views found by
 * id. The constructor has mapBindings fill a six-slot array, assigns the slots, then calls
 * invalidateAll. With no observed local fields, only invalidateAll sets mDirtyFlags.
 * executeBindings clears the flags and runs the two children.
 */
package cn.v6.dynamic.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.R;

public class ItemDynamicLivingBindingImpl extends ItemDynamicLivingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is rootLl, slots 1 and 2 are the top and bottom includes, and slots 3 to 5 are
        // the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[] {"item_dynamic_top", "item_dynamic_bottom"},
            new int[] {1, 2},
            new int[] {R.layout.item_dynamic_top, R.layout.item_dynamic_bottom});
        // descrTv, livingTv and commentLl are located by their ids and stored in slots 3, 4 and 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.descrTv, 3);
        sViewsWithIds.put(R.id.livingTv, 4);
        sViewsWithIds.put(R.id.commentLl, 5);
    }
    // views
    @Nullable
    private final cn.v6.dynamic.databinding.ItemDynamicTopBinding topBinding;
    @Nullable
    private final cn.v6.dynamic.databinding.ItemDynamicBottomBinding bottomBinding;

    public ItemDynamicLivingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot array is complete before the private constructor runs, so that constructor only
        // casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemDynamicLivingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local fields are observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.topBinding = (cn.v6.dynamic.databinding.ItemDynamicTopBinding) bindings[1];
        setContainedBinding(this.topBinding);
        this.bottomBinding = (cn.v6.dynamic.databinding.ItemDynamicBottomBinding) bindings[2];
        setContainedBinding(this.bottomBinding);
        // rootLl is slot 0, the root itself. Its tag is cleared, and setRootTag then ties the root
        // to this binding.
        this.rootLl.setTag(null);
        setRootTag(root);
        // Runs after both children are assigned, since invalidateAll dereferences them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, the invalidate bit, and it replaces the previous value.
                mDirtyFlags = 0x1L;
        }
        topBinding.invalidateAll();
        bottomBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the lock, then top and bottom are asked in that order.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topBinding.hasPendingBindings()) {
            return true;
        }
        if (bottomBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        topBinding.setLifecycleOwner(lifecycleOwner);
        bottomBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the flags before running the children means a rebind requested meanwhile sets the
     * bit again. The top child runs before the bottom one.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(topBinding);
        executeBindingsOn(bottomBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidateAll
    flag mapping end*/
}
