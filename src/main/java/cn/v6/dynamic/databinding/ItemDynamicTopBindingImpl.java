/*
 * Builds the feed header binding from a tree that has no includes and no bound expressions.
 * mapBindings places the root at slot 0 and the nine id-bearing views at slots 1 to 9. The
 * constructor casts those slots into the parent's fields and marks everything dirty. A pass then
 * only clears the single dirty bit, and no view is changed.
 */
package cn.v6.dynamic.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.R;

/**
 * Bindings array layout, 10 slots: 0 is the root, 1 portrait, 2 nickName, 3 livingIv, 4 rankIv, 5 attentionTv, 6 topIv, 7 moreIv, 8 timeTv, 9 tagsLl.
 * Nothing is bound, so a rebind only clears the dirty flag and runs the included bindings.
 */
public class ItemDynamicTopBindingImpl extends ItemDynamicTopBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Nothing is included, so the slots are just the root plus the views listed below.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The slot numbers here decide which array index the constructor reads for each field.
    sViewsWithIds.put(R.id.portrait, 1);
    sViewsWithIds.put(R.id.nickName, 2);
    sViewsWithIds.put(R.id.livingIv, 3);
    sViewsWithIds.put(R.id.rankIv, 4);
    sViewsWithIds.put(R.id.attentionTv, 5);
    sViewsWithIds.put(R.id.topIv, 6);
    sViewsWithIds.put(R.id.moreIv, 7);
    sViewsWithIds.put(R.id.timeTv, 8);
    sViewsWithIds.put(R.id.tagsLl, 9);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemDynamicTopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ItemDynamicTopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast reads the slot recorded above. For example, attentionTv is put at 5, so the first
    // view argument is bindings[5], and topIv at 6 is the last.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[2]
        , (com.common.base.image.V6ImageView) bindings[1]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (android.widget.ImageView) bindings[6]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's marker tag before setRootTag stores this binding there for later bind
    // lookups.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the dirty flag so one pass runs after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag. The field starts at all ones, so the binding is already dirty
        // before the constructor runs.
        mDirtyFlags = 0x1L;
    }
    // Asks the data binding machinery to run executeBindings on a later pass.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // The lock matches the writes in invalidateAll and executeBindings. With no includes, the
        // flag is the whole answer.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any variable id without keeping the value.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because no observable fields are tracked.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No expressions to evaluate, so a pass only marks the binding clean.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
