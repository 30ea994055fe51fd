/*
 * Builds the setting dialog binding: the public constructor has ViewDataBinding collect the five
 * id-tagged views of the root into an array, and the private constructor casts slots 1 to 5 into
 * the parent's fields, two of them into the custom grid classes. The only state is a dirty flag
 * that invalidateAll sets and executeBindings clears under this object's lock.
 */
package com.enjoy.bulletchat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.enjoy.bulletchat.R;

/**
 * Bindings array layout, 6 slots: 0 is the root, 1 rvSelectWord, 2 rvWordLibrary, 3 tvSave, 4 tvSelectTitle, 5 tvSwitch.
 * Nothing is bound, so a rebind only clears the dirty flag.
 */
public class FragmentDialogFastSpeakSettingBindingImpl extends FragmentDialogFastSpeakSettingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rv_select_word, 1);
    sViewsWithIds.put(R.id.rv_word_library, 2);
    sViewsWithIds.put(R.id.tv_save, 3);
    sViewsWithIds.put(R.id.tv_select_title, 4);
    sViewsWithIds.put(R.id.tv_switch, 5);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentDialogFastSpeakSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 6 must be at least one more than the highest slot in sViewsWithIds, since slot 0 holds
    // the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentDialogFastSpeakSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view class the layout declares at that id; the two grid slots take
    // the custom classes, so the layout and these casts change together.
    super(bindingComponent, root, 0
        , (cn.v6.chat.view.FastSpeakSelectedGridLayout) bindings[1]
        , (cn.v6.chat.view.FastSpeakLibraryGridLayout) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // requestRebind defers executeBindings to a later frame rather than running it now, so
    // hasPendingBindings reports true until then.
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
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
