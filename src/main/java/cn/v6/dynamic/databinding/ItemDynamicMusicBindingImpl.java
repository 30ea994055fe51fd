/*
 * Concrete binding for the music item: mapBindings fills six slots, with 0 as the root, 1 to 3 as
 * includes, 4 as descrTv and 5 as commentLl. The constructor passes the view slots and the music
 * include to the parent and keeps the top and bottom includes privately. With no variables,
 * binding work only forwards to the three children. mDirtyFlags gets 0x1 when musicLayout reports
 * a change and 0x2 from invalidateAll; executeBindings clears it and runs top, music and bottom in
 * that order.
 */
package cn.v6.dynamic.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.dynamic.BR;
import cn.v6.dynamic.R;

public class ItemDynamicMusicBindingImpl extends ItemDynamicMusicBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots, matching the 6 passed to mapBindings; the middle include here is the music
        // layout rather than expandable text.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // The names, slot indexes and layout ids are matched by position, so slot 2 holds
        // LayoutItemDynamicMusicBinding.
        sIncludes.setIncludes(0, 
            new String[] {"item_dynamic_top", "layout_item_dynamic_music", "item_dynamic_bottom"},
            new int[] {1, 2, 3},
            new int[] {R.layout.item_dynamic_top,
                R.layout.layout_item_dynamic_music,
                R.layout.item_dynamic_bottom});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 4 is cast to TextView and slot 5 to LinearLayout in the constructor.
        sViewsWithIds.put(R.id.descrTv, 4);
        sViewsWithIds.put(R.id.commentLl, 5);
    }
    // included layouts
    @Nullable
    private final ItemDynamicTopBinding topBinding;
    @Nullable
    private final ItemDynamicBottomBinding bottomBinding;

    public ItemDynamicMusicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemDynamicMusicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 is the observed musicLayout, which arrives as localFieldId 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (cn.v6.dynamic.databinding.LayoutItemDynamicMusicBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.topBinding = (ItemDynamicTopBinding) bindings[1];
        // Registers the top and bottom includes as contained, alongside musicLayout from the
        // parent.
        setContainedBinding(this.topBinding);
        this.bottomBinding = (ItemDynamicBottomBinding) bindings[3];
        setContainedBinding(this.bottomBinding);
        this.rootLl.setTag(null);
        // Clears rootLl's layout tag and records this binding on root.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2; executeBindings clears them all anyway.
                mDirtyFlags = 0x2L;
        }
        topBinding.invalidateAll();
        musicLayout.invalidateAll();
        bottomBinding.invalidateAll();
        // Defers the work to a scheduled executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked under the lock; the children are asked afterwards.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topBinding.hasPendingBindings()) {
            return true;
        }
        if (musicLayout.hasPendingBindings()) {
            return true;
        }
        if (bottomBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id, with nothing stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMusicLayout((cn.v6.dynamic.databinding.LayoutItemDynamicMusicBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMusicLayout(cn.v6.dynamic.databinding.LayoutItemDynamicMusicBinding MusicLayout, int fieldId) {
        // Only BR._all marks this binding dirty.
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
        // The same owner goes to every child.
        topBinding.setLifecycleOwner(lifecycleOwner);
        musicLayout.setLifecycleOwner(lifecycleOwner);
        bottomBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing first preserves invalidations raised while the children execute.
            mDirtyFlags = 0;
        }
        executeBindingsOn(topBinding);
        executeBindingsOn(musicLayout);
        executeBindingsOn(bottomBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): musicLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
