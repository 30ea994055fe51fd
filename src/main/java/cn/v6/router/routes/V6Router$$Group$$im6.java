/*
 * Fills a caller-supplied map with the routes of the "im6" group, keyed by path. Twenty-four of
 * the twenty-seven entries are activities. "/im6/home" is a fragment, and "/im6/im_proxy_sevice"
 * and "/im6/im_share_dynamic_to_fansgroup" are providers, which V6Router$$Providers$$im6moudle
 * also lists under interface names. V6Router$$Root$$im6moudle maps the group name "im6" to this
 * class. Three activity routes declare a parameter map; the rest pass null.
 */
package cn.v6.router.routes;

import cn.v6.im6moudle.activity.IM6AddFriendAndGroupActivity;
import cn.v6.im6moudle.activity.IM6AnchorDailySummaryActivity;
import cn.v6.im6moudle.activity.IM6CreateFansGroupActivity;
import cn.v6.im6moudle.activity.IM6CreateFansGroupSettingActivity;
import cn.v6.im6moudle.activity.IM6DirectCreateFansGroupActivity;
import cn.v6.im6moudle.activity.IM6FansGroupAutoInviteActivity;
import cn.v6.im6moudle.activity.IM6GroupAdminMemberActivity;
import cn.v6.im6moudle.activity.IM6GroupContactActivity;
import cn.v6.im6moudle.activity.IM6GroupInfoActivity;
import cn.v6.im6moudle.activity.IM6GroupMemberActivity;
import cn.v6.im6moudle.activity.IM6GroupMessagingActivity;
import cn.v6.im6moudle.activity.IM6GroupMessagingSelectUsersActivity;
import cn.v6.im6moudle.activity.IM6GroupNameActivity;
import cn.v6.im6moudle.activity.IM6GroupNoticeActivity;
import cn.v6.im6moudle.activity.IM6GroupShareActivity;
import cn.v6.im6moudle.activity.IM6GroupWelfareActivity;
import cn.v6.im6moudle.activity.IM6MainActivity;
import cn.v6.im6moudle.activity.IM6MyGroupListActivity;
import cn.v6.im6moudle.activity.IM6NewFriendsActivity;
import cn.v6.im6moudle.activity.IM6ProxySentenceSettingActivity;
import cn.v6.im6moudle.activity.IMFriendsActivity;
import cn.v6.im6moudle.activity.IMGroupAnnouncementActivity;
import cn.v6.im6moudle.activity.IMGroupVerifyRuleActivity;
import cn.v6.im6moudle.activity.IMInviteFriendsListActivity;
import cn.v6.im6moudle.fragment.IM6MainFragment;
import cn.v6.im6moudle.impl.IMProxyServiceImpl;
import cn.v6.im6moudle.impl.IMShareDynamicToFansGroupImpl;
import cn.v6.router.facade.enums.RouteType;
import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields. loadInto only adds entries, so anything else in atlas stays unless one of these
 * paths is already a key, in which case Map.put overwrites it.
 */
