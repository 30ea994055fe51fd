/*
 * Concrete binding for the personal forwarded multi-picture item. It maps the inflated tree into
 * seven slots, holds the personal top include, the root and the bottom include itself, and gives
 * the image grid, both text includes and rootLl to the base class. No variables are stored.
 * Invalidation, lifecycle owner and pending checks pass down to the four children, and a
 * dirty-flag bit set records changes reported by the two text includes. executeBindings resets the
 * flags and then runs the children in order.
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

public class ItemDynamicForwardMultipicsPersonalBindingImpl extends ItemDynamicForwardMultipicsPersonalBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayout rootLayout;

  /* flag mapping
      flag 0 (0x1L): expandableLayout
      flag 1 (0x2L): expandableForwardLayout
      flag 2 (0x4L): null
    flag mapping end*/
  private long mDirtyFlags = -1;

  // views
  @Nullable
  private final ItemDynamicTopPersonalBinding topBinding;
  @Nullable
  private final ItemDynamicBottomBinding bottomBinding;

  static {
    // Seven slots: 0 root, 1 rootLl, 2 personal top include, 3 expandableLayout, 4
    // expandableForwardLayout, 5 bottom include, 6 image grid. The count must equal the one passed
    // to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, new String[] {"item_dynamic_top_personal", "expandable_text_item", "item_dynamic_bottom"},
      new int[] {2, 3, 5},
      new int[] {R.layout.item_dynamic_top_personal,
        R.layout.expandable_text_item,
        R.layout.item_dynamic_bottom
    });
    // The forward text include is nested under rootLl at slot 1, while the other text include is
    // directly under the root.
    sIncludes.setIncludes(1, new String[] {"expandable_text_item"},
      new int[] {4},
      new int[] {R.layout.expandable_text_item});
    // Only the image grid is located by id; it goes to slot 6.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.dynamicImagesLayout, 6);
  }

  public ItemDynamicForwardMultipicsPersonalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array is built first, since the private constructor casts each slot into a field.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ItemDynamicForwardMultipicsPersonalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The two observed local fields are expandableLayout (0) and expandableForwardLayout (1);
    // onFieldChange uses the same numbering.
    super(bindingComponent, root, 2
        , (cn.v6.dynamic.widgets.NineGridLayout) bindings[6]
        , (cn.v6.dynamic.databinding.ExpandableTextItemBinding) bindings[4]
        , (cn.v6.dynamic.databinding.ExpandableTextItemBinding) bindings[3]
        , (android.widget.LinearLayout) bindings[1]
        );
    this.topBinding = (cn.v6.dynamic.databinding.ItemDynamicTopPersonalBinding) bindings[2];
    this.setContainedBinding(this.topBinding);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the tag the layout put on the root view, then on rootLl; setRootTag afterwards
    // associates root with this binding.
    this.rootLayout.setTag(null);
    this.bottomBinding = (cn.v6.dynamic.databinding.ItemDynamicBottomBinding) bindings[5];
    this.setContainedBinding(this.bottomBinding);
    this.rootLl.setTag(null);
    setRootTag(root);
    // Triggers the initial bind, since nothing else marks this binding dirty when no variables
    // exist.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets only bit 0x4, the full-invalidation flag. The -1 initial value also counts as dirty
      // before the first execution.
      mDirtyFlags = 0x4L;
    }
    topBinding.invalidateAll();
    expandableLayout.invalidateAll();
    expandableForwardLayout.invalidateAll();
    bottomBinding.invalidateAll();
    // Called after every child is invalidated, so one scheduled pass covers the parent and all
    // four children.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Stops as soon as its own flags are non-zero. Otherwise it asks the children in order and
      // returns true on the first one with pending work.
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
    if (expandableForwardLayout.hasPendingBindings()) {
      return true;
    }
    if (bottomBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Ignores the value and returns true for any variableId; nothing is kept.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    topBinding.setLifecycleOwner(lifecycleOwner);
    expandableLayout.setLifecycleOwner(lifecycleOwner);
    expandableForwardLayout.setLifecycleOwner(lifecycleOwner);
    bottomBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 goes to the expandableLayout handler and 1 to the forward one. Each handler
    // sets its bit, 0x1 or 0x2, only for fieldId BR._all and returns true. Anything else returns
    // false with the flags untouched.
    switch (localFieldId) {
        case 0 :
            return onChangeExpandableLayout((cn.v6.dynamic.databinding.ExpandableTextItemBinding) object, fieldId);
        case 1 :
            return onChangeExpandableForwardLayout((cn.v6.dynamic.databinding.ExpandableTextItemBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeExpandableLayout(cn.v6.dynamic.databinding.ExpandableTextItemBinding ExpandableLayout, int fieldId) {
    if (fieldId == BR._all) {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeExpandableForwardLayout(cn.v6.dynamic.databinding.ExpandableTextItemBinding ExpandableForwardLayout, int fieldId) {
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
    synchronized(this) {
      // Reset happens first, so a bit set while the children execute survives into the next pass.
      mDirtyFlags = 0;
    }
    // Runs children top, expandableLayout, expandableForwardLayout, bottom; no view of this layout
    // is set here.
    executeBindingsOn(topBinding);
    executeBindingsOn(expandableLayout);
    executeBindingsOn(expandableForwardLayout);
    executeBindingsOn(bottomBinding);
  }
}
