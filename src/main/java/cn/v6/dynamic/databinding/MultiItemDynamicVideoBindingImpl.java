/*
 * Concrete binding for multi_item_dynamic_video. It nests three child bindings taken from the
 * layout's include tags: the top item, videoLl and the bottom item. It defines no variables of its
 * own, and its only observed field is videoLl, whose _all changes set dirty bit 0x1.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each call through to
 * all three children in the same order (top, video, bottom), so work on this binding covers the
 * whole item.
 */
package cn.v6.dynamic.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.v6.dynamic.BR;
import cn.v6.dynamic.R;

public class MultiItemDynamicVideoBindingImpl extends MultiItemDynamicVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The five slots are the root, the three includes and commentLl. setIncludes on slot 0
        // declares that the root holds the named layouts at slots 1, 2 and 3, and commentLl
        // receives slot 4 through its id.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"multi_item_dynamic_top", "layout_item_dynamic_video", "item_dynamic_bottom"},
            new int[] {1, 2, 3},
            new int[] {R.layout.multi_item_dynamic_top,
                R.layout.layout_item_dynamic_video,
                R.layout.item_dynamic_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.commentLl, 4);
    }
    @Nullable
    private final cn.v6.dynamic.databinding.MultiItemDynamicTopBinding mboundView1;
    @Nullable
    private final cn.v6.dynamic.databinding.ItemDynamicBottomBinding mboundView3;

    public MultiItemDynamicVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 here must match the slot count declared for sIncludes above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MultiItemDynamicVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 sizes the observed-field table for videoLl, which onFieldChange
        // handles as field 0.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[0]
            , (cn.v6.dynamic.databinding.LayoutItemDynamicVideoBinding) bindings[2]
            );
        // The top and bottom bindings have no public field in the parent class, so they are kept
        // here and registered as contained bindings, as videoLl is in the parent constructor.
        this.mboundView1 = (cn.v6.dynamic.databinding.MultiItemDynamicTopBinding) bindings[1];
        setContainedBinding(this.mboundView1);
        this.mboundView3 = (cn.v6.dynamic.databinding.ItemDynamicBottomBinding) bindings[3];
        setContainedBinding(this.mboundView3);
        this.rootLl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit, sitting above videoLl's bit. The children are
                // invalidated before requestRebind so that their flags are already set when the
                // pass runs.
                mDirtyFlags = 0x2L;
        }
        mboundView1.invalidateAll();
        videoLl.invalidateAll();
        mboundView3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked after this binding's own flag, so pending work in any child
        // still makes the whole item report pending.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (videoLl.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Every child gets the same owner as this binding, so the whole item shares one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        videoLl.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVideoLl((cn.v6.dynamic.databinding.LayoutItemDynamicVideoBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVideoLl(cn.v6.dynamic.databinding.LayoutItemDynamicVideoBinding VideoLl, int fieldId) {
        // Only BR._all marks this binding dirty. Any other field id returns false, and the change
        // is ignored here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The own flag is cleared under the lock first, and then each child's pending bindings
            // run in the order top, video, bottom.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView1);
        executeBindingsOn(videoLl);
        executeBindingsOn(mboundView3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): videoLl
    flag mapping end*/
}
