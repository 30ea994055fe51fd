/*
 * Connects one forward-video list item's view tree to its four child bindings and keeps their
 * rebinding in step. The constructor has mapBindings walk the root view into a seven-slot array.
 * It uses sIncludes to place the included layouts and sViewsWithIds to find commentLl, then hands
 * the slots to the parent constructor and the private fields. Child changes reported through
 * onFieldChange set bits in mDirtyFlags, and invalidateAll sets its own bit and schedules a
 * rebind. executeBindings clears the bits and runs each child's bindings in turn. The flags are
 * read and written only inside synchronized(this).
 */
package cn.v6.dynamic.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.BR;
import cn.v6.dynamic.R;

public class ItemDynamicForwardVideoBindingImpl extends ItemDynamicForwardVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are seven slots. Slots 0 and 1 are the two LinearLayouts that hold includes, slots
        // 2 to 5 are the included bindings, and slot 6 is commentLl, matching the size passed to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The view in slot 0 (contentLl) holds the top, text and bottom includes, which land in
        // slots 2, 3 and 5. The three arrays are matched by position.
        sIncludes.setIncludes(0,
            new String[] {"item_dynamic_top", "expandable_text_item", "item_dynamic_bottom"},
            new int[] {2, 3, 5},
            new int[] {R.layout.item_dynamic_top, R.layout.expandable_text_item, R.layout.item_dynamic_bottom});
        // Slot 1 (footerLl) holds the video include, which goes into slot 4 between the text and
        // bottom includes.
        sIncludes.setIncludes(1,
            new String[] {"layout_item_dynamic_video"},
            new int[] {4},
            new int[] {R.layout.layout_item_dynamic_video});
        // commentLl is found by its id rather than by a binding tag, so it is listed here and ends
        // up in slot 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.commentLl, 6);
    }
    // views
    @Nullable
    private final cn.v6.dynamic.databinding.ItemDynamicTopBinding topBinding;
    @NonNull
    private final android.widget.LinearLayout contentLl;
    @Nullable
    private final cn.v6.dynamic.databinding.ItemDynamicBottomBinding bottomBinding;
    @NonNull
    private final android.widget.LinearLayout footerLl;

    public ItemDynamicForwardVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the whole slot array before any field is assigned, so the private
        // constructor only casts entries by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemDynamicForwardVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: id 0 is videoLl and id 1 is
        // expandableLayout, matching the ids that onFieldChange dispatches on.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[6]
            , (cn.v6.dynamic.databinding.ExpandableTextItemBinding) bindings[3]
            , (cn.v6.dynamic.databinding.LayoutItemDynamicVideoBinding) bindings[4]
            );
        this.topBinding = (cn.v6.dynamic.databinding.ItemDynamicTopBinding) bindings[2];
        setContainedBinding(this.topBinding);
        this.contentLl = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags on both layouts removes the markers mapBindings used to find them.
        // setRootTag then ties the root view to this binding.
        this.contentLl.setTag(null);
        this.bottomBinding = (cn.v6.dynamic.databinding.ItemDynamicBottomBinding) bindings[5];
        setContainedBinding(this.bottomBinding);
        this.footerLl = (android.widget.LinearLayout) bindings[1];
        this.footerLl.setTag(null);
        setRootTag(root);
        // This runs last because invalidateAll dereferences all four child bindings, which must be
        // assigned first.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites rather than ORs, so any child bits already set are replaced by
                // the single invalidate bit.
                mDirtyFlags = 0x4L;
        }
        topBinding.invalidateAll();
        expandableLayout.invalidateAll();
        videoLl.invalidateAll();
        bottomBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked under the lock. The children are then asked in order, and the
        // first one with pending work ends the search.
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
        // Accepts any id and stores nothing, so callers always get true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        topBinding.setLifecycleOwner(lifecycleOwner);
        expandableLayout.setLifecycleOwner(lifecycleOwner);
        videoLl.setLifecycleOwner(lifecycleOwner);
        bottomBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids other than 0 and 1 return false, so the change is not taken as a reason to rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVideoLl((LayoutItemDynamicVideoBinding) object, fieldId);
            case 1 :
                return onChangeExpandableLayout((ExpandableTextItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVideoLl(LayoutItemDynamicVideoBinding VideoLl, int fieldId) {
        // Only a whole-object change (BR._all) counts. For example, flags at 0x4 become 0x5 here,
        // and hasPendingBindings then returns true. Any other field id returns false and leaves
        // the flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeExpandableLayout(ExpandableTextItemBinding ExpandableLayout, int fieldId) {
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
        // Flags are cleared before the children run, so a change raised while they execute sets a
        // bit again rather than being lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Children run in layout order: top, text, video, bottom.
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
