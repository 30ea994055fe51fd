/*
 * Turns this module's layout resource ids into the matching ViewDataBinding objects, and answers
 * the reverse and naming lookups that the data binding library asks of a DataBinderMapper. A
 * layout id is first reduced to a small positive code through layoutIdToCode. The single-view
 * getDataBinder then switches on that code, checks that the root view carries the exact expected
 * tag string, and constructs the binding class for that layout. getLayoutId goes the other way,
 * from a tag string to a layout id through LayoutTags, and convertBrIdToString names binding
 * variable ids through BrKeys. The three static tables are written only in static initializers
 * here, and they must agree with one another and with the switch.
 */
package cn.v6.dynamic;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.databinding.ActivitySendDynamicBindingImpl;
import cn.v6.dynamic.databinding.DynamicEmptyItemBindingImpl;
import cn.v6.dynamic.databinding.DynamicItemAwardUsersBindingImpl;
import cn.v6.dynamic.databinding.ExpandableTextItemBindingImpl;
import cn.v6.dynamic.databinding.ItemDynamicBottomBindingImpl;
import cn.v6.dynamic.databinding.ItemDynamicCommentsBindingImpl;
import cn.v6.dynamic.databinding.ItemDynamicCommentsReplyBindingImpl;
import cn.v6.dynamic.databinding.ItemDynamicForwardMultipicsBindingImpl;
import cn.v6.dynamic.databinding.ItemDynamicForwardMultipicsPersonalBindingImpl;
import cn.v6.dynamic.databinding.ItemDynamicForwardMusicBindingImpl;
import cn.v6.dynamic.databinding.ItemDynamicForwardMusicPersonalBindingImpl;
import cn.v6.dynamic.databinding.ItemDynamicForwardTextBindingImpl;
import cn.v6.dynamic.databinding.ItemDynamicForwardTextPersonalBindingImpl;
import cn.v6.dynamic.databinding.ItemDynamicForwardVideoBindingImpl;
import cn.v6.dynamic.databinding.ItemDynamicForwardVideoPersonalBindingImpl;
import cn.v6.dynamic.databinding.ItemDynamicLivingBindingImpl;
import cn.v6.dynamic.databinding.ItemDynamicLivingPersonalBindingImpl;
import cn.v6.dynamic.databinding.ItemDynamicMultipicsBindingImpl;
import cn.v6.dynamic.databinding.ItemDynamicMultipicsPersonalBindingImpl;
import cn.v6.dynamic.databinding.ItemDynamicMusicBindingImpl;
import cn.v6.dynamic.databinding.ItemDynamicMusicPersonalBindingImpl;
import cn.v6.dynamic.databinding.ItemDynamicOperatingBindingImpl;
import cn.v6.dynamic.databinding.ItemDynamicTextBindingImpl;
import cn.v6.dynamic.databinding.ItemDynamicTextPersonalBindingImpl;
import cn.v6.dynamic.databinding.ItemDynamicTopBindingImpl;
import cn.v6.dynamic.databinding.ItemDynamicTopPersonalBindingImpl;
import cn.v6.dynamic.databinding.ItemDynamicVideoBindingImpl;
import cn.v6.dynamic.databinding.ItemDynamicVideoPersonalBindingImpl;
import cn.v6.dynamic.databinding.ItemInteraciveMessageBindingImpl;
import cn.v6.dynamic.databinding.LayoutItemDynamicMusicBindingImpl;
import cn.v6.dynamic.databinding.LayoutItemDynamicVideoBindingImpl;
import cn.v6.dynamic.databinding.MultiItemDynamicForwardMultipicsBindingImpl;
import cn.v6.dynamic.databinding.MultiItemDynamicForwardMusicBindingImpl;
import cn.v6.dynamic.databinding.MultiItemDynamicForwardTextBindingImpl;
import cn.v6.dynamic.databinding.MultiItemDynamicForwardVideoBindingImpl;
import cn.v6.dynamic.databinding.MultiItemDynamicLivingBindingImpl;
import cn.v6.dynamic.databinding.MultiItemDynamicMultipicsBindingImpl;
import cn.v6.dynamic.databinding.MultiItemDynamicMusicBindingImpl;
import cn.v6.dynamic.databinding.MultiItemDynamicTextBindingImpl;
import cn.v6.dynamic.databinding.MultiItemDynamicTopBindingImpl;
import cn.v6.dynamic.databinding.MultiItemDynamicVideoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each supported layout appears in three places in this class: once in layoutIdToCode, once as a
 * switch case in the single-view getDataBinder, and once in LayoutTags. Adding, removing or
 * renaming a layout means changing all three; a layout missing from the first table makes
 * getDataBinder return null, and a mismatched tag string makes it throw.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout resource id to a code from 1 to 41 that the switch in getDataBinder branches on.
   * Codes must stay positive, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder treats anything not above 0 as an unknown layout. The initial capacity of 41
   * equals the number of entries put below, so the array need not grow while the static block
   * runs.
   */
  private static final SparseIntArray layoutIdToCode = new SparseIntArray(41);

  static {
    // Codes follow the alphabetical order of the layout names and run from 1 to 41 without gaps.
    // Each code must be unique: a duplicate would send two layouts to the same switch case, and
    // the tag check there would reject one of them.
    layoutIdToCode.put(R.layout.activity_send_dynamic, 1);
    layoutIdToCode.put(R.layout.dynamic_empty_item, 2);
    layoutIdToCode.put(R.layout.dynamic_item_award_users, 3);
    layoutIdToCode.put(R.layout.expandable_text_item, 4);
    layoutIdToCode.put(R.layout.item_dynamic_bottom, 5);
    layoutIdToCode.put(R.layout.item_dynamic_comments, 6);
    layoutIdToCode.put(R.layout.item_dynamic_comments_reply, 7);
    layoutIdToCode.put(R.layout.item_dynamic_forward_multipics, 8);
    layoutIdToCode.put(R.layout.item_dynamic_forward_multipics_personal, 9);
    layoutIdToCode.put(R.layout.item_dynamic_forward_music, 10);
    layoutIdToCode.put(R.layout.item_dynamic_forward_music_personal, 11);
    layoutIdToCode.put(R.layout.item_dynamic_forward_text, 12);
    layoutIdToCode.put(R.layout.item_dynamic_forward_text_personal, 13);
    layoutIdToCode.put(R.layout.item_dynamic_forward_video, 14);
    layoutIdToCode.put(R.layout.item_dynamic_forward_video_personal, 15);
    layoutIdToCode.put(R.layout.item_dynamic_living, 16);
    layoutIdToCode.put(R.layout.item_dynamic_living_personal, 17);
    layoutIdToCode.put(R.layout.item_dynamic_multipics, 18);
    layoutIdToCode.put(R.layout.item_dynamic_multipics_personal, 19);
    layoutIdToCode.put(R.layout.item_dynamic_music, 20);
    layoutIdToCode.put(R.layout.item_dynamic_music_personal, 21);
    layoutIdToCode.put(R.layout.item_dynamic_operating, 22);
    layoutIdToCode.put(R.layout.item_dynamic_text, 23);
    layoutIdToCode.put(R.layout.item_dynamic_text_personal, 24);
    layoutIdToCode.put(R.layout.item_dynamic_top, 25);
    layoutIdToCode.put(R.layout.item_dynamic_top_personal, 26);
    layoutIdToCode.put(R.layout.item_dynamic_video, 27);
    layoutIdToCode.put(R.layout.item_dynamic_video_personal, 28);
    layoutIdToCode.put(R.layout.item_interacive_message, 29);
    layoutIdToCode.put(R.layout.layout_item_dynamic_music, 30);
    layoutIdToCode.put(R.layout.layout_item_dynamic_video, 31);
    layoutIdToCode.put(R.layout.multi_item_dynamic_forward_multipics, 32);
    layoutIdToCode.put(R.layout.multi_item_dynamic_forward_music, 33);
    layoutIdToCode.put(R.layout.multi_item_dynamic_forward_text, 34);
    layoutIdToCode.put(R.layout.multi_item_dynamic_forward_video, 35);
    layoutIdToCode.put(R.layout.multi_item_dynamic_living, 36);
    layoutIdToCode.put(R.layout.multi_item_dynamic_multipics, 37);
    layoutIdToCode.put(R.layout.multi_item_dynamic_music, 38);
    layoutIdToCode.put(R.layout.multi_item_dynamic_text, 39);
    layoutIdToCode.put(R.layout.multi_item_dynamic_top, 40);
    layoutIdToCode.put(R.layout.multi_item_dynamic_video, 41);
  }

  /**
   * Builds a new list on each call, holding a freshly constructed mapper from each of four other
   * packages in a fixed order. The capacity of 4 matches the four adds, so the list does not grow.
   * Nothing is cached, so a caller that needs the same instances again must keep the returned
   * list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.common.base.DataBinderMapperImpl());
    result.add(new com.lib.adapter.DataBinderMapperImpl());
    result.add(new com.lib.adapter.extension.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns null when layoutId is not one of the 41 layouts listed here, so an unknown id is not
   * an error. For a known layout it requires a tag on the view, and that tag must equal the single
   * string listed for the layout; otherwise it throws. Example: R.layout.item_dynamic_text looks
   * up code 23, case 23 compares the tag with layout/item_dynamic_text_0, and on a match returns a
   * new ItemDynamicTextBindingImpl built from component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId absent from the table yields 0, the SparseIntArray default, which the next test
    // screens out.
    int localizedLayoutId = layoutIdToCode.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so views of other layouts are never
      // inspected, and a missing tag on them does not throw.
      final Object tag = view.getTag();
      // For a known layout, a null tag cannot match any case. The method therefore fails here with
      // an unchecked RuntimeException before the switch, instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, compared with String.equals called on the
      // literal. A tag that is not a String, differs in letter case, or carries a suffix other
      // than _0 fails the match and ends in an IllegalArgumentException that quotes the tag
      // received. No case falls through, since each block either returns or throws.
      switch(localizedLayoutId) {
        case  1: {
          // The tag strings in these cases must stay identical to the keys in LayoutTags.
          // Otherwise getLayoutId could return a layout id whose view this switch then rejects.
          if("layout/activity_send_dynamic_0".equals(tag)) {
            return new ActivitySendDynamicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_send_dynamic is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/dynamic_empty_item_0".equals(tag)) {
            return new DynamicEmptyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dynamic_empty_item is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/dynamic_item_award_users_0".equals(tag)) {
            return new DynamicItemAwardUsersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dynamic_item_award_users is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/expandable_text_item_0".equals(tag)) {
            return new ExpandableTextItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for expandable_text_item is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/item_dynamic_bottom_0".equals(tag)) {
            return new ItemDynamicBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_bottom is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/item_dynamic_comments_0".equals(tag)) {
            return new ItemDynamicCommentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_comments is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/item_dynamic_comments_reply_0".equals(tag)) {
            return new ItemDynamicCommentsReplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_comments_reply is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/item_dynamic_forward_multipics_0".equals(tag)) {
            return new ItemDynamicForwardMultipicsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_forward_multipics is invalid. Received: " + tag);
        }
        // The _personal layouts have their own codes, tags and binding classes, separate from the
        // layouts whose names lack that suffix. A view tagged for one variant is rejected by the
        // case of the other.
        case  9: {
          if("layout/item_dynamic_forward_multipics_personal_0".equals(tag)) {
            return new ItemDynamicForwardMultipicsPersonalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_forward_multipics_personal is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/item_dynamic_forward_music_0".equals(tag)) {
            return new ItemDynamicForwardMusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_forward_music is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/item_dynamic_forward_music_personal_0".equals(tag)) {
            return new ItemDynamicForwardMusicPersonalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_forward_music_personal is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/item_dynamic_forward_text_0".equals(tag)) {
            return new ItemDynamicForwardTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_forward_text is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/item_dynamic_forward_text_personal_0".equals(tag)) {
            return new ItemDynamicForwardTextPersonalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_forward_text_personal is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/item_dynamic_forward_video_0".equals(tag)) {
            return new ItemDynamicForwardVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_forward_video is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/item_dynamic_forward_video_personal_0".equals(tag)) {
            return new ItemDynamicForwardVideoPersonalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_forward_video_personal is invalid. Received: " + tag);
        }
        case  16: {
          if("layout/item_dynamic_living_0".equals(tag)) {
            return new ItemDynamicLivingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_living is invalid. Received: " + tag);
        }
        case  17: {
          if("layout/item_dynamic_living_personal_0".equals(tag)) {
            return new ItemDynamicLivingPersonalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_living_personal is invalid. Received: " + tag);
        }
        case  18: {
          if("layout/item_dynamic_multipics_0".equals(tag)) {
            return new ItemDynamicMultipicsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_multipics is invalid. Received: " + tag);
        }
        case  19: {
          if("layout/item_dynamic_multipics_personal_0".equals(tag)) {
            return new ItemDynamicMultipicsPersonalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_multipics_personal is invalid. Received: " + tag);
        }
        case  20: {
          if("layout/item_dynamic_music_0".equals(tag)) {
            return new ItemDynamicMusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_music is invalid. Received: " + tag);
        }
        case  21: {
          if("layout/item_dynamic_music_personal_0".equals(tag)) {
            return new ItemDynamicMusicPersonalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_music_personal is invalid. Received: " + tag);
        }
        case  22: {
          if("layout/item_dynamic_operating_0".equals(tag)) {
            return new ItemDynamicOperatingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_operating is invalid. Received: " + tag);
        }
        case  23: {
          if("layout/item_dynamic_text_0".equals(tag)) {
            return new ItemDynamicTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_text is invalid. Received: " + tag);
        }
        case  24: {
          if("layout/item_dynamic_text_personal_0".equals(tag)) {
            return new ItemDynamicTextPersonalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_text_personal is invalid. Received: " + tag);
        }
        case  25: {
          if("layout/item_dynamic_top_0".equals(tag)) {
            return new ItemDynamicTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_top is invalid. Received: " + tag);
        }
        case  26: {
          if("layout/item_dynamic_top_personal_0".equals(tag)) {
            return new ItemDynamicTopPersonalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_top_personal is invalid. Received: " + tag);
        }
        case  27: {
          if("layout/item_dynamic_video_0".equals(tag)) {
            return new ItemDynamicVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_video is invalid. Received: " + tag);
        }
        case  28: {
          if("layout/item_dynamic_video_personal_0".equals(tag)) {
            return new ItemDynamicVideoPersonalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_video_personal is invalid. Received: " + tag);
        }
        // The layout name, the tag string and the binding class all use the spelling interacive,
        // and they must match character for character. Changing the spelling in only one place
        // would break the tag comparison.
        case  29: {
          if("layout/item_interacive_message_0".equals(tag)) {
            return new ItemInteraciveMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_interacive_message is invalid. Received: " + tag);
        }
        case  30: {
          if("layout/layout_item_dynamic_music_0".equals(tag)) {
            return new LayoutItemDynamicMusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_dynamic_music is invalid. Received: " + tag);
        }
        case  31: {
          if("layout/layout_item_dynamic_video_0".equals(tag)) {
            return new LayoutItemDynamicVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_dynamic_video is invalid. Received: " + tag);
        }
        // Codes 32 to 41 belong to the multi_item layouts, and each follows the same pattern of
        // one tag and one binding class.
        case  32: {
          if("layout/multi_item_dynamic_forward_multipics_0".equals(tag)) {
            return new MultiItemDynamicForwardMultipicsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for multi_item_dynamic_forward_multipics is invalid. Received: " + tag);
        }
        case  33: {
          if("layout/multi_item_dynamic_forward_music_0".equals(tag)) {
            return new MultiItemDynamicForwardMusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for multi_item_dynamic_forward_music is invalid. Received: " + tag);
        }
        case  34: {
          if("layout/multi_item_dynamic_forward_text_0".equals(tag)) {
            return new MultiItemDynamicForwardTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for multi_item_dynamic_forward_text is invalid. Received: " + tag);
        }
        case  35: {
          if("layout/multi_item_dynamic_forward_video_0".equals(tag)) {
            return new MultiItemDynamicForwardVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for multi_item_dynamic_forward_video is invalid. Received: " + tag);
        }
        case  36: {
          if("layout/multi_item_dynamic_living_0".equals(tag)) {
            return new MultiItemDynamicLivingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for multi_item_dynamic_living is invalid. Received: " + tag);
        }
        case  37: {
          if("layout/multi_item_dynamic_multipics_0".equals(tag)) {
            return new MultiItemDynamicMultipicsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for multi_item_dynamic_multipics is invalid. Received: " + tag);
        }
        case  38: {
          if("layout/multi_item_dynamic_music_0".equals(tag)) {
            return new MultiItemDynamicMusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for multi_item_dynamic_music is invalid. Received: " + tag);
        }
        case  39: {
          if("layout/multi_item_dynamic_text_0".equals(tag)) {
            return new MultiItemDynamicTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for multi_item_dynamic_text is invalid. Received: " + tag);
        }
        case  40: {
          if("layout/multi_item_dynamic_top_0".equals(tag)) {
            return new MultiItemDynamicTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for multi_item_dynamic_top is invalid. Received: " + tag);
        }
        case  41: {
          if("layout/multi_item_dynamic_video_0".equals(tag)) {
            return new MultiItemDynamicVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for multi_item_dynamic_video is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the code is 0, that is, for a layout this mapper does not list; every
    // known code returns or throws inside the switch.
    return null;
  }

  /**
   * Maps a root view tag back to its layout resource id, using 0 as the not-found answer both for
   * a null tag and for a tag that is not a key. Example: layout/item_dynamic_top_0 yields
   * R.layout.item_dynamic_top, while layout/item_dynamic_top_1 yields 0, since only _0 tags are
   * listed.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching LayoutTags, whose static table is built on first use.
    if (tag == null) {
      return 0;
    }
    Integer tmpCode = LayoutTags.tagToLayoutId.get(tag);
    // The null test must come before unboxing; returning tmpCode directly for a missing key would
    // throw NullPointerException.
    return tmpCode == null ? 0 : tmpCode;
  }

  /**
   * Returns the variable name for a binding id listed in BrKeys, or null for any other id, since
   * SparseArray.get yields null for an absent key. Example: 1 gives viewmodel, 0 gives _all, and 2
   * gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpBr = BrKeys.idToName.get(localId);
    return tmpBr;
  }

  /**
   * Handles layouts whose root is given as several views. Every path here returns null or throws.
   * A null or empty array returns null, and a known layout whose first view has no tag throws.
   * Every other case returns null, including a known layout with a tag, because no binding is
   * constructed in this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Guards the views[0] read below against a null or empty array.
    if (views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload, with 0 meaning the layout is not listed here.
    int localizedLayoutId = layoutIdToCode.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the remaining views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Holds the tag-to-layout table in a nested class. Under Java class initialization rules, the
   * table is built the first time getLayoutId reads it, not when the outer mapper class loads.
   */
  private static class LayoutTags {
    /**
     * Capacity 41 gives a 64-slot table with a resize threshold of 48 under the default 0.75 load
     * factor, so the 41 entries fit without rehashing. The keys are the same tag strings that the
     * switch in getDataBinder compares against.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(41);

    static {
      // Each key has the form layout/name_0 and maps to the resource named inside it. There is one
      // entry per layout in layoutIdToCode, in the same order.
      tagToLayoutId.put("layout/activity_send_dynamic_0", R.layout.activity_send_dynamic);
      tagToLayoutId.put("layout/dynamic_empty_item_0", R.layout.dynamic_empty_item);
      tagToLayoutId.put("layout/dynamic_item_award_users_0", R.layout.dynamic_item_award_users);
      tagToLayoutId.put("layout/expandable_text_item_0", R.layout.expandable_text_item);
      tagToLayoutId.put("layout/item_dynamic_bottom_0", R.layout.item_dynamic_bottom);
      tagToLayoutId.put("layout/item_dynamic_comments_0", R.layout.item_dynamic_comments);
      tagToLayoutId.put("layout/item_dynamic_comments_reply_0", R.layout.item_dynamic_comments_reply);
      tagToLayoutId.put("layout/item_dynamic_forward_multipics_0", R.layout.item_dynamic_forward_multipics);
      tagToLayoutId.put("layout/item_dynamic_forward_multipics_personal_0", R.layout.item_dynamic_forward_multipics_personal);
      tagToLayoutId.put("layout/item_dynamic_forward_music_0", R.layout.item_dynamic_forward_music);
      tagToLayoutId.put("layout/item_dynamic_forward_music_personal_0", R.layout.item_dynamic_forward_music_personal);
      tagToLayoutId.put("layout/item_dynamic_forward_text_0", R.layout.item_dynamic_forward_text);
      tagToLayoutId.put("layout/item_dynamic_forward_text_personal_0", R.layout.item_dynamic_forward_text_personal);
      tagToLayoutId.put("layout/item_dynamic_forward_video_0", R.layout.item_dynamic_forward_video);
      tagToLayoutId.put("layout/item_dynamic_forward_video_personal_0", R.layout.item_dynamic_forward_video_personal);
      tagToLayoutId.put("layout/item_dynamic_living_0", R.layout.item_dynamic_living);
      tagToLayoutId.put("layout/item_dynamic_living_personal_0", R.layout.item_dynamic_living_personal);
      tagToLayoutId.put("layout/item_dynamic_multipics_0", R.layout.item_dynamic_multipics);
      tagToLayoutId.put("layout/item_dynamic_multipics_personal_0", R.layout.item_dynamic_multipics_personal);
      tagToLayoutId.put("layout/item_dynamic_music_0", R.layout.item_dynamic_music);
      tagToLayoutId.put("layout/item_dynamic_music_personal_0", R.layout.item_dynamic_music_personal);
      tagToLayoutId.put("layout/item_dynamic_operating_0", R.layout.item_dynamic_operating);
      tagToLayoutId.put("layout/item_dynamic_text_0", R.layout.item_dynamic_text);
      tagToLayoutId.put("layout/item_dynamic_text_personal_0", R.layout.item_dynamic_text_personal);
      tagToLayoutId.put("layout/item_dynamic_top_0", R.layout.item_dynamic_top);
      tagToLayoutId.put("layout/item_dynamic_top_personal_0", R.layout.item_dynamic_top_personal);
      tagToLayoutId.put("layout/item_dynamic_video_0", R.layout.item_dynamic_video);
      tagToLayoutId.put("layout/item_dynamic_video_personal_0", R.layout.item_dynamic_video_personal);
      tagToLayoutId.put("layout/item_interacive_message_0", R.layout.item_interacive_message);
      tagToLayoutId.put("layout/layout_item_dynamic_music_0", R.layout.layout_item_dynamic_music);
      tagToLayoutId.put("layout/layout_item_dynamic_video_0", R.layout.layout_item_dynamic_video);
      tagToLayoutId.put("layout/multi_item_dynamic_forward_multipics_0", R.layout.multi_item_dynamic_forward_multipics);
      tagToLayoutId.put("layout/multi_item_dynamic_forward_music_0", R.layout.multi_item_dynamic_forward_music);
      tagToLayoutId.put("layout/multi_item_dynamic_forward_text_0", R.layout.multi_item_dynamic_forward_text);
      tagToLayoutId.put("layout/multi_item_dynamic_forward_video_0", R.layout.multi_item_dynamic_forward_video);
      tagToLayoutId.put("layout/multi_item_dynamic_living_0", R.layout.multi_item_dynamic_living);
      tagToLayoutId.put("layout/multi_item_dynamic_multipics_0", R.layout.multi_item_dynamic_multipics);
      tagToLayoutId.put("layout/multi_item_dynamic_music_0", R.layout.multi_item_dynamic_music);
      tagToLayoutId.put("layout/multi_item_dynamic_text_0", R.layout.multi_item_dynamic_text);
      tagToLayoutId.put("layout/multi_item_dynamic_top_0", R.layout.multi_item_dynamic_top);
      tagToLayoutId.put("layout/multi_item_dynamic_video_0", R.layout.multi_item_dynamic_video);
    }
  }

  /**
   * Like LayoutTags, a nested holder whose table is filled on first use, here when
   * convertBrIdToString first reads it.
   */
  private static class BrKeys {
    /**
     * Capacity 2 matches the two ids put below.
     */
    static final SparseArray<String> idToName = new SparseArray<String>(2);

    static {
      // Ids 0 and 1 are the only ones this mapper can name; any other id passed to
      // convertBrIdToString returns null.
      idToName.put(0, "_all");
      idToName.put(1, "viewmodel");
    }
  }
}
