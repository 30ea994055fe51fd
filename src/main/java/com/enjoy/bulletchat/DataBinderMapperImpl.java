/*
 * Maps this module's three data-binding layouts to their binding classes. getDataBinder turns a
 * layout resource id into a local code through layoutIdToCode, checks the root view's tag against
 * that layout's expected tag and builds the binding. getLayoutId goes the other way, from a tag to
 * the resource id, and collectDependencies names the base adapters' mapper and the com.common.base
 * mapper.
 */
package com.enjoy.bulletchat;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.enjoy.bulletchat.databinding.FastSpeakWordSelectedItemBindingImpl;
import com.enjoy.bulletchat.databinding.FragmentDialogAddCustomFastSpeakBindingImpl;
import com.enjoy.bulletchat.databinding.FragmentDialogFastSpeakSettingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binding mapper of the chat module: its three binding layouts, each found by the tag on its root.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Unknown layout ids read as 0 from the SparseIntArray, and the check below treats 0 as a layout
   * this module does not own.
   */
  private static final SparseIntArray layoutIdToCode = new SparseIntArray(3);

  static {
    layoutIdToCode.put(R.layout.fast_speak_word_selected_item, 1);
    layoutIdToCode.put(R.layout.fragment_dialog_add_custom_fast_speak, 2);
    layoutIdToCode.put(R.layout.fragment_dialog_fast_speak_setting, 3);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIdToCode.get(layoutId);
    if (localizedLayoutId > 0) {
      // A known layout inflated without its binding tag cannot be bound, so it throws; a tag that
      // names a different layout throws IllegalArgumentException.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
      case 1:
        if ("layout/fast_speak_word_selected_item_0".equals(tag)) {
          return new FastSpeakWordSelectedItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fast_speak_word_selected_item is invalid. Received: " + tag);
      case 2:
        if ("layout/fragment_dialog_add_custom_fast_speak_0".equals(tag)) {
          return new FragmentDialogAddCustomFastSpeakBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dialog_add_custom_fast_speak is invalid. Received: " + tag);
      case 3:
        if ("layout/fragment_dialog_fast_speak_setting_0".equals(tag)) {
          return new FragmentDialogFastSpeakSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dialog_fast_speak_setting is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of the three layouts has several root views, so the array form returns null whatever it
    // is passed.
    if (views == null || views.length == 0) {
      return null;
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag yields 0, meaning no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name, _all; any other id returns null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.common.base.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      // Keys are the same tag strings that getDataBinder checks, _0 suffix included, so both
      // lookups must change together.
      sKeys.put("layout/fast_speak_word_selected_item_0", R.layout.fast_speak_word_selected_item);
      sKeys.put("layout/fragment_dialog_add_custom_fast_speak_0", R.layout.fragment_dialog_add_custom_fast_speak);
      sKeys.put("layout/fragment_dialog_fast_speak_setting_0", R.layout.fragment_dialog_fast_speak_setting);
    }
  }
}
