/*
 * Maps layout resource ids and view tags to the generated binding classes for three layouts of
 * this module. A layout id is first translated through a static table to a small local constant.
 * The root view's tag must then equal the expected tag string before the matching binding is
 * built. Reverse lookups turn tags into layout ids and binding ids into names, and eleven mappers
 * from other modules are listed for the data binding framework to consult as well.
 */
package cn.v6.garnetro;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.databinding.DialogFragmentV6H5RechargeBindingImpl;
import cn.v6.garnetro.databinding.FragmentFansAutoRenewalDialogBindingImpl;
import cn.v6.garnetro.databinding.ItemShopUserInfoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_DIALOGFRAGMENTV6H5RECHARGE = 1;

  private static final int LAYOUT_FRAGMENTFANSAUTORENEWALDIALOG = 2;

  private static final int LAYOUT_ITEMSHOPUSERINFO = 3;

  /**
   * Layout resource id to local constant. The capacity of three matches the three entries put in
   * the static block, and absent keys read back as 0, which no local constant uses.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    layoutIds.put(R.layout.dialog_fragment_v6_h5_recharge, LAYOUT_DIALOGFRAGMENTV6H5RECHARGE);
    layoutIds.put(R.layout.fragment_fans_auto_renewal_dialog, LAYOUT_FRAGMENTFANSAUTORENEWALDIALOG);
    layoutIds.put(R.layout.item_shop_user_info, LAYOUT_ITEMSHOPUSERINFO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that is not one of these three layouts yields 0, skips the whole block and ends in
    // null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout, a view without a tag is an error rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGFRAGMENTV6H5RECHARGE: {
          // Each layout accepts exactly one tag string; any other tag throws, with the received
          // tag in the message.
          if("layout/dialog_fragment_v6_h5_recharge_0".equals(tag)) {
            return new DialogFragmentV6H5RechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_v6_h5_recharge is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFANSAUTORENEWALDIALOG: {
          if("layout/fragment_fans_auto_renewal_dialog_0".equals(tag)) {
            return new FragmentFansAutoRenewalDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fans_auto_renewal_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHOPUSERINFO: {
          if("layout/item_shop_user_info_0".equals(tag)) {
            return new ItemShopUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_shop_user_info is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked, and no case builds a binding here, so every path that
    // does not throw returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both map to 0; for example "layout/item_shop_user_info_0" yields
    // R.layout.item_shop_user_info.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0 and 1, since SparseArray.get gives null for missing
    // keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 11 equals the number of mappers added below. The framework searches these
    // other modules' mappers as well as this one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.v6.dynamic.DataBinderMapperImpl());
    result.add(new cn.v6.garnetro.pk.DataBinderMapperImpl());
    result.add(new cn.v6.garnetro.share.DataBinderMapperImpl());
    result.add(new cn.v6.garnetro.user.DataBinderMapperImpl());
    result.add(new com.common.base.DataBinderMapperImpl());
    result.add(new com.enjoy.bulletchat.DataBinderMapperImpl());
    result.add(new com.example.im6moudle.DataBinderMapperImpl());
    result.add(new com.lib.adapter.DataBinderMapperImpl());
    result.add(new com.lib.adapter.extension.DataBinderMapperImpl());
    result.add(new io.rong.imkit.DataBinderMapperImpl());
    return result;
  }

  /**
   * Reverse of the constants in BR, with 0 as _all and 1 as viewmodel. As a nested class, it is
   * loaded only on first use.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewmodel");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder(View): each tag string accepted there maps back to
   * its layout resource id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/dialog_fragment_v6_h5_recharge_0", R.layout.dialog_fragment_v6_h5_recharge);
      sKeys.put("layout/fragment_fans_auto_renewal_dialog_0", R.layout.fragment_fans_auto_renewal_dialog);
      sKeys.put("layout/item_shop_user_info_0", R.layout.item_shop_user_info);
    }
  }
}
