/*
 * Connects one personal forward-video item's view tree to its four child bindings and coordinates
 * their rebinding. The constructor has mapBindings fill a six-slot array from the root, placing
 * each include by sIncludes. It then assigns the slots to the parent fields and the private ones
 * before calling invalidateAll. onFieldChange turns whole-object changes in the video or text
 * child into bits in mDirtyFlags. executeBindings clears those bits and runs the children in
 * order. All flag access happens inside synchronized(this).
 */
package cn.v6.dynamic.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.BR;
import cn.v6.dynamic.R;

public class ItemDynamicForwardVideoPersonalBindingImpl extends ItemDynamicForwardVideoPersonalBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are six slots: 0 and 1 for the two LinearLayouts, and 2 to 5 for the included
        // bindings. Unlike the non-personal item, there is no slot for commentLl.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Slot 0 (contentLl) holds the personal top, text and bottom includes at slots 2, 3 and 5.
        // The arrays are matched by position.
        sIncludes.setIncludes(0,
            new String[] {"item_dynamic_top_personal", "expandable_text_item", "item_dynamic_bottom"},
            new int[] {2, 3, 5},
            new int[] {R.layout.item_dynamic_top_personal, R.layout.expandable_text_item, R.layout.item_dynamic_bottom});
        // Slot 1 (footerLl) holds the video include at slot 4.
        sIncludes.setIncludes(1,
            new String[] {"layout_item_dynamic_video"},
            new int[] {4},
            new int[] {R.layout.layout_item_dynamic_video});
        // No views are located by id alone, so mapBindings relies only on binding tags and
        // includes.
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final cn.v6.dynamic.databinding.ItemDynamicTopPersonalBinding topBinding;
    @NonNull
    private final android.widget.LinearLayout contentLl;
    @Nullable
    private final cn.v6.dynamic.databinding.ItemDynamicBottomBinding bottomBinding;
    @NonNull
    private final android.widget.LinearLayout footerLl;

    public ItemDynamicForwardVideoPersonalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The whole slot array exists before the private constructor runs, so that constructor
        // only casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemDynamicForwardVideoPersonalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: id 0 is videoLl and id 1 is expandableLayout, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 2
            , (cn.v6.dynamic.databinding.ExpandableTextItemBinding) bindings[3]
            , (cn.v6.dynamic.databinding.LayoutItemDynamicVideoBinding) bindings[4]
            );
        this.topBinding = (cn.v6.dynamic.databinding.ItemDynamicTopPersonalBinding) bindings[2];
        setContainedBinding(this.topBinding);
        this.contentLl = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags removes the markers mapBindings used. setRootTag then ties the root
        // view to this binding.
        this.contentLl.setTag(null);
        this.bottomBinding = (cn.v6.dynamic.databinding.ItemDynamicBottomBinding) bindings[5];
        setContainedBinding(this.bottomBinding);
        this.footerLl = (android.widget.LinearLayout) bindings[1];
        this.footerLl.setTag(null);
        setRootTag(root);
        // This is called only after all fields are set, since invalidateAll dereferences each
        // child binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment replaces any existing bits with the single invalidate bit 0x4.
                mDirtyFlags = 0x4L;
        }
        topBinding.invalidateAll();
        expandableLayout.invalidateAll();
        videoLl.invalidateAll();
        bottomBinding.invalidateAll();
        // Children are invalidated before requestRebind, so the scheduled pass finds them dirty
        // too.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the lock. The children are then checked outside it, in order,
        // returning on the first with pending work.
        synchronized(this) {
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
        if (videoLl.hasPendingBindings()) {
            return true;
        }
        if (bottomBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner reaches this binding and each of its four children.
        super.setLifecycleOwner(lifecycleOwner);
        topBinding.setLifecycleOwner(lifecycleOwner);
        expandableLayout.setLifecycleOwner(lifecycleOwner);
        videoLl.setLifecycleOwner(lifecycleOwner);
        bottomBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any other id returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeVideoLl((LayoutItemDynamicVideoBinding) object, fieldId);
            case 1 :
                return onChangeExpandableLayout((ExpandableTextItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVideoLl(LayoutItemDynamicVideoBinding VideoLl, int fieldId) {
        // Only BR._all marks a change. For example, 0x4 with bit 0x1 ORed in becomes 0x5, which
        // hasPendingBindings reports as pending. Specific field ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeExpandableLayout(ExpandableTextItemBinding ExpandableLayout, int fieldId) {
        // Works like onChangeVideoLl, but sets bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing first means a change raised while the children execute sets a bit again and is
        // still seen.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The order is top, text, video, bottom, following the layout.
        executeBindingsOn(topBinding);
        executeBindingsOn(expandableLayout);
        executeBindingsOn(videoLl);
        executeBindingsOn(bottomBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): videoLl
        flag 1 (0x2L): expandableLayout
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
