/*
 * Concrete binding for the multi-picture item: mapBindings walks the inflated tree once and fills
 * a seven-slot array. The constructor hands the view slots to the abstract parent and keeps the
 * top and bottom included bindings in private fields. The layout declares no variables, so binding
 * work only forwards to the three child bindings. mDirtyFlags records pending work: 0x1 is set
 * when expandableLayout reports a change, and 0x2 is set by invalidateAll. executeBindings clears
 * the flags, then runs the children in the order top, expandable text, bottom.
 */
package cn.v6.dynamic.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.dynamic.BR;
import cn.v6.dynamic.R;

public class ItemDynamicMultipicsBindingImpl extends ItemDynamicMultipicsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot layout: 0 is the root LinearLayout, 1 to 3 are the three includes, and 4 to 6 are
        // the views with ids; the count 7 must equal the one passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // All three includes sit directly under slot 0; the names, slot indexes and layout ids are
        // matched by position, so "expandable_text_item" fills slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"item_dynamic_top", "expandable_text_item", "item_dynamic_bottom"},
            new int[] {1, 2, 3},
            new int[] {R.layout.item_dynamic_top,
                R.layout.expandable_text_item,
                R.layout.item_dynamic_bottom});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4, 5 and 6 are later cast to NineGridLayout, DynamicRewardMultiPicsView and
        // LinearLayout in that order, so these types must match the layout.
        sViewsWithIds.put(R.id.dynamicImagesLayout, 4);
        sViewsWithIds.put(R.id.rewardView, 5);
        sViewsWithIds.put(R.id.commentLl, 6);
    }
    // included layouts
    @Nullable
    private final ItemDynamicTopBinding topBinding;
    @Nullable
    private final ItemDynamicBottomBinding bottomBinding;

    public ItemDynamicMultipicsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemDynamicMultipicsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means one observed field, expandableLayout, which arrives as
        // localFieldId 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[6]
            , (cn.v6.dynamic.widgets.NineGridLayout) bindings[4]
            , (cn.v6.dynamic.databinding.ExpandableTextItemBinding) bindings[2]
            , (cn.v6.dynamic.ui.DynamicRewardMultiPicsView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.topBinding = (ItemDynamicTopBinding) bindings[1];
        // Top and bottom are registered as contained in the same way expandableLayout is in the
        // parent constructor.
        setContainedBinding(this.topBinding);
        this.bottomBinding = (ItemDynamicBottomBinding) bindings[3];
        setContainedBinding(this.bottomBinding);
        this.rootLl.setTag(null);
        // Clears the layout tag from rootLl and records this binding on root, so a later bind on
        // the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is replaced by 0x2; executeBindings
                // clears every bit either way.
                mDirtyFlags = 0x2L;
        }
        topBinding.invalidateAll();
        expandableLayout.invalidateAll();
        bottomBinding.invalidateAll();
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only the binding's own flags are read under the lock; the child checks run outside
            // it.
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
        // Returns true for any id, even though no variable is stored.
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
        // Only BR._all marks this binding dirty; any other fieldId returns false and triggers no
        // rebind.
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
        // Passes the same owner down so each child observes with the same lifecycle as the parent.
        topBinding.setLifecycleOwner(lifecycleOwner);
        expandableLayout.setLifecycleOwner(lifecycleOwner);
        bottomBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the children run, so invalidations that arrive during
            // the pass stay pending for the next one.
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
