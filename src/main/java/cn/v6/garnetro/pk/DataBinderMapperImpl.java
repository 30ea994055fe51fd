/*
 * Maps layouts and binding ids for a module that declares none of its own. The layout-tag table is
 * empty, so getLayoutId returns 0 for every tag and both getDataBinder overloads return null. The
 * binding-id table holds only id 0. collectDependencies lists the four mappers that hold the
 * actual layouts.
 */
package cn.v6.garnetro.pk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray layoutsRequiringTag;

  static  {
    // With this table empty, get returns 0 for every layout id, so the tag checks in getDataBinder
    // never throw.
    layoutsRequiringTag = new SparseIntArray(0);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.common.base.DataBinderMapperImpl());
    result.add(new com.lib.adapter.DataBinderMapperImpl());
    result.add(new com.lib.adapter.extension.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int mLocalId) {
    // Only id 0 maps to a name; any other id returns null from the SparseArray.
    return InnerBrLookup.sKeys.get(mLocalId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mBindingComponent, View view,
      int layoutId) {
    int tagId = layoutsRequiringTag.get(layoutId);
    if (tagId > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A tag absent from the map yields null, which is turned into 0 instead of being unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mBindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int tagId = layoutsRequiringTag.get(layoutId);
    if (tagId > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
