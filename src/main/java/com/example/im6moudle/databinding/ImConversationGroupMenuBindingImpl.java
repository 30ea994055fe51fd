/*
 * Builds the conversation group menu binding: the public constructor has ViewDataBinding walk the
 * root and place nine id-tagged views into a ten-slot array, and the private constructor casts
 * slots 1 to 9 into the parent's fields and keeps slot 0, the root LinearLayout, for itself. No
 * data is bound, so the only state is a dirty flag that invalidateAll sets to 1 and
 * executeBindings resets to 0 under this object's lock.
 */
package com.example.im6moudle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.common.base.image.V6ImageView;

import com.example.im6moudle.R;

public class ImConversationGroupMenuBindingImpl extends ImConversationGroupMenuBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 9 follow the id order here and must match the indexes cast in the private
        // constructor.
        sViewsWithIds.put(R.id.announcement_red_dot, 1);
        sViewsWithIds.put(R.id.announcement_wrap, 2);
        sViewsWithIds.put(R.id.game, 3);
        sViewsWithIds.put(R.id.game_title, 4);
        sViewsWithIds.put(R.id.game_wrap, 5);
        sViewsWithIds.put(R.id.sign_in, 6);
        sViewsWithIds.put(R.id.sign_in_title, 7);
        sViewsWithIds.put(R.id.sign_in_wrap, 8);
        sViewsWithIds.put(R.id.welfare_wrap, 9);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ImConversationGroupMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 covers slot 0 for the root plus nine ids; null is passed because the layout has no
        // includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private ImConversationGroupMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The game slot is cast to V6ImageView and sign-in to ImageView; a view of another class
        // at those ids would throw ClassCastException here.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (View) bindings[2]
            , (V6ImageView) bindings[3]
            , (TextView) bindings[4]
            , (View) bindings[5]
            , (ImageView) bindings[6]
            , (TextView) bindings[7]
            , (View) bindings[8]
            , (View) bindings[9]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requested last, after every field is assigned, so the rebind never sees an unset field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so every id is ignored and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the parent is given 0 local fields, so this
        // always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
