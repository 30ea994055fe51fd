/*
 * Resolves this module's data-binding layouts: given a layout resource id and an inflated root
 * view, it picks the matching binding class and checks the root's tag before building it. Layout
 * ids are first folded to small local indices by INTERNAL_LAYOUT_ID_LOOKUP so the switch can use
 * constants. Tags are strings of the form layout/<name>_0, and InnerLayoutIdLookup maps them back
 * to resource ids. Variable ids map to names through InnerBrLookup. collectDependencies hands back
 * the mappers of other packages for layouts not listed here.
 */
package cn.v6.garnetro.user;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.user.databinding.ActivityFansCardAutoRenewalManagerBindingImpl;
import cn.v6.garnetro.user.databinding.ActivityPrivacySettingsBindingImpl;
import cn.v6.garnetro.user.databinding.DialogFragmentAppDebugBindingImpl;
import cn.v6.garnetro.user.databinding.FansCardRenewalManagerCloseHeadBindingImpl;
import cn.v6.garnetro.user.databinding.FansCardRenewalManagerItemBindingImpl;
import cn.v6.garnetro.user.databinding.FansCardRenewalManagerOpenHeadBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYFANSCARDAUTORENEWALMANAGER = 1;

  private static final int LAYOUT_ACTIVITYPRIVACYSETTINGS = 2;

  private static final int LAYOUT_DIALOGFRAGMENTAPPDEBUG = 3;

  private static final int LAYOUT_FANSCARDRENEWALMANAGERCLOSEHEAD = 4;

  private static final int LAYOUT_FANSCARDRENEWALMANAGERITEM = 5;

  private static final int LAYOUT_FANSCARDRENEWALMANAGEROPENHEAD = 6;

  /**
   * Maps each R.layout id to a local index from 1 to 6; SparseIntArray.get yields 0 for an id that
   * is not stored, which is why 0 is never used as an index.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fans_card_auto_renewal_manager, LAYOUT_ACTIVITYFANSCARDAUTORENEWALMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy_settings, LAYOUT_ACTIVITYPRIVACYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_app_debug, LAYOUT_DIALOGFRAGMENTAPPDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fans_card_renewal_manager_close_head, LAYOUT_FANSCARDRENEWALMANAGERCLOSEHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fans_card_renewal_manager_item, LAYOUT_FANSCARDRENEWALMANAGERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fans_card_renewal_manager_open_head, LAYOUT_FANSCARDRENEWALMANAGEROPENHEAD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a layout from another package is not in the table, gets 0, skips the switch and
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag identifies which layout variant the root came from; a root without one cannot be
      // matched, so this fails with an exception rather than binding the wrong class.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFANSCARDAUTORENEWALMANAGER: {
          // Each case accepts only the exact tag written for its layout; a known layout whose root
          // carries any other tag raises IllegalArgumentException naming the tag it received.
          if ("layout/activity_fans_card_auto_renewal_manager_0".equals(tag)) {
            return new ActivityFansCardAutoRenewalManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fans_card_auto_renewal_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVACYSETTINGS: {
          if ("layout/activity_privacy_settings_0".equals(tag)) {
            return new ActivityPrivacySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTAPPDEBUG: {
          if ("layout/dialog_fragment_app_debug_0".equals(tag)) {
            return new DialogFragmentAppDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_app_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_FANSCARDRENEWALMANAGERCLOSEHEAD: {
          if ("layout/fans_card_renewal_manager_close_head_0".equals(tag)) {
            return new FansCardRenewalManagerCloseHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fans_card_renewal_manager_close_head is invalid. Received: " + tag);
        }
        case  LAYOUT_FANSCARDRENEWALMANAGERITEM: {
          if ("layout/fans_card_renewal_manager_item_0".equals(tag)) {
            return new FansCardRenewalManagerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fans_card_renewal_manager_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FANSCARDRENEWALMANAGEROPENHEAD: {
          if ("layout/fans_card_renewal_manager_open_head_0".equals(tag)) {
            return new FansCardRenewalManagerOpenHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fans_card_renewal_manager_open_head is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Used for layouts whose binding spans several root views; a null or empty array has no first
    // view to read a tag from.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout of this module has a case here, so a known layout with a tagged first view still
      // falls through to null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Reverse lookup from a root tag to its layout resource id; null and unknown tags both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 (_all) is registered, so any other id, including 1, yields null from
    // SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Dependencies the binding framework can consult for layouts and variables defined outside
    // this package; a new list with new mapper instances is built on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.common.base.DataBinderMapperImpl());
    result.add(new com.lib.adapter.DataBinderMapperImpl());
    result.add(new com.lib.adapter.extension.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its table is built only when convertBrIdToString first touches it, by Java's
   * lazy class initialization.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder class for the tag-to-layout-id table, built on the first getLayoutId call; its keys
   * must match the tags checked in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_fans_card_auto_renewal_manager_0", R.layout.activity_fans_card_auto_renewal_manager);
      sKeys.put("layout/activity_privacy_settings_0", R.layout.activity_privacy_settings);
      sKeys.put("layout/dialog_fragment_app_debug_0", R.layout.dialog_fragment_app_debug);
      sKeys.put("layout/fans_card_renewal_manager_close_head_0", R.layout.fans_card_renewal_manager_close_head);
      sKeys.put("layout/fans_card_renewal_manager_item_0", R.layout.fans_card_renewal_manager_item);
      sKeys.put("layout/fans_card_renewal_manager_open_head_0", R.layout.fans_card_renewal_manager_open_head);
    }
  }
}
