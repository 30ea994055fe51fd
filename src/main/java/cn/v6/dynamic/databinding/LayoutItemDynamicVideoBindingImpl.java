/*
 * Maps the video block layout into its base class fields: one included expandable text binding and
 * six id-bearing views. The constructor builds an eight-slot array, registers the include as
 * contained, tags the root and invalidates. invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each handle this binding's own flag and then pass on to the include.
 */
package cn.v6.dynamic.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.v6.dynamic.R;

/**
 * Bindings array layout, 8 slots: 0 is the root, 1 the expandable_text_item include, 2 videoFl, 3 tv_smallvideo, 4 imageView, 5 palyerIv, 6 iv_mute, 7 rewardVideoView.
 * Nothing is bound, so a rebind only clears the dirty flag and runs the included bindings.
 */
public class LayoutItemDynamicVideoBindingImpl extends LayoutItemDynamicVideoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The include sits in slot 1 under the root in slot 0, and the id table below fills slots 2 to
    // 7, so the size is 8.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, new String[] {"expandable_text_item"},
        new int[] {1},
        new int[] {R.layout.expandable_text_item});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.videoFl, 2);
    sViewsWithIds.put(R.id.tv_smallvideo, 3);
    sViewsWithIds.put(R.id.imageView, 4);
    sViewsWithIds.put(R.id.palyerIv, 5);
    sViewsWithIds.put(R.id.iv_mute, 6);
    sViewsWithIds.put(R.id.rewardVideoView, 7);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public LayoutItemDynamicVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private LayoutItemDynamicVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field matches flag 0 for expandableForwardLayout. The slots are cast in the base
    // constructor's parameter order, so slot 2 ends up as the last argument.
    super(bindingComponent, root, 1
        , (cn.v6.dynamic.databinding.ExpandableTextItemBinding) bindings[1]
        , (com.common.base.image.V6ImageView) bindings[4]
        , (android.widget.ImageView) bindings[6]
        , (com.common.base.image.V6ImageView) bindings[5]
        , (cn.v6.dynamic.ui.DynamicRewardVideoView) bindings[7]
        , (android.view.TextureView) bindings[3]
        , (android.widget.FrameLayout) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Once contained, the include routes its rebind requests through this binding.
    setContainedBinding(this.expandableForwardLayout);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is bit 1, because bit 0 belongs to expandableForwardLayout in the mapping below.
        mDirtyFlags = 0x2L;
    }
    expandableForwardLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The include is asked only when this binding's own flags are clear.
    if (expandableForwardLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The include must share the owner so that its rebinds follow the same lifecycle.
    expandableForwardLayout.setLifecycleOwner(lifecycleOwner);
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
      // The flags are cleared before the include runs, so an invalidate arriving meanwhile is kept
      // for the next pass.
      mDirtyFlags = 0;
    }
    executeBindingsOn(expandableForwardLayout);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): expandableForwardLayout
      flag 1 (0x2L): null
  flag mapping end*/
}
