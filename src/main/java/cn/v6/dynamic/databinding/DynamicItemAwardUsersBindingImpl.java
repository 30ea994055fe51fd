/*
 * Concrete binding for dynamic_item_award_users. It locates the root RelativeLayout and the four
 * views that have ids, hands them to the base class, and then has nothing to bind, since it
 * observes no values and takes no variables. Constructing it marks the binding dirty and requests
 * a rebind, and that rebind's executeBindings only clears the flag.
 */
package cn.v6.dynamic.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.R;

public class DynamicItemAwardUsersBindingImpl extends DynamicItemAwardUsersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ids map to slots 1 to 4; slot 0 is the root, found by its binding tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.portrait, 1);
        sViewsWithIds.put(R.id.titleTv, 2);
        sViewsWithIds.put(R.id.ridTv, 3);
        sViewsWithIds.put(R.id.wealthIv, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public DynamicItemAwardUsersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DynamicItemAwardUsersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the base's alphabetical order, not slot order, so slot 3 (ridTv) comes
        // before slot 2 (titleTv).
        super(bindingComponent, root, 0
                , (com.common.base.image.V6ImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.ImageView) bindings[4]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's binding tag once lookup is done.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Reports true for any id, though nothing is stored.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No values are observed, so nothing here requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions exist, so clearing the flag is the whole pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
