/*
 * Connects the activity_send_dynamic views to a SendDynamicViewModel. The location text is bound
 * both ways to the model's location LiveData, and the reward view's visibility follows
 * showReward(). setViewmodel, the LiveData callback and invalidateAll each record a bit in
 * mDirtyFlags and request a rebind. executeBindings then snapshots and clears those bits and
 * updates only the views they touch. Text typed into the location view flows back through an
 * inverse listener that writes the model's LiveData, and that write marks the location bit dirty
 * again.
 */
package cn.v6.dynamic.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.v6.dynamic.BR;
import cn.v6.dynamic.R;
import cn.v6.dynamic.richtext.CustomNestedScrollView;
import cn.v6.dynamic.richtext.RichEditText;
import cn.v6.dynamic.ui.DynamicVideoLayout;
import cn.v6.dynamic.viewmodel.SendDynamicViewModel;
import cn.v6.dynamic.widgets.RewardConfigView;

import com.selnoro.ExpressionKeyboard;
import com.lib.adapter.extension.dragSwipeDismiss.DragAndSwipeRecyclerView;

public class ActivitySendDynamicBindingImpl extends ActivitySendDynamicBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 3 to 19 are found by id,
        // while slots 0 to 2 (parentLayout, rewardConfig, atvLocation) are found by their binding
        // tags and so need no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.actColse, 3);
        sViewsWithIds.put(R.id.actTitle, 4);
        sViewsWithIds.put(R.id.actPublish, 5);
        sViewsWithIds.put(R.id.v_line, 6);
        sViewsWithIds.put(R.id.mHotTaskRemind, 7);
        sViewsWithIds.put(R.id.mHotTaskDetail, 8);
        sViewsWithIds.put(R.id.nsv_scroll, 9);
        sViewsWithIds.put(R.id.mEditTextContent, 10);
        sViewsWithIds.put(R.id.mVideoLayout, 11);
        sViewsWithIds.put(R.id.mRecyclerView, 12);
        sViewsWithIds.put(R.id.expression_layout, 13);
        sViewsWithIds.put(R.id.expressionRl, 14);
        sViewsWithIds.put(R.id.mKeyboardAndExpressView, 15);
        sViewsWithIds.put(R.id.actRemind, 16);
        sViewsWithIds.put(R.id.shareLl, 17);
        sViewsWithIds.put(R.id.checkbox, 18);
        sViewsWithIds.put(R.id.mExpressionKeyboard, 19);
    }

    /**
     * Two-way path for the location text: it runs when the view's text changes and copies that
     * text into viewmodel.location. If the model or its location LiveData is null, the edit is
     * dropped and nothing is thrown.
     */
    private InverseBindingListener atvLocationandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.location.getValue()
            //         is viewmodel.location.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(atvLocation);
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel
            SendDynamicViewModel viewmodel = mViewmodel;


            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                // viewmodel.location != null
                boolean viewmodelLocationJavaLangObjectNull = false;
                // viewmodel.location
                androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelLocation = viewmodel.getLocation();

                viewmodelLocationJavaLangObjectNull = (viewmodelLocation) != (null);
                if (viewmodelLocationJavaLangObjectNull) {

                    // LiveData.setValue must run on the main thread, which holds here because text
                    // watchers fire on the UI thread.
                    viewmodelLocation.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * 20 is the slot count, indices 0 to 19: the highest index in sViewsWithIds plus one.
     */
    public ActivitySendDynamicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    /**
     * Each slot is cast to the type the base constructor expects, in its alphabetical order; for
     * example slot 2 becomes atvLocation and slot 0 the root parentLayout. The 1 passed up is the
     * count of observed values, which is only viewmodel.location.
     */
    private ActivitySendDynamicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (CheckBox) bindings[18]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
                , (RelativeLayout) bindings[14]
                , (RichEditText) bindings[10]
                , (ExpressionKeyboard) bindings[19]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
                , (DragAndSwipeRecyclerView) bindings[12]
                , (DynamicVideoLayout) bindings[11]
                , (CustomNestedScrollView) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (RewardConfigView) bindings[1]
                , (LinearLayout) bindings[17]
                , (View) bindings[6]
        );
        // Clears the binding tags that were used to find these three views.
        this.atvLocation.setTag(null);
        this.parentLayout.setTag(null);
        this.rewardConfig.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 0x4 alone passes every mask in executeBindings (0x7,
            // 0x6 and 0x4), so this one bit forces every update, including the text watcher
            // install.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set means executeBindings has work left.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewmodel id is accepted; any other id returns false, telling the caller this
        // layout has no such variable.
        if (BR.viewmodel == variableId) {
            setViewmodel((SendDynamicViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable SendDynamicViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized (this) {
            // Bit 0x2 makes the next pass re-read showReward() and re-register the location
            // LiveData, since a new model brings its own LiveData.
            mDirtyFlags |= 0x2L;
        }
        // Lets observers of this binding's viewmodel property react; requestRebind schedules
        // executeBindings instead of running it here.
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the location LiveData registered in executeBindings, the only observed
        // value here.
        switch (localFieldId) {
            case 0:
                return onChangeViewmodelLocation((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewmodelLocation(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelLocation, int fieldId) {
        // Only the whole-object id marks bit 0x1; any other id returns false and requests no
        // rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change that arrives while views update sets
            // fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelLocationGetValue = null;
        // Stays 0 when the model is null; 0 equals View.VISIBLE, so without a model the reward
        // view is shown.
        int viewmodelShowReward = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelLocation = null;
        cn.v6.dynamic.viewmodel.SendDynamicViewModel viewmodel = mViewmodel;

        // 0x7 covers all three bits, so the location is re-read on any change. A pure LiveData
        // update (0x1) skips the showReward() read because 0x1 & 0x6 is 0.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.showReward()
                    viewmodelShowReward = viewmodel.showReward();
                }
            }

            if (viewmodel != null) {
                // read viewmodel.location
                viewmodelLocation = viewmodel.getLocation();
            }

            // Re-registering on every pass moves observation to the current model's LiveData; with
            // a null model, null is passed.
            updateLiveDataRegistration(0, viewmodelLocation);


            if (viewmodelLocation != null) {
                // read viewmodel.location.getValue()
                viewmodelLocationGetValue = viewmodelLocation.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any dirty bit, so a new model and a LiveData update both refresh the
            // location text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.atvLocation, viewmodelLocationGetValue);
        }
        // Only the full-invalidate bit installs the watcher, so it is added on invalidateAll and
        // not on each model or value change. The three null callbacks leave only the inverse
        // listener active.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.atvLocation, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, atvLocationandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // showReward() is not observed, so a change in its result shows only after
            // setViewmodel or invalidateAll.
            this.rewardConfig.setVisibility(viewmodelShowReward);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.location
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
    flag mapping end*/
}
