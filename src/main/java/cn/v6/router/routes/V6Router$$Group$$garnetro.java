/*
 * Fills a caller-supplied map with the "garnetro" group: about sixty entries keyed by path, each a
 * RouteMeta of kind ACTIVITY, FRAGMENT or PROVIDER. A few activity routes also carry a map from
 * extra keys to integer codes, built inline as anonymous HashMap subclasses. The fourteen PROVIDER
 * entries are repeated under interface-name keys in V6Router$$Providers$$garnetro. A change to a
 * provider's path or class therefore has to be made in both places. loadInto keeps no state, and
 * each call writes the same entries again.
 */
package cn.v6.router.routes;

import cn.v6.multivideo.activity.EditUserNameActivity;
import cn.v6.multivideo.activity.MultiDailyTaskNewActivity;
import cn.v6.multivideo.activity.MultiDateCenterActivity;
import cn.v6.multivideo.activity.MultiDelistingSquareActivity;
import cn.v6.multivideo.activity.MultiDelistingSquarePostActivity;
import cn.v6.multivideo.activity.MultiDynamicDetailActivity;
import cn.v6.multivideo.activity.MultiEditUserInfoActivity;
import cn.v6.multivideo.activity.MultiFollowFansActivity;
import cn.v6.multivideo.activity.MultiNewAnchorActivity;
import cn.v6.multivideo.activity.MultiPerfectInformationActivity;
import cn.v6.multivideo.activity.MultiRechargeActivity;
import cn.v6.multivideo.activity.MultiSearchActivity;
import cn.v6.multivideo.activity.MultiUserCenterActivity;
import cn.v6.multivideo.activity.MultiVideoListActivity;
import cn.v6.multivideo.activity.MultiVideoPreviewActivity;
import cn.v6.multivideo.activity.VideoLoveActivity;
import cn.v6.multivideo.fragment.MultiDynamicAttentionFragment;
import cn.v6.multivideo.fragment.MultiDynamicNewestFragment;
import cn.v6.router.facade.enums.RouteType;
import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IRouteGroup;
import cn.v6.setup.SetUpServiceProviderImp;
import cn.v6.garnetro.bean.GiftHelperProviderImpl;
import cn.v6.garnetro.dialog.V6H5RechargeDialogFragment;
import cn.v6.garnetro.impl.CommonWebViewServiceImpl;
import cn.v6.garnetro.impl.DynamicLoadWebViewProviderImpl;
import cn.v6.garnetro.impl.FansPresenterProviderImpl;
import cn.v6.garnetro.impl.HotTaskHandlerProviderImpl;
import cn.v6.garnetro.impl.IndicateServiceImpl;
import cn.v6.garnetro.impl.PropParseImpl;
import cn.v6.garnetro.impl.RechargeServiceImpl;
import cn.v6.garnetro.impl.RoomActivityBusinessableHandleProviderImpl;
import cn.v6.garnetro.impl.RoomGestureDetectorServiceImpl;
import cn.v6.garnetro.impl.RoomPlayAttenionLottieServiceImpl;
import cn.v6.garnetro.impl.V6CommonH5DialogServiceImpl;
import cn.v6.garnetro.manager.V6CommonDialogServiceImpl;
import cn.v6.garnetro.ui.fragment.MyPretendFragment;
import cn.v6.garnetro.ui.fragment.V6H5DialogFragment;
import cn.v6.garnetro.ui.phone.CheckRoomActivity;
import cn.v6.garnetro.ui.phone.EventActivity;
import cn.v6.garnetro.ui.phone.EventListActivity;
import cn.v6.garnetro.ui.phone.FansRankingActivity;
import cn.v6.garnetro.ui.phone.Fragment2Activity;
import cn.v6.garnetro.ui.phone.FullScreenH5Activity;
import cn.v6.garnetro.ui.phone.FullScreenH5GameActivity;
import cn.v6.garnetro.ui.phone.HallActivity;
import cn.v6.garnetro.ui.phone.LiveRoomActivity;
import cn.v6.garnetro.ui.phone.LoveHallActivity;
import cn.v6.garnetro.ui.phone.MBlogPicActivity;
import cn.v6.garnetro.ui.phone.MineGuardActivity;
import cn.v6.garnetro.ui.phone.MyPotentialActivity;
import cn.v6.garnetro.ui.phone.PersonalActivity;
import cn.v6.garnetro.ui.phone.PhotoConfirmActivity;
import cn.v6.garnetro.ui.phone.PretendActivity;
import cn.v6.garnetro.ui.phone.RadioRoomStartActivity;
import cn.v6.garnetro.ui.phone.RadioSettingActivity;
import cn.v6.garnetro.ui.phone.ReportActivity;
import cn.v6.garnetro.ui.phone.RoomActivity;
import cn.v6.garnetro.ui.phone.RoomManagerActivity;
import cn.v6.garnetro.ui.phone.SmallVideoRecordActivity;
import cn.v6.garnetro.ui.phone.V6H5GameActivity;
import cn.v6.garnetro.ui.phone.V6H5RechargeActivity;
import cn.v6.garnetro.ui.phone.V6H5ShopActivity;
import cn.v6.garnetro.ui.phone.call.IM6UserInfoDialogFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Route table of the "garnetro" group, referenced from V6Router$$Root$$garneTro. It mixes
 * activities, fragments and providers. Every PROVIDER path here has a matching entry in
 * V6Router$$Providers$$garneTro, keyed by interface name.
 */
