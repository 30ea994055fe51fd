/*
 * Turns a layout resource id plus its inflated root view into the matching binding class for seven
 * layouts of this module. getDataBinder first converts the resource id to a small local number
 * through layoutIds, then checks the root's tag string before building the Impl class; getLayoutId
 * runs the reverse lookup from tag to resource id. Ids this mapper does not know yield null or 0,
 * and collectDependencies names another mapper that the data binding library also consults.
 */
package com.example.im6moudle;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.im6moudle.databinding.ActivityIMGroupAnnouncementBindingImpl;
import com.example.im6moudle.databinding.FragmentPublishAnnouncementDialogBindingImpl;
import com.example.im6moudle.databinding.ImConversationGroupMenuBindingImpl;
import com.example.im6moudle.databinding.ItemAnchorDailySummaryBindingImpl;
import com.example.im6moudle.databinding.ItemAnnouncementMsgBindingImpl;
import com.example.im6moudle.databinding.ItemSummaryUserBindingImpl;
import com.example.im6moudle.databinding.ItemDailySummaryUsersFooterBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, which
   * getDataBinder treats as unknown.
   */
  private static final int LAYOUT_ACTIVITYIMGROUPANNOUNCEMENT = 1;

  private static final int LAYOUT_FRAGMENTPUBLISHANNOUNCEMENTDIALOG = 2;

  private static final int LAYOUT_IMCONVERSATIONGROUPMENU = 3;

  private static final int LAYOUT_ITEMANCHORDAILYSUMMARY = 4;

  private static final int LAYOUT_ITEMANNOUNCEMENTMSG = 5;

  private static final int LAYOUT_ITEMSUMMARYUSER = 6;

  private static final int LAYOUT_ITEMDAILYSUMMARYUSERSFOOTER = 7;

  /**
   * Keyed by R.layout id with the local number as value; the capacity 7 matches the seven puts
   * below.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(7);

  static {
    layoutIds.put(R.layout.activity_i_m_group_announcement, LAYOUT_ACTIVITYIMGROUPANNOUNCEMENT);
    layoutIds.put(R.layout.fragment_publish_announcement_dialog, LAYOUT_FRAGMENTPUBLISHANNOUNCEMENTDIALOG);
    layoutIds.put(R.layout.im_conversation_group_menu, LAYOUT_IMCONVERSATIONGROUPMENU);
    layoutIds.put(R.layout.item_anchor_daily_summary, LAYOUT_ITEMANCHORDAILYSUMMARY);
    layoutIds.put(R.layout.item_announcement_msg, LAYOUT_ITEMANNOUNCEMENTMSG);
    layoutIds.put(R.layout.item_summary_user, LAYOUT_ITEMSUMMARYUSER);
    layoutIds.put(R.layout.item_daily_summary_users_footer, LAYOUT_ITEMDAILYSUMMARYUSERSFOOTER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id from another module is absent, so get returns 0, the if is skipped and
    // the method returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so an untagged view from another layout still just
      // yields null.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag cannot be matched to a binding, so this fails with
        // an exception instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYIMGROUPANNOUNCEMENT: {
          // Each tag is the layout name plus _0; calling equals on the literal means a tag of
          // another type simply fails to match, with no cast.
          if("layout/activity_i_m_group_announcement_0".equals(tag)) {
            return new ActivityIMGroupAnnouncementBindingImpl(component, view);
          }
          // A non-null tag that differs from the expected string means the view does not belong to
          // this layout id, so the wrong binding is never built.
          throw new IllegalArgumentException("The tag for activity_i_m_group_announcement is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUBLISHANNOUNCEMENTDIALOG: {
          if("layout/fragment_publish_announcement_dialog_0".equals(tag)) {
            return new FragmentPublishAnnouncementDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_publish_announcement_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_IMCONVERSATIONGROUPMENU: {
          if("layout/im_conversation_group_menu_0".equals(tag)) {
            return new ImConversationGroupMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_conversation_group_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMANCHORDAILYSUMMARY: {
          if("layout/item_anchor_daily_summary_0".equals(tag)) {
            return new ItemAnchorDailySummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_anchor_daily_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMANNOUNCEMENTMSG: {
          if("layout/item_announcement_msg_0".equals(tag)) {
            return new ItemAnnouncementMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_announcement_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUMMARYUSER: {
          if("layout/item_summary_user_0".equals(tag)) {
            return new ItemSummaryUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_summary_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDAILYSUMMARYUSERSFOOTER: {
          if("layout/item_daily_summary_users_footer_0".equals(tag)) {
            return new ItemDailySummaryUsersFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_daily_summary_users_footer is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload serves layouts whose root spans several views; a null or empty array has no
    // first view to read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // None of the seven layouts is handled here, so even a known, tagged layout gets null after
    // the tag check.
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
    // A null tag maps to 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check is needed because HashMap.get returns null for an unknown tag, which would
    // throw when unboxed to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so any other id returns null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper comes from the data binding library; listing it means its bindings
    // are consulted too.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so the table is built on first use of convertBrIdToString rather than
   * when the mapper loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * The same lazy holder pattern for the tag-to-layout table read by getLayoutId; its keys must
   * equal the tag literals in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_i_m_group_announcement_0", com.example.im6moudle.R.layout.activity_i_m_group_announcement);
      sKeys.put("layout/fragment_publish_announcement_dialog_0", com.example.im6moudle.R.layout.fragment_publish_announcement_dialog);
      sKeys.put("layout/im_conversation_group_menu_0", com.example.im6moudle.R.layout.im_conversation_group_menu);
      sKeys.put("layout/item_anchor_daily_summary_0", com.example.im6moudle.R.layout.item_anchor_daily_summary);
      sKeys.put("layout/item_announcement_msg_0", com.example.im6moudle.R.layout.item_announcement_msg);
      sKeys.put("layout/item_summary_user_0", com.example.im6moudle.R.layout.item_summary_user);
      sKeys.put("layout/item_daily_summary_users_footer_0", com.example.im6moudle.R.layout.item_daily_summary_users_footer);
    }
  }
}
