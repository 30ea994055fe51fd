/*
 * Connects the personal living item's root to its personal top and bottom child bindings and to
 * two views found by id. The constructor has mapBindings fill a five-slot array, assigns it, then
 * calls invalidateAll. No local fields are observed, so mDirtyFlags is set only by invalidateAll.
 * executeBindings clears the flags and runs the top child and then the bottom child.
 */
package cn.v6.dynamic.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.R;

public class ItemDynamicLivingPersonalBindingImpl extends ItemDynamicLivingPersonalBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is rootLl, slots 1 and 2 are the personal top and bottom includes, and slots 3
        // and 4 are the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"item_dynamic_top_personal", "item_dynamic_bottom"},
            new int[] {1, 2},
            new int[] {R.layout.item_dynamic_top_personal, R.layout.item_dynamic_bottom});
        // descrTv and livingTv are located by id into slots 3 and 4. There is no commentLl entry,
        // unlike the non-personal living item.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.descrTv, 3);
        sViewsWithIds.put(R.id.livingTv, 4);
    }
    // views
    @Nullable
    private final cn.v6.dynamic.databinding.ItemDynamicTopPersonalBinding topBinding;
    @Nullable
    private final cn.v6.dynamic.databinding.ItemDynamicBottomBinding bottomBinding;

    public ItemDynamicLivingPersonalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot array is fully built before the private constructor runs, so that constructor
        // only casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemDynamicLivingPersonalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields, so onFieldChange returns false for every change.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.topBinding = (cn.v6.dynamic.databinding.ItemDynamicTopPersonalBinding) bindings[1];
        setContainedBinding(this.topBinding);
        this.bottomBinding = (cn.v6.dynamic.databinding.ItemDynamicBottomBinding) bindings[2];
        setContainedBinding(this.bottomBinding);
        // rootLl is the root view in slot 0. Its tag is cleared before setRootTag ties the root to
        // this binding.
        this.rootLl.setTag(null);
        setRootTag(root);
        // This call comes after both children are assigned, since invalidateAll dereferences them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag 0x1 replaces whatever value was there.
                mDirtyFlags = 0x1L;
        }
        topBinding.invalidateAll();
        bottomBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked under the lock, then the top and bottom children in that order.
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
        // Any id is reported as set, and nothing is stored.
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

    @Override
    protected void executeBindings() {
        // Flags are cleared before the children execute, so a rebind requested during execution
        // sets the bit again.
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
