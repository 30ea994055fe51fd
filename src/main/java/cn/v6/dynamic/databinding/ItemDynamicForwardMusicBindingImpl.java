/*
 * Concrete binding for the forwarded music item. It maps the inflated tree into eight slots, keeps
 * the root, top include and bottom include privately, and hands the text views, comment row, music
 * include and rootLl to the base class. No variables are stored. Invalidation, lifecycle owner and
 * pending checks are forwarded to the three children. A two-bit dirty set records changes reported
 * by the music include, and executeBindings clears it before running the children in order.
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

public class ItemDynamicForwardMusicBindingImpl extends ItemDynamicForwardMusicBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayout rootLayout;

  /* flag mapping
      flag 0 (0x1L): musicLayout
      flag 1 (0x2L): null
    flag mapping end*/
  private long mDirtyFlags = -1;

  // views
  @Nullable
  private final ItemDynamicTopBinding topBinding;
  @Nullable
  private final ItemDynamicBottomBinding bottomBinding;

  static {
    // Slots: 0 root, 1 rootLl, 2 top include, 3 music include, 4 bottom include, 5 descrTv, 6
    // forwardTv, 7 commentLl. The size 8 must match the count passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, new String[] {"item_dynamic_top", "item_dynamic_bottom"},
      new int[] {2, 4},
      new int[] {R.layout.item_dynamic_top,
        R.layout.item_dynamic_bottom
    });
    // The music include is nested under rootLl at slot 1, while top and bottom are direct includes
    // of the root.
    sIncludes.setIncludes(1, new String[] {"layout_item_dynamic_music"},
      new int[] {3},
      new int[] {R.layout.layout_item_dynamic_music});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.descrTv, 5);
    sViewsWithIds.put(R.id.forwardTv, 6);
    sViewsWithIds.put(R.id.commentLl, 7);
  }

  public ItemDynamicForwardMusicBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills all eight slots before the private constructor reads them.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ItemDynamicForwardMusicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Only one field is observed: local field 0 is musicLayout, the single case handled in
    // onFieldChange.
    super(bindingComponent, root, 1
        , (android.widget.LinearLayout) bindings[7]
        , (cn.v6.dynamic.richtext.RichTextView) bindings[5]
        , (cn.v6.dynamic.richtext.RichTextView) bindings[6]
        , (cn.v6.dynamic.databinding.LayoutItemDynamicMusicBinding) bindings[3]
        , (android.widget.LinearLayout) bindings[1]
        );
    this.topBinding = (cn.v6.dynamic.databinding.ItemDynamicTopBinding) bindings[2];
    this.setContainedBinding(this.topBinding);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the tags from the root and rootLl; setRootTag then associates root with this binding.
    this.rootLayout.setTag(null);
    this.bottomBinding = (cn.v6.dynamic.databinding.ItemDynamicBottomBinding) bindings[4];
    this.setContainedBinding(this.bottomBinding);
    this.rootLl.setTag(null);
    setRootTag(root);
    // Starts the first bind pass for the three children.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 is the full-invalidation flag here, because bit 0x1 belongs to musicLayout. The
      // starting value of -1 also counts as dirty.
      mDirtyFlags = 0x2L;
    }
    topBinding.invalidateAll();
    musicLayout.invalidateAll();
    bottomBinding.invalidateAll();
    // Requested last, so the scheduled pass sees the parent and every child invalidated.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // This binding's own flags are checked first; after that, top, music and bottom are asked in
      // order, and the first with pending work makes this return true.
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
    // Returns true for every variableId and keeps nothing.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    topBinding.setLifecycleOwner(lifecycleOwner);
    musicLayout.setLifecycleOwner(lifecycleOwner);
    bottomBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0 is handled. Any other id returns false without changing the flags.
    switch (localFieldId) {
        case 0 :
            return onChangeMusicLayout((cn.v6.dynamic.databinding.LayoutItemDynamicMusicBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeMusicLayout(cn.v6.dynamic.databinding.LayoutItemDynamicMusicBinding MusicLayout, int fieldId) {
    // A BR._all change from the music include moves mDirtyFlags from 0 to 0x1 and returns true.
    // Any other fieldId returns false.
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
      // Clearing comes first, so a change raised while the children run sets a bit that lasts into
      // the next pass.
      mDirtyFlags = 0;
    }
    // Order is top, music, bottom; this method changes no view directly.
    executeBindingsOn(topBinding);
    executeBindingsOn(musicLayout);
    executeBindingsOn(bottomBinding);
  }
}
