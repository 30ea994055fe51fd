/*
 * Concrete binding for the personal multi-picture item: mapBindings fills a six-slot array that
 * the constructor splits between the parent's public fields and private top and bottom include
 * bindings. The layout has no variables, so a rebind only forwards to the children. In
 * mDirtyFlags, 0x1 is set by a change reported from expandableLayout and 0x2 by invalidateAll.
 * executeBindings zeroes the flags and then runs top, expandable text and bottom in that order.
 * The structure matches the non-personal variant, except that the top include is the personal one
 * and there is no comment container slot.
 */
package cn.v6.dynamic.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.dynamic.BR;
import cn.v6.dynamic.R;

public class ItemDynamicMultipicsPersonalBindingImpl extends ItemDynamicMultipicsPersonalBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root, 1 to 3 are the includes, and 4 and 5 are the views with ids; 6
        // is also passed to mapBindings below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // Slot 1 uses item_dynamic_top_personal, so topBinding is typed
        // ItemDynamicTopPersonalBinding; the names, slot indexes and layout ids are matched by
        // position.
        sIncludes.setIncludes(0, 
            new String[] {"item_dynamic_top_personal", "expandable_text_item", "item_dynamic_bottom"},
            new int[] {1, 2, 3},
            new int[] {R.layout.item_dynamic_top_personal,
                R.layout.expandable_text_item,
                R.layout.item_dynamic_bottom});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 4 is cast to NineGridLayout and slot 5 to DynamicRewardMultiPicsView in the
        // constructor, so these ids must carry those types.
        sViewsWithIds.put(R.id.dynamicImagesLayout, 4);
        sViewsWithIds.put(R.id.rewardView, 5);
    }
    // included layouts
    @Nullable
    private final ItemDynamicTopPersonalBinding topBinding;
    @Nullable
    private final ItemDynamicBottomBinding bottomBinding;

    public ItemDynamicMultipicsPersonalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemDynamicMultipicsPersonalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 covers only expandableLayout, which is seen as localFieldId 0.
        super(bindingComponent, root, 1
            , (cn.v6.dynamic.widgets.NineGridLayout) bindings[4]
            , (cn.v6.dynamic.databinding.ExpandableTextItemBinding) bindings[2]
            , (cn.v6.dynamic.ui.DynamicRewardMultiPicsView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.topBinding = (ItemDynamicTopPersonalBinding) bindings[1];
        // Makes the top and bottom includes children of this binding, as the parent constructor
        // does for expandableLayout.
        setContainedBinding(this.topBinding);
        this.bottomBinding = (ItemDynamicBottomBinding) bindings[3];
        setContainedBinding(this.bottomBinding);
        this.rootLl.setTag(null);
        // Clears the layout tag on rootLl and stores this binding on root for later lookup.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so only 0x2 remains set; the next executeBindings
                // clears it.
                mDirtyFlags = 0x2L;
        }
        topBinding.invalidateAll();
        expandableLayout.invalidateAll();
        bottomBinding.invalidateAll();
        // Queues executeBindings for later instead of binding synchronously.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks the local flags under the lock first, then the children outside the lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topBinding.hasPendingBindings()) {
            return true;
        }
        if (expandableLayout.hasPendingBindings()) {
            return true;
        }
        if (bottomBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports true for any variableId, although nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeExpandableLayout((cn.v6.dynamic.databinding.ExpandableTextItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeExpandableLayout(cn.v6.dynamic.databinding.ExpandableTextItemBinding ExpandableLayout, int fieldId) {
        // Only a BR._all change sets 0x1; notifications for a specific field return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included bindings share the parent's lifecycle.
        topBinding.setLifecycleOwner(lifecycleOwner);
        expandableLayout.setLifecycleOwner(lifecycleOwner);
        bottomBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroing the flags before the children run keeps any invalidation raised during the
            // pass for the next frame.
            mDirtyFlags = 0;
        }
        executeBindingsOn(topBinding);
        executeBindingsOn(expandableLayout);
        executeBindingsOn(bottomBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): expandableLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