public class V6Router$$Group$$garnetro implements IRouteGroup {
  /**
   * loadInto only calls atlas.put, so the caller must pass a non-null, writable map. Map.put
   * overwrites an existing value with the same path. Repeat calls of this group leave the map
   * unchanged, but another group's table that used one of these paths would replace the entry or
   * be replaced by it, depending on call order.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Entries appear in path order, with the fourteen providers mixed among the screen routes.
    // Because atlas is looked up by key, this order has no effect on lookups, and a new route can
    // go at its alphabetical place.
    atlas.put("/garnetro/businessable", RouteMeta.build(RouteType.PROVIDER, RoomActivityBusinessableHandleProviderImpl.class, "/garnetro/businessable", "garnetro", null, -1, -2147483648));
    // The parameter map has two keys, "ruid" and "rid", both with code 8. A new anonymous HashMap
    // subclass is built on every loadInto call. Its iteration order is not defined, so nothing may
    // rely on the order of the keys.
    atlas.put("/garnetro/check_room_activity", RouteMeta.build(RouteType.ACTIVITY, CheckRoomActivity.class, "/garnetro/check_room_activity", "garnetro", new HashMap<String, Integer>() {{put("ruid", 8); put("rid", 8); }}, -1, -2147483648));
    atlas.put("/garnetro/commonwebview", RouteMeta.build(RouteType.PROVIDER, CommonWebViewServiceImpl.class, "/garnetro/commonwebview", "garnetro", null, -1, -2147483648));
    // Routes under "/garnetro/" also point at classes from cn.v6.multivideo; the group follows the
    // path, not the package.
    atlas.put("/garnetro/daily_task", RouteMeta.build(RouteType.ACTIVITY, MultiDailyTaskNewActivity.class, "/garnetro/daily_task", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/date_center", RouteMeta.build(RouteType.ACTIVITY, MultiDateCenterActivity.class, "/garnetro/date_center", "garnetro", null, -1, -2147483648));
    // MultiDynamicDetailActivity is a different class from the DynamicDetailActivity that
    // V6Router$$Group$$dynamic registers at "/dynamic/detail_activity", so the two detail paths
    // lead to different screens.
    atlas.put("/garnetro/dynamic_detail_activity", RouteMeta.build(RouteType.ACTIVITY, MultiDynamicDetailActivity.class, "/garnetro/dynamic_detail_activity", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/event_activity", RouteMeta.build(RouteType.ACTIVITY, EventActivity.class, "/garnetro/event_activity", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/event_list_activity", RouteMeta.build(RouteType.ACTIVITY, EventListActivity.class, "/garnetro/event_list_activity", "garnetro", null, -1, -2147483648));
    // In V6Router$$Providers$$garneTro this provider is keyed by
    // com.v6.room.api.FansPresenterProvider, under a com.v6 prefix rather than cn.v6. Both files
    // carry the same path "/garnetro/fans_presenter".
    atlas.put("/garnetro/fans_presenter", RouteMeta.build(RouteType.PROVIDER, FansPresenterProviderImpl.class, "/garnetro/fans_presenter", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/fans_rank_activity", RouteMeta.build(RouteType.ACTIVITY, FansRankingActivity.class, "/garnetro/fans_rank_activity", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/follow_fans", RouteMeta.build(RouteType.ACTIVITY, MultiFollowFansActivity.class, "/garnetro/follow_fans", "garnetro", null, -1, -2147483648));
    // Fragment2Activity declares the keys "type" and "title", both with code 8. The same code
    // appears in this file for "ruid", "rid", "fromModule", "moudle", "from_module", "key_ruid"
    // and "key_rid".
    atlas.put("/garnetro/fragment2activity", RouteMeta.build(RouteType.ACTIVITY, Fragment2Activity.class, "/garnetro/fragment2activity", "garnetro", new HashMap<String, Integer>() {{put("type", 8); put("title", 8); }}, -1, -2147483648));
    atlas.put("/garnetro/fullscreen_h5_activity", RouteMeta.build(RouteType.ACTIVITY, FullScreenH5Activity.class, "/garnetro/fullscreen_h5_activity", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/fullscreen_h5_game_activity", RouteMeta.build(RouteType.ACTIVITY, FullScreenH5GameActivity.class, "/garnetro/fullscreen_h5_game_activity", "garnetro", null, -1, -2147483648));
    // The nested path "/garnetro/gift/helper" still falls in group "garnetro", which matches the
    // first segment only.
    atlas.put("/garnetro/gift/helper", RouteMeta.build(RouteType.PROVIDER, GiftHelperProviderImpl.class, "/garnetro/gift/helper", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/guard_activity", RouteMeta.build(RouteType.ACTIVITY, MineGuardActivity.class, "/garnetro/guard_activity", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/hall_activity", RouteMeta.build(RouteType.ACTIVITY, HallActivity.class, "/garnetro/hall_activity", "garnetro", null, -1, -2147483648));
    // The path reads hottaskinitcallback while the class is HotTaskHandlerProviderImpl. Map keys
    // compare with String.equals, so callers must use the path exactly as written here.
    atlas.put("/garnetro/hottaskinitcallback", RouteMeta.build(RouteType.PROVIDER, HotTaskHandlerProviderImpl.class, "/garnetro/hottaskinitcallback", "garnetro", null, -1, -2147483648));
    // The class comes from the ui.phone.call package and, as a dialog fragment, is registered
    // under the same FRAGMENT kind as the plain fragments in this group.
    atlas.put("/garnetro/im6_userinfo_dialog_fragment", RouteMeta.build(RouteType.FRAGMENT, IM6UserInfoDialogFragment.class, "/garnetro/im6_userinfo_dialog_fragment", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/indicate", RouteMeta.build(RouteType.PROVIDER, IndicateServiceImpl.class, "/garnetro/indicate", "garnetro", null, -1, -2147483648));
    // SetUpServiceProviderImp is in cn.v6.setup, outside every cn.v6.garnetro package. It is in
    // this group only because its path starts with "/garnetro/". Its interface-name key in
    // V6Router$$Providers$$garneTro is cn.v6.setup.SetUpServiceProvider.
    atlas.put("/garnetro/init_service", RouteMeta.build(RouteType.PROVIDER, SetUpServiceProviderImp.class, "/garnetro/init_service", "garnetro", null, -1, -2147483648));
    // The single key is "fromModule" with code 8. "/garnetro/personal_activity" spells its key
    // "from_module", so the two routes do not share a key name.
    atlas.put("/garnetro/list_activity", RouteMeta.build(RouteType.ACTIVITY, MultiVideoListActivity.class, "/garnetro/list_activity", "garnetro", new HashMap<String, Integer>() {{put("fromModule", 8); }}, -1, -2147483648));
    atlas.put("/garnetro/live_activity", RouteMeta.build(RouteType.ACTIVITY, LiveRoomActivity.class, "/garnetro/live_activity", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/load_hot_task_webview", RouteMeta.build(RouteType.PROVIDER, DynamicLoadWebViewProviderImpl.class, "/garnetro/load_hot_task_webview", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/love_hall_activity", RouteMeta.build(RouteType.ACTIVITY, LoveHallActivity.class, "/garnetro/love_hall_activity", "garnetro", null, -1, -2147483648));
    // The class is MultiDynamicAttentionFragment, which is different from the
    // DynamicAttentionFragment registered at "/dynamic/attention". The two attention paths lead to
    // different fragments.
    atlas.put("/garnetro/multi/attention", RouteMeta.build(RouteType.FRAGMENT, MultiDynamicAttentionFragment.class, "/garnetro/multi/attention", "garnetro", null, -1, -2147483648));
    // The key is spelled "moudle" here, while "/im6/im_6_main_activity" uses "module". They are
    // different map keys, so a caller must pass the spelling that each route declares.
    atlas.put("/garnetro/multi_delisting_square", RouteMeta.build(RouteType.ACTIVITY, MultiDelistingSquareActivity.class, "/garnetro/multi_delisting_square", "garnetro", new HashMap<String, Integer>() {{put("moudle", 8); }}, -1, -2147483648));
    atlas.put("/garnetro/multi_delisting_square_post", RouteMeta.build(RouteType.ACTIVITY, MultiDelistingSquarePostActivity.class, "/garnetro/multi_delisting_square_post", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/multi_edit_user_info", RouteMeta.build(RouteType.ACTIVITY, MultiEditUserInfoActivity.class, "/garnetro/multi_edit_user_info", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/multi_edit_user_name", RouteMeta.build(RouteType.ACTIVITY, EditUserNameActivity.class, "/garnetro/multi_edit_user_name", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/multi_recharge", RouteMeta.build(RouteType.ACTIVITY, MultiRechargeActivity.class, "/garnetro/multi_recharge", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/multi_search", RouteMeta.build(RouteType.ACTIVITY, MultiSearchActivity.class, "/garnetro/multi_search", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/my_potential_activity", RouteMeta.build(RouteType.ACTIVITY, MyPotentialActivity.class, "/garnetro/my_potential_activity", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/new_anchor", RouteMeta.build(RouteType.ACTIVITY, MultiNewAnchorActivity.class, "/garnetro/new_anchor", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/newest", RouteMeta.build(RouteType.FRAGMENT, MultiDynamicNewestFragment.class, "/garnetro/newest", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/perfect_information", RouteMeta.build(RouteType.ACTIVITY, MultiPerfectInformationActivity.class, "/garnetro/perfect_information", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/personal_activity", RouteMeta.build(RouteType.ACTIVITY, PersonalActivity.class, "/garnetro/personal_activity", "garnetro", new HashMap<String, Integer>() {{put("from_module", 8); }}, -1, -2147483648));
    atlas.put("/garnetro/personal_photo_activity", RouteMeta.build(RouteType.ACTIVITY, MBlogPicActivity.class, "/garnetro/personal_photo_activity", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/pre_activity", RouteMeta.build(RouteType.ACTIVITY, MultiVideoPreviewActivity.class, "/garnetro/pre_activity", "garnetro", null, -1, -2147483648));
    // The two keys carry different codes, "picPath" 9 and "go_back" 0, so within one route the
    // codes vary per key.
    atlas.put("/garnetro/pre_photo_activity", RouteMeta.build(RouteType.ACTIVITY, PhotoConfirmActivity.class, "/garnetro/pre_photo_activity", "garnetro", new HashMap<String, Integer>() {{put("picPath", 9); put("go_back", 0); }}, -1, -2147483648));
    // "/garnetro/pretend" is a fragment and "/garnetro/pretend_activity" is an activity; they are
    // two separate entries.
    atlas.put("/garnetro/pretend", RouteMeta.build(RouteType.FRAGMENT, MyPretendFragment.class, "/garnetro/pretend", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/pretend_activity", RouteMeta.build(RouteType.ACTIVITY, PretendActivity.class, "/garnetro/pretend_activity", "garnetro", null, -1, -2147483648));
    // V6Router$$Providers$$garneTro registers PropParseImpl under the interface name
    // cn.v6.garnetro.v6library.v6router.service.ParseService, which does not repeat the class
    // name. A search by class name alone will not find that key.
    atlas.put("/garnetro/prop_parse", RouteMeta.build(RouteType.PROVIDER, PropParseImpl.class, "/garnetro/prop_parse", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/radio_setting_activity", RouteMeta.build(RouteType.ACTIVITY, RadioSettingActivity.class, "/garnetro/radio_setting_activity", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/radio_start_activity", RouteMeta.build(RouteType.ACTIVITY, RadioRoomStartActivity.class, "/garnetro/radio_start_activity", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/report_activity", RouteMeta.build(RouteType.ACTIVITY, ReportActivity.class, "/garnetro/report_activity", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/room_activity", RouteMeta.build(RouteType.ACTIVITY, RoomActivity.class, "/garnetro/room_activity", "garnetro", null, -1, -2147483648));
    // The path reads room_double_click while the class is RoomGestureDetectorServiceImpl. Its
    // interface-name key is cn.v6.api.room.RoomGestureDetectorService.
    atlas.put("/garnetro/room_double_click", RouteMeta.build(RouteType.PROVIDER, RoomGestureDetectorServiceImpl.class, "/garnetro/room_double_click", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/room_manager_activity", RouteMeta.build(RouteType.ACTIVITY, RoomManagerActivity.class, "/garnetro/room_manager_activity", "garnetro", null, -1, -2147483648));
    // The path string appears twice here, as key and as path argument, and a third time in
    // V6Router$$Providers$$garneTro. All three copies must stay identical, character for
    // character.
    atlas.put("/garnetro/room_play_attention_lottie ", RouteMeta.build(RouteType.PROVIDER, RoomPlayAttenionLottieServiceImpl.class, "/garnetro/room_play_attention_lottie ", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/user_center_activity", RouteMeta.build(RouteType.ACTIVITY, MultiUserCenterActivity.class, "/garnetro/user_center_activity", "garnetro", null, -1, -2147483648));
    // There are two dialog providers next to each other: V6CommonH5DialogServiceImpl from the impl
    // package here, and V6CommonDialogServiceImpl from the manager package on the next entry. Each
    // has its own path and interface name.
    atlas.put("/garnetro/v6_commonh5dialog_service", RouteMeta.build(RouteType.PROVIDER, V6CommonH5DialogServiceImpl.class, "/garnetro/v6_commonh5dialog_service", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/v6_dialog_service", RouteMeta.build(RouteType.PROVIDER, V6CommonDialogServiceImpl.class, "/garnetro/v6_dialog_service", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/v6_h5_dialog_fragment", RouteMeta.build(RouteType.FRAGMENT, V6H5DialogFragment.class, "/garnetro/v6_h5_dialog_fragment", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/v6_h5_game_activity", RouteMeta.build(RouteType.ACTIVITY, V6H5GameActivity.class, "/garnetro/v6_h5_game_activity", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/v6_h5_recharge_activity", RouteMeta.build(RouteType.ACTIVITY, V6H5RechargeActivity.class, "/garnetro/v6_h5_recharge_activity", "garnetro", null, -1, -2147483648));
    // H5 recharge has an activity at "/garnetro/v6_h5_recharge_activity", this dialog fragment,
    // and the RechargeServiceImpl provider at "/garnetro/v6_recharge_service". They are three
    // separate keys with three separate classes.
    atlas.put("/garnetro/v6_h5_recharge_dialog_fragment", RouteMeta.build(RouteType.FRAGMENT, V6H5RechargeDialogFragment.class, "/garnetro/v6_h5_recharge_dialog_fragment", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/v6_h5_shop_activity", RouteMeta.build(RouteType.ACTIVITY, V6H5ShopActivity.class, "/garnetro/v6_h5_shop_activity", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/v6_recharge_service", RouteMeta.build(RouteType.PROVIDER, RechargeServiceImpl.class, "/garnetro/v6_recharge_service", "garnetro", null, -1, -2147483648));
    // This route has one key, "needSetResult", with code 0. The same code is used for "go_back"
    // above and for "isRequestMic" and "isAutoMic" on the next route.
    atlas.put("/garnetro/video/record", RouteMeta.build(RouteType.ACTIVITY, SmallVideoRecordActivity.class, "/garnetro/video/record", "garnetro", new HashMap<String, Integer>() {{put("needSetResult", 0); }}, -1, -2147483648));
    // This is the largest parameter map in the file, with four keys: "isRequestMic" and
    // "isAutoMic" with code 0, and "key_ruid" and "key_rid" with code 8. These names differ from
    // the "ruid" and "rid" of "/garnetro/check_room_activity", so the two routes share no key.
    atlas.put("/garnetro/video_love_activity", RouteMeta.build(RouteType.ACTIVITY, VideoLoveActivity.class, "/garnetro/video_love_activity", "garnetro", new HashMap<String, Integer>() {{put("isRequestMic", 0); put("key_ruid", 8); put("isAutoMic", 0); put("key_rid", 8); }}, -1, -2147483648));
  }
}