public class V6Router$$Group$$im6 implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This is the one FRAGMENT entry. Its path "/im6/home" has no im_ prefix, while every activity
    // path here starts with "/im6/im_", "/im6/im_6_" or, for invite friends, "/im6/invite_".
    atlas.put("/im6/home", RouteMeta.build(RouteType.FRAGMENT, IM6MainFragment.class, "/im6/home", "im6", null, -1, -2147483648));
    atlas.put("/im6/im_6_anchor_daily_summary", RouteMeta.build(RouteType.ACTIVITY, IM6AnchorDailySummaryActivity.class, "/im6/im_6_anchor_daily_summary", "im6", null, -1, -2147483648));
    // IMFriendsActivity is reached through "im_6_friends_activity"; the class name lacks the 6
    // that the path has. Path and class are tied together only by this entry.
    atlas.put("/im6/im_6_friends_activity", RouteMeta.build(RouteType.ACTIVITY, IMFriendsActivity.class, "/im6/im_6_friends_activity", "im6", null, -1, -2147483648));
    atlas.put("/im6/im_6_group_admin_member_activity", RouteMeta.build(RouteType.ACTIVITY, IM6GroupAdminMemberActivity.class, "/im6/im_6_group_admin_member_activity", "im6", null, -1, -2147483648));
    atlas.put("/im6/im_6_group_contact_activity", RouteMeta.build(RouteType.ACTIVITY, IM6GroupContactActivity.class, "/im6/im_6_group_contact_activity", "im6", null, -1, -2147483648));
    atlas.put("/im6/im_6_group_info_activity", RouteMeta.build(RouteType.ACTIVITY, IM6GroupInfoActivity.class, "/im6/im_6_group_info_activity", "im6", null, -1, -2147483648));
    // The single key "key_group_is_mention" has code 0, the same code that "needSetResult" and
    // "go_back" use in V6Router$$Group$$garnetro. A new anonymous HashMap subclass is built on
    // each call.
    atlas.put("/im6/im_6_group_member_activity", RouteMeta.build(RouteType.ACTIVITY, IM6GroupMemberActivity.class, "/im6/im_6_group_member_activity", "im6", new HashMap<String, Integer>() {{put("key_group_is_mention", 0); }}, -1, -2147483648));
    atlas.put("/im6/im_6_group_messaging_select_users", RouteMeta.build(RouteType.ACTIVITY, IM6GroupMessagingSelectUsersActivity.class, "/im6/im_6_group_messaging_select_users", "im6", null, -1, -2147483648));
    atlas.put("/im6/im_6_group_messaging_send", RouteMeta.build(RouteType.ACTIVITY, IM6GroupMessagingActivity.class, "/im6/im_6_group_messaging_send", "im6", null, -1, -2147483648));
    atlas.put("/im6/im_6_group_name_activity", RouteMeta.build(RouteType.ACTIVITY, IM6GroupNameActivity.class, "/im6/im_6_group_name_activity", "im6", null, -1, -2147483648));
    atlas.put("/im6/im_6_group_notice_activity", RouteMeta.build(RouteType.ACTIVITY, IM6GroupNoticeActivity.class, "/im6/im_6_group_notice_activity", "im6", null, -1, -2147483648));
    atlas.put("/im6/im_6_group_share_activity", RouteMeta.build(RouteType.ACTIVITY, IM6GroupShareActivity.class, "/im6/im_6_group_share_activity", "im6", null, -1, -2147483648));
    atlas.put("/im6/im_6_group_welfare_activity", RouteMeta.build(RouteType.ACTIVITY, IM6GroupWelfareActivity.class, "/im6/im_6_group_welfare_activity", "im6", null, -1, -2147483648));
    // The path contains "join_group_verify_rule" while the class is IMGroupVerifyRuleActivity, so
    // searching for one name will not turn up the other.
    atlas.put("/im6/im_6_join_group_verify_rule_activity", RouteMeta.build(RouteType.ACTIVITY, IMGroupVerifyRuleActivity.class, "/im6/im_6_join_group_verify_rule_activity", "im6", null, -1, -2147483648));
    // The key "module" has code 8. The garnetro group uses "moudle" on
    // "/garnetro/multi_delisting_square"; these are different map keys.
    atlas.put("/im6/im_6_main_activity", RouteMeta.build(RouteType.ACTIVITY, IM6MainActivity.class, "/im6/im_6_main_activity", "im6", new HashMap<String, Integer>() {{put("module", 8); }}, -1, -2147483648));
    atlas.put("/im6/im_6_new_friends_activity", RouteMeta.build(RouteType.ACTIVITY, IM6NewFriendsActivity.class, "/im6/im_6_new_friends_activity", "im6", null, -1, -2147483648));
    atlas.put("/im6/im_6_proxy_sentence_setting", RouteMeta.build(RouteType.ACTIVITY, IM6ProxySentenceSettingActivity.class, "/im6/im_6_proxy_sentence_setting", "im6", null, -1, -2147483648));
    atlas.put("/im6/im_add_friend_and_group_activity", RouteMeta.build(RouteType.ACTIVITY, IM6AddFriendAndGroupActivity.class, "/im6/im_add_friend_and_group_activity", "im6", null, -1, -2147483648));
    atlas.put("/im6/im_create_fans_group_activity", RouteMeta.build(RouteType.ACTIVITY, IM6CreateFansGroupActivity.class, "/im6/im_create_fans_group_activity", "im6", null, -1, -2147483648));
    atlas.put("/im6/im_create_fans_group_setting_activity", RouteMeta.build(RouteType.ACTIVITY, IM6CreateFansGroupSettingActivity.class, "/im6/im_create_fans_group_setting_activity", "im6", null, -1, -2147483648));
    atlas.put("/im6/im_direct_create_fans_group_activity", RouteMeta.build(RouteType.ACTIVITY, IM6DirectCreateFansGroupActivity.class, "/im6/im_direct_create_fans_group_activity", "im6", null, -1, -2147483648));
    atlas.put("/im6/im_fans_group_auto_invite_activity", RouteMeta.build(RouteType.ACTIVITY, IM6FansGroupAutoInviteActivity.class, "/im6/im_fans_group_auto_invite_activity", "im6", null, -1, -2147483648));
    atlas.put("/im6/im_group_announcement_activity", RouteMeta.build(RouteType.ACTIVITY, IMGroupAnnouncementActivity.class, "/im6/im_group_announcement_activity", "im6", null, -1, -2147483648));
    atlas.put("/im6/im_my_group_list_activity", RouteMeta.build(RouteType.ACTIVITY, IM6MyGroupListActivity.class, "/im6/im_my_group_list_activity", "im6", null, -1, -2147483648));
    // The path "im_proxy_sevice" must be matched exactly. V6Router$$Providers$$im6moudle repeats
    // this same string for the interface cn.v6.api.chat.IMProxyService.
    atlas.put("/im6/im_proxy_sevice", RouteMeta.build(RouteType.PROVIDER, IMProxyServiceImpl.class, "/im6/im_proxy_sevice", "im6", null, -1, -2147483648));
    // This is the group's second provider. Its interface-name key is
    // cn.v6.api.chat.ShareDynamicToFansGroupProvider, a name that differs from the class
    // IMShareDynamicToFansGroupImpl.
    atlas.put("/im6/im_share_dynamic_to_fansgroup", RouteMeta.build(RouteType.PROVIDER, IMShareDynamicToFansGroupImpl.class, "/im6/im_share_dynamic_to_fansgroup", "im6", null, -1, -2147483648));
    // Uses the same parameter key "rid" and the same code as the check room route in
    // V6Router$$Group$$garnetro.
    atlas.put("/im6/invite_friends_activity", RouteMeta.build(RouteType.ACTIVITY, IMInviteFriendsListActivity.class, "/im6/invite_friends_activity", "im6", new HashMap<String, Integer>() {{put("rid", 8); }}, -1, -2147483648));
  }
}
