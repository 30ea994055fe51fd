/*
 * Turns UI actions into analytics events by reading and updating shared tracking state in the
 * StatisticValue singleton. That state includes the current page, from-page/module pairs for the
 * room, home, recharge, attention, register, IM and video flows, page ids, and the from-recid,
 * from-recsrc and from-pageid values. Most methods either record a from-module that a later event
 * or request will report, or send a click, load, show or in-room event through StatisticManager,
 * or do both. The list, map, query-string and socket-JSON builders read the recorded values back.
 * Because of this, from-module setters must run before the navigation whose events read them.
 */
package cn.v6.garnetro.v6library.statistic;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.statistic.bean.InRoomEventBean;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatiscProxy {
	/**
	 * Log tag, used only by the LogUtils calls in checkHomePage and setEventTrackOfHomeModuleTag.
	 */
	private static String TAG = "StatiscProxy";

	/**
	 * 验证pvpage
	 *
	 * @param page 检测的页面
	 * @return true 是首页
	 */
	public static boolean checkHomePage(String page) {
		// The argument is normalized by generateHomePage and then compared with the stored current
		// page. When the current page is one of the four home variants, the comparison is skipped.
		String generatedPage = StatisticValue.getInstance().generateHomePage(page);
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		LogUtils.e(TAG, "checkHomePage()-- page : " + generatedPage + "  currentPage : " + currentPage);
		if (!"index_u9".equals(currentPage) && !"index_nearby".equals(currentPage)
				&& !StatisticCodeTable.U9_RECOMMEND.equals(currentPage) && !"index".equals(currentPage)) {
			// generatedPage is dereferenced, so the generated page must not be null. currentPage may be
			// null because equals is called on generatedPage.
			return generatedPage.equals(currentPage);
		}
		// Reaching here means the current page is index_u9, index_nearby, the U9_RECOMMEND code or
		// index, so any page argument is accepted. Example: current page index with argument
		// mvideo returns true.
		return true;
	}

	/**
	 * 验证图片上报的页面
	 *
	 * @param page 检测的页面
	 * @return 是首页或红人
	 */
	public static boolean checkHomePageOrWonAnRec(String page) {
		// The literal is compared first, so wonderful_anchor_rec passes without consulting the
		// stored current page. Any other value falls through to checkHomePage.
		return "wonderful_anchor_rec".equals(page) ||
				checkHomePage(page);
	}

	//房间间跳转 清除库
	public static void claerInRoomEventDate() {
		// Dropping the pending InRoomEventBean makes a later setEventTrackOfRoomInEvent return
		// without sending. An entry recorded before the room-to-room jump is therefore never
		// reported.
		StatisticValue.getInstance().setInRoomEventBean(null);
	}

	/**
	 * Resets the room, attention, recharge and register page ids to empty strings. The four
	 * room-exit methods below call this after their isCheckRoom test.
	 */
	private static void cleanEventTrackOfRooms() {
		StatisticValue.getInstance().setRoomPageId("");
		StatisticValue.getInstance().setAttentionPageId("");
		StatisticValue.getInstance().setRechargePageId("");
		StatisticValue.getInstance().setRegisterPageId("");
	}

	/**
	 * First hands the anchor list selected by false to StatisticManager as a show-list event, then
	 * clears the copy list in StatisticValue. Tab and module switches call this so each report
	 * covers one list.
	 */
	public static void clearCopyAnchaorUidList() {//上报show数据
		sendEventTrackOfShowlistEvent(false);
		StatisticValue.getInstance().clearCopyAnchaorUidList();
	}

	/**
	 * 房间退出清除
	 */
	public static void clearEventTrackByRoomActivity() {
		// The back-click flag is cleared only if it is set. Then from-recid, from-recsrc and
		// from-pageid are blanked and the pending in-room bean is dropped, so the next room entry
		// inherits no source.
		if (StatisticValue.getInstance().isIsClickBackByRoom()) {
			StatisticValue.getInstance().setIsClickBackByRoom(false);
		}
		StatisticValue.getInstance().setFromRecid("");
		StatisticValue.getInstance().setFromRecsrc("");
		StatisticValue.getInstance().setFromPageId("");
		StatisticValue.getInstance().setInRoomEventBean(null);
	}

	/**
	 * 约会房退出清除
	 */
	public static void clearEventTrackDataByDatingRoom() {
		// isCheckRoom works as a one-shot skip: when set, it is cleared and nothing else is reset.
		// The first exit after the flag is raised keeps all ids and from-values; the following
		// exit clears them.
		if (StatisticValue.getInstance().isCheckRoom()) {
			StatisticValue.getInstance().setCheckRoom(false);
			return;
		}
		// Dating-room exit blanks from-recid and from-recsrc but keeps from-pageid.
		cleanEventTrackOfRooms();
		StatisticValue.getInstance().setFromRecid("");
		StatisticValue.getInstance().setFromRecsrc("");
	}

	/**
	 * Same one-shot isCheckRoom skip as the dating-room exit. Otherwise the page ids are reset and
	 * only from-pageid is blanked, leaving from-recid and from-recsrc in place for the next event.
	 */
	public static void clearEventTrackDataByLiveRoom() {
		if (StatisticValue.getInstance().isCheckRoom()) {
			StatisticValue.getInstance().setCheckRoom(false);
			return;
		}
		cleanEventTrackOfRooms();
		StatisticValue.getInstance().setFromPageId("");
	}

	/**
	 * Same effect as clearEventTrackDataByDatingRoom: the one-shot skip, then page ids, from-recid
	 * and from-recsrc are reset.
	 */
	public static void clearEventTrackDataByRadioRoom() {
		if (StatisticValue.getInstance().isCheckRoom()) {
			StatisticValue.getInstance().setCheckRoom(false);
			return;
		}
		cleanEventTrackOfRooms();
		StatisticValue.getInstance().setFromRecid("");
		StatisticValue.getInstance().setFromRecsrc("");
	}

	/**
	 * Generic room exit with the same one-shot isCheckRoom skip. It also converts the user-info
	 * and slide flags into the room from-module for the next room entered.
	 */
	public static void clearEventTrackDataByRoom() {
		if (StatisticValue.getInstance().isCheckRoom()) {
			StatisticValue.getInstance().setCheckRoom(false);
			return;
		}
		cleanEventTrackOfRooms();
		// A user-info click records room/user_information and a slide records room/slide. If both
		// flags are set, slide wins because it is written second.
		if (StatisticValue.getInstance().isIsRoomClickInfo()) {
			StatisticValue.getInstance().setRoomFromPageModule("room", "user_information");
		}
		if (StatisticValue.getInstance().isIsSlideRoom()) {
			StatisticValue.getInstance().setRoomFromPageModule("room", "slide");
		}
		// Both flags are cleared on every non-skipped exit, so each one affects a single exit
		// only.
		StatisticValue.getInstance().setIsRoomClickInfo(false);
		StatisticValue.getInstance().setIsSlideRoom(false);
	}

	/**
	 * 清空视频页面的参数
	 */
	public static void clearEventTrackDataByVideoPage() {
		// Resets every value the video pv methods store: the recid, video page id, video
		// from-pageid, the attention/recharge/register page ids, the owner uid and the in-room
		// video flag.
		StatisticValue.getInstance().setVideoPlayFromRecid("");
		StatisticValue.getInstance().setVideoPageId("");
		StatisticValue.getInstance().setFromPageIdForVideo("");
		StatisticValue.getInstance().setAttentionPageId("");
		StatisticValue.getInstance().setRechargePageId("");
		StatisticValue.getInstance().setRegisterPageId("");
		StatisticValue.getInstance().setVideoOwnerUid("");
		StatisticValue.getInstance().setIsPlayVideoInRoom(false);
	}

	/**
	 * 收集展示列表的uid，item的主播，上报show事件使用
	 *
	 * @param uid    uid
	 * @param module 当前的module
	 * @param page   当前的页面
	 * @param pageid 当前的pageId
	 */
	public static void collectAnchorUid(String uid, String recid, String module, String page, String pageid, String recSrc) {
		// Pure pass-through, kept so callers need not touch StatisticValue directly.
		StatisticValue.getInstance().collectAnchorUid(uid, recid, module, page, pageid, recSrc);
	}

	/**
	 * 关注页面统计
	 *
	 * @param uid    主播uid
	 * @param tplType 类型
	 */
	public static void collectAnchorUidOfFollowPage(String uid, String recid, String tplType, String recSrc, String page, String pageid) {
		// Collects only while the stored current page is index_follow; on every other page the
		// call returns without collecting.
		if (!"index_follow".equals(StatisticValue.getInstance().getCurrentPage())) {
			return;
		}
		collectAnchorUid(uid, recid, tplType, recSrc, page, pageid);
	}

	/**
	 * 收集当前页面的主播，用于统计show列表
	 */
	public static void collectSmallVideoShowList(String uid, String recid, String tplType, String recSrc, String page, String pageid) {
		if (StatisticValue.getInstance().isShowLiveRoomPage()) {// 判断是否是竖版小直播间
			return;
		}
		// Apart from the small-live-room case above, collection happens only on the mvideo and
		// profile pages. Any other page drops the uid.
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		if ("mvideo".equals(currentPage) || "profile".equals(currentPage)) {
			collectAnchorUid(uid, recid, tplType, recSrc, page, pageid);
		}
	}

	/**
	 * Picks the from-module by current page: room uses the room from-module, and every other page,
	 * including null, uses the home from-module.
	 */
	private static String getFromModuleOfHomeOrRoom() {
		String page = StatisticValue.getInstance().getCurrentPage();
		return "room".equals(page) ? StatisticValue
				.getInstance().getRoomFromPageModule() : StatisticValue
				.getInstance().getHomeFromPageModule();
	}

    /**
     * Public entry point used by the box-pull-new click and show events. Its result differs inside
     * and outside a room.
     */
    public static String getFromMoudleOfRegRedGift() {
        return getFromModuleOfHomeOrRoom();
    }

	/**
	 * Inside a room, the attention from-pageid is the room's from-pageid; everywhere else it is
	 * the video from-pageid. Only getStatisticParamMapOfFollow uses it.
	 */
	private static String getFromPageIdForAttention() {
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		if ("room".equals(currentPage)) {
			return StatisticValue.getInstance().getFromPageId();
		}
		return StatisticValue.getInstance().getFromPageIdForVideo();
	}
	/**
	 * Recharge params as an ordered list, with the same keys as getStatisticParamMapOfRecharge.
	 * Concatenating watchid to "" turns a null value into the text null; ver is fixed at 2.0.
	 */
	public static List<NameValuePair> getStatisticParamListOfRecharge() {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("from_module", StatisticValue.getInstance().getRechargeFromPageModule()));
		params.add(new BasicNameValuePair("page", StatisticValue.getInstance().getCurrentPage()));
		params.add(new BasicNameValuePair("pagecode", StatisticValue.getInstance().getPageCode()));
		params.add(new BasicNameValuePair("module", StatisticValue.getInstance().getRechargeCurrentModule()));
		params.add(new BasicNameValuePair("pageid", StatisticValue.getInstance().getRechargePageId()));
		params.add(new BasicNameValuePair("watchid", "" + StatisticValue.getInstance().getWatchid()));
		params.add(new BasicNameValuePair("from_recSrc", StatisticValue.getInstance().getFromRecsrc()));
		params.add(new BasicNameValuePair("from_recid", StatisticValue.getInstance().getFromRecid()));
		params.add(new BasicNameValuePair("from_pageid", StatisticValue.getInstance().getFromPageId()));
		params.add(new BasicNameValuePair("datamini_extras", StatisticValue.getInstance().getDatamini_extras()));
		params.add(new BasicNameValuePair("ver", "2.0"));
		return params;
	}

	/**
	 * Room params as a list. The caller supplies module, and pageid is the room page id. Unlike
	 * the map version, watchid is passed without concatenation and no ver entry is added.
	 */
	public static List<NameValuePair> getStatisticParamListOfRoomDefault(String module) {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("from_module", StatisticValue.getInstance().getRoomFromPageModule()));
		params.add(new BasicNameValuePair("page", StatisticValue.getInstance().getCurrentPage()));
		params.add(new BasicNameValuePair("pagecode", StatisticValue.getInstance().getPageCode()));
		params.add(new BasicNameValuePair("module", module));
		params.add(new BasicNameValuePair("pageid", StatisticValue.getInstance().getRoomPageId()));
		params.add(new BasicNameValuePair("watchid", StatisticValue.getInstance().getWatchid()));
		params.add(new BasicNameValuePair("from_recSrc", StatisticValue.getInstance().getFromRecsrc()));
		params.add(new BasicNameValuePair("from_recid", StatisticValue.getInstance().getFromRecid()));
		params.add(new BasicNameValuePair("from_pageid", StatisticValue.getInstance().getFromPageId()));
		return params;
	}

	/**
	 * Follow (attention) params in a HashMap, so key order is not kept and null values are
	 * accepted. from_pageid comes from getFromPageIdForAttention, which depends on whether the
	 * current page is room.
	 */
	public static Map<String, String> getStatisticParamMapOfFollow() {
		Map<String, String> params = new HashMap<>();
		params.put("from_module", StatisticValue.getInstance().getAttentionFromPageModule());
		params.put("page", StatisticValue.getInstance().getCurrentPage());
		params.put("pagecode", StatisticValue.getInstance().getPageCode());
		params.put("module", StatisticValue.getInstance().getAttentionCurrentModule());
		params.put("pageid", StatisticValue.getInstance().getmAttentionPageId());
		params.put("watchid", "" + StatisticValue.getInstance().getWatchid());
		params.put("from_recSrc", StatisticValue.getInstance().getFromRecsrc());
		params.put("from_recid", StatisticValue.getInstance().getFromRecid());
		params.put("from_pageid", getFromPageIdForAttention());
		params.put("ver", "2.0");
		return params;
	}

	/**
	 * Map form of the recharge params; it includes datamini_extras and ver like the list form.
	 */
	public static Map<String, String> getStatisticParamMapOfRecharge() {
		Map<String, String> params = new HashMap<>();
		params.put("from_module", StatisticValue.getInstance().getRechargeFromPageModule());
		params.put("page", StatisticValue.getInstance().getCurrentPage());
		params.put("pagecode", StatisticValue.getInstance().getPageCode());
		params.put("module", StatisticValue.getInstance().getRechargeCurrentModule());
		params.put("pageid", StatisticValue.getInstance().getRechargePageId());
		params.put("watchid", "" + StatisticValue.getInstance().getWatchid());
		params.put("from_recSrc", StatisticValue.getInstance().getFromRecsrc());
		params.put("from_recid", StatisticValue.getInstance().getFromRecid());
		params.put("from_pageid", StatisticValue.getInstance().getFromPageId());
		params.put("datamini_extras", StatisticValue.getInstance().getDatamini_extras());
		params.put("ver", "2.0");
		return params;
	}

	/**
	 * Map form of the room params. It adds ver 2.0 and string-concatenates watchid, which the list
	 * form does not.
	 */
	public static Map<String, String> getStatisticParamMapOfRoomDefault(String module) {
		Map<String, String> params = new HashMap<>();
		params.put("from_module", StatisticValue.getInstance().getRoomFromPageModule());
		params.put("page", StatisticValue.getInstance().getCurrentPage());
		params.put("pagecode", StatisticValue.getInstance().getPageCode());
		params.put("module", module);
		params.put("pageid", StatisticValue.getInstance().getRoomPageId());
		params.put("watchid", "" + StatisticValue.getInstance().getWatchid());
		params.put("from_recSrc", StatisticValue.getInstance().getFromRecsrc());
		params.put("from_recid", StatisticValue.getInstance().getFromRecid());
		params.put("from_pageid", StatisticValue.getInstance().getFromPageId());
		params.put("ver", "2.0");
		return params;
	}

	/**
	 * Builds a query-string fragment that begins with a space followed by &. StringBuilder.append
	 * writes any null getter result as the text null, and values are appended as they are.
	 */
	public static String getStatisticParamOfLoginRegister() {
		StringBuilder sb = new StringBuilder();
		sb.append(" &pagecode=").append(StatisticValue.getInstance().getPageCode())
				.append("&from_pageid=").append(StatisticValue.getInstance().getFromPageId())
				.append("&from_module=").append(StatisticValue.getInstance().getRegisterFromPageModule())
				.append("&page=").append(StatisticValue.getInstance().getCurrentPage())
				.append("&module=").append(StatisticValue.getInstance().getRegisterCurrentModule())
				.append("&pageid=").append(StatisticValue.getInstance().getRegisterPageId())
				.append("&watchid=").append(StatisticValue.getInstance().getWatchid())
				.append("&from_recSrc=").append(StatisticValue.getInstance().getFromRecsrc())
				.append("&from_recid=").append(StatisticValue.getInstance().getFromRecid())
				.append("&ver=").append("2.0")
				.append("&project=").append("yiban");
		return sb.toString();

	}

	/**
	 * 右上角点击进入个人主页
	 *
	 * @param pageid
	 */
	public static void informationClickStatistic(String pageid) {
		// From-pageid is stored before the click, so whatever opens next can read it. The click is
		// attributed to page vplay with the current video page id.
		StatisticValue.getInstance().setFromPageId(pageid);
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getVideoFromPageModule(),
				"vplay", "v_information",
				StatisticValue.getInstance().getVideoPageId());
	}

	/**
	 * 判断页面是否是直播间
	 *
	 * @return
	 */
	private static boolean isRoom(String currentPage) {
		// Four page names count as rooms. vplay and profile do not; setEventTrackOfFrfollowModule
		// tests profile separately.
		return "room".equals(currentPage)
				|| "room_dating".equals(currentPage)
				|| "room_voice".equals(currentPage)
				|| "room_voice_personal".equals(currentPage);
	}

	/**
	 * The video flag takes precedence over tplType. Then 3 gives room_voice, 4 gives
	 * room_voice_personal, 5 gives room_dating, and any other value, including null, gives room.
	 * Example: (false, "4") returns room_voice_personal.
	 */
	public static String parseToPage(boolean isVideoRoom, String tplType) {
		if (isVideoRoom) {
			return "vplay";
		}
		if ("3".equals(tplType)) {
			return "room_voice";
		}
		if ("4".equals(tplType)) {
			return "room_voice_personal";
		}
		if ("5".equals(tplType)) {
			return "room_dating";
		}
		return "room";
	}

	public static void release() {
		// Delegates to StatisticValue.release; later calls go through StatisticValue.getInstance
		// again.
		StatisticValue.release();
	}

	public static void sendEventTrackOfShowlistEvent(boolean isEventTrackOfVideoPage) {
		// The flag chooses which collected anchor list StatisticValue returns; StatisticManager
		// then prepares the show-list event from that list.
		StatisticManager.getInstance().prepareSendEventTrackOfShowlistEvent(
				StatisticValue.getInstance().getAnchorUidList(
						isEventTrackOfVideoPage));
	}

	public static void setEvenTrackOfFredModule() {
		// Click with a fixed page room and module fred, carrying the room page id.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(StatisticValue.getInstance().getRoomFromPageModule(),
				"room", "fred", StatisticValue.getInstance().getRoomPageId());
	}

	public static void setEventFreeGiftShow() {
		// Uses the current page rather than a fixed room, so the same popup is attributed to
		// whichever page shows it.
		String page = StatisticValue.getInstance().getCurrentPage();
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(), page,
				"free_appofthe_pop", StatisticValue
						.getInstance().getRoomPageId());
	}

	/**
	 * Click first. For a logged-out user, add_friend then becomes the register module, so a
	 * registration started from here is attributed to it.
	 */
	public static void setEventTrackOfAddFriendModule() {
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				currentPage, "add_friend", StatisticValue
						.getInstance().getRoomPageId());
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule("add_friend");
		}
	}

	/**
	 * 设置添加好友(addfriend)
	 */
	public static void setEventTrackOfAddfriendModule(boolean isMeProfile) {
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		// The chosen name is used both for the click and, when logged out, for the register
		// module.
		String module = isMeProfile ? "fpro_addfriend" : "fup_addfriend";
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				currentPage, module, StatisticValue
						.getInstance().getRoomPageId());
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule(module);
		}
	}

	/**
	 * appBoxPullnewRegsecond
	 */
	private static void setEventTrackOfAppBoxPullnewRegsecondModule() {
		// Only changes the register module; it is called after the clickBoxPullNew event.
		StatisticValue.getInstance().setRegisterCurrentModule(
				"appBoxPullNewRegSecond");
	}

	public static void setEventTrackOfAppStart() {
		// Load event where only the page slot (appStart) and the fifth slot (0) are non-empty.
		StatisticManager.getInstance().sendEventTrackOfLoadEvent("", "appStart", "", "", "0", "", "", "");
	}

	public static void setEventTrackOfAttentionSearchModule() {
		// Delegates to the search helper with the current page, which also records search as the
		// from-module for four flows.
		setEventTrackOfSearchModule(StatisticValue.getInstance().getCurrentPage());
	}

	/**
	 * Five-argument click overload: the page id slot is empty and the banner id goes in the last
	 * slot.
	 */
	public static void setEventTrackOfBannerModule(String bannerId) {
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getHomeFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(), "banner",
				"", bannerId);
	}

	/**
	 * 首页盲盒交友入口
	 */
	public static void setEventTrackOfBlindMakeFriendModule() {
		// Home click with an empty page id; reached directly or through
		// setEventTrackOfSubMenuClick index 4.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(StatisticValue.getInstance().getHomeFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(),
				"blind_make_friend", "");
	}

	public static void setEventTrackOfBoxPullNewModule() {
		// Show event rather than click. Its from-module comes from getFromModuleOfHomeOrRoom, so
		// it reads the room pair only when the current page is room.
		StatisticManager.getInstance().sendEventTrackOfShowBtEvent(
				getFromMoudleOfRegRedGift(),
				StatisticValue.getInstance().getCurrentPage(),
				"boxPullNew", StatisticValue.getInstance()
						.getRoomPageId(), "0",
				"");
	}

	/**
	 * 底部导航栏的事件
	 */
	public static void setEventTrackOfButtomNavigationBar(int index) {
		// The first selection of tab 0, while the stored index is still -1, only records the index
		// and returns. Any later call, including a return to tab 0, sends an event.
		if (StatisticValue.getInstance().getBottomTitleIndex() == -1
				&& index == 0) {
			StatisticValue.getInstance().setBottomTitleIndex(index);
			// 首页第一次不需要发送统计
			return;
		}
		StatisticValue.getInstance().setBottomTitleIndex(index);
		// Reports and clears the previous tab's show list before the tab switch is recorded.
		clearCopyAnchaorUidList();
		// Captured before the switch and used as the from-page for every setter in the branch and
		// for the final home from-module.
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		// Each index sends a lobby_* click and records that module for later flows: 0 nearby, 1
		// u9, 2 live, 3 im, 4 profile. Index 3 does not call setEffectModule, so the previous
		// effect module stays. Indices outside 0-4 send nothing.
		switch (index){
			case 0:
				StatisticManager.getInstance().sendEventTrackOfClickEvent(
						StatisticValue.getInstance().getHomeFromPageModule(),
						StatisticValue.getInstance().getCurrentPage(),
						"lobby_nearby", "");
				StatisticValue.getInstance().setEffectModule("lobby_nearby");
				if (!UserInfoUtils.isLogin()) {
					StatisticValue.getInstance().setRegisterFromPageModule(currentPage, "lobby_nearby");
				}
				break;
			case 1:
				StatisticManager.getInstance().sendEventTrackOfClickEvent(
						StatisticValue.getInstance().getHomeFromPageModule(),
						StatisticValue.getInstance().getCurrentPage(),
						"lobby_u9", "");
				// Tab 1 takes its module from the follow tag module stored by
				// setEventTrackOfFollowTag (follow or follow_video_follow) rather than a fixed
				// lobby name.
				StatisticValue.getInstance().setAttentionFromPageModule(currentPage,
						StatisticValue.getInstance().getFollowTagModule());
				StatisticValue.getInstance().setRechargeFromPageModule(currentPage,
						StatisticValue.getInstance().getFollowTagModule());
				if (!UserInfoUtils.isLogin()) {
					StatisticValue.getInstance().setRegisterFromPageModule(currentPage,
							StatisticValue.getInstance().getFollowTagModule());
				}
				StatisticValue.getInstance().setEffectModule("lobby_u9");
				break;
			case 2:
				StatisticManager.getInstance().sendEventTrackOfClickEvent(
						StatisticValue.getInstance().getHomeFromPageModule(),
						StatisticValue.getInstance().getCurrentPage(),
						"lobby_live", "");
				StatisticValue.getInstance().setRechargeFromPageModule(currentPage, "lobby_live");
				StatisticValue.getInstance().setAttentionFromPageModule(currentPage, "lobby_live");
				if (!UserInfoUtils.isLogin()) {
					StatisticValue.getInstance().setRegisterFromPageModule(currentPage, "lobby_live");
				}
				StatisticValue.getInstance().setEffectModule("lobby_live");
				// Only the live tab also records a video from-module.
				StatisticValue.getInstance().setVideoFromPageModule(StatisticValue.getInstance().getCurrentPage(),
						"lobby_live");
				break;
			case 3:
				// 私信
				StatisticManager.getInstance().sendEventTrackOfClickEvent(
						StatisticValue.getInstance().getHomeFromPageModule(),
						StatisticValue.getInstance().getCurrentPage(),
						"lobby_im", "");
				StatisticValue.getInstance().setAttentionFromPageModule(
						currentPage, "lobby_im");
				StatisticValue.getInstance().setRechargeFromPageModule(
						currentPage, "lobby_im");
				break;
			case 4:
				StatisticManager.getInstance().sendEventTrackOfClickEvent(
						StatisticValue.getInstance().getHomeFromPageModule(),
						StatisticValue.getInstance().getCurrentPage(),
						"lobby_profile", "");
				StatisticValue.getInstance().setAttentionFromPageModule(currentPage, "lobby_profile");
				StatisticValue.getInstance().setRechargeFromPageModule(currentPage, "lobby_profile");
				if (!UserInfoUtils.isLogin()) {
					StatisticValue.getInstance().setRegisterFromPageModule(currentPage, "lobby_profile");
				}
				StatisticValue.getInstance().setEffectModule("lobby_profile");
				break;
		}
		// Runs on every path that reaches the end. Example: tapping tab 2 while on page index sets
		// the home from-module to (index, lobby_live).
		StatisticValue.getInstance().setHomeFromPageModule(currentPage, StatisticValue.getInstance().getEffectModule());
	}

	/**
	 * 连麦入口的点击
	 *
	 * @param isActor
	 */
	public static void setEventTrackOfCallEntrance(boolean isActor) {
		// The anchor or user variant is chosen by isActor. The five-argument overload sends an
		// empty last slot.
		String module = isActor ? "lianmai_entrance_anchor" : "lianmai_entrance_user";
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				"room", module, StatisticValue.getInstance().getRoomPageId(), "");
	}

	/**
	 * Sent when the cover change is completed; the click when the change is started is sent by the
	 * method below.
	 */
	public static void setEventTrackOfChangeLiveCoverModule() {
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(),
				"change_liveCover_done", StatisticValue
						.getInstance().getRoomPageId());
	}

	/**
	 * 设置更改房间封面的case
	 */
	public static void setEventTrackOfChangeLivecoverMoudle() {
		// Same fields as the completion event above, with module change_liveCover_onClick.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(),
				"change_liveCover_onClick", StatisticValue
						.getInstance().getRoomPageId());
	}

	public static void setEventTrackOfCharge(String bigType,
											 String status) {
		// Logs exactly the values sent below under the tag charge. status is labelled url in the
		// log and is sent in the fifth slot.
		LogUtils.d(
				"charge",
				" module = " + bigType + " | from_module = " + StatisticValue.getInstance().getRoomFromPageModule()
				+ " | page = " + StatisticValue.getInstance().getCurrentPage() + " | page_id = " + StatisticValue.getInstance().getRoomPageId()
				+ " | url = " + status);
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(), bigType,
				StatisticValue.getInstance().getRoomPageId(), status);
	}

	public static void setEventTrackOfChargeModule() {
		// The only room-area click here that reads the recharge from-module; its page id is empty.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRechargeFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(),
				"charge", "");
	}

	/**
	 * 设置私信模块
	 */
	public static void setEventTrackOfChatModule() {
		// The register module is set before the click. Either order sends the same event, since
		// the click does not read that module.
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule("chat");
		}
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				currentPage, "chat",
				StatisticValue.getInstance().getRoomPageId());
	}

	public static void setEventTrackOfClickBoxPullNewModule() {
		// Sends the click, then records appBoxPullNewRegSecond as the register module.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				getFromMoudleOfRegRedGift(),
				StatisticValue.getInstance().getCurrentPage(),
				"clickBoxPullNew",
				StatisticValue.getInstance().getRoomPageId());
		setEventTrackOfAppBoxPullnewRegsecondModule();
	}

	public static void setEventTrackOfClickBoxPullNewPayModule() {
		// After the click, boxPullNewPay becomes the recharge module, so a payment that follows is
		// attributed to it.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				getFromMoudleOfRegRedGift(),
				StatisticValue.getInstance().getCurrentPage(),
				"boxPullNewPay",
				StatisticValue.getInstance().getRoomPageId());
		StatisticValue.getInstance().setRechargeCurrentModule(
				"boxPullNewPay");
	}

	/**
	 * 关闭手机明星
	 */
	public static void setEventTrackOfCloseMobleStarModule() {
		// Home-area click with an empty page id.
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getHomeFromPageModule(),
				currentPage, "close_mobile_star", "");
	}

	public static void setEventTrackOfCreativeModule() {
		// Records creative as the room, attention and recharge from-module on the current page.
		// setEventTrackOfMePage then sends the click and, when logged out, sets the register
		// module.
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		StatisticValue.getInstance().setRoomFromPageModule(currentPage,
				"creative");
		StatisticValue.getInstance().setAttentionFromPageModule(currentPage,
				"creative");
		StatisticValue.getInstance().setRechargeFromPageModule(currentPage,
				"creative");
		setEventTrackOfMePage("creative");
	}

	public static void setEventTrackOfDailyCharge(String moduleId) {
		// The caller's moduleId is sent unchanged as the click module.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(), moduleId,
				StatisticValue.getInstance().getRoomPageId());
	}

	/**
	 * 约会房统计
	 *
	 * @param fromPageid
	 */
	public static void setEventTrackOfDatingRoomLoadEvent(String fromPageid) {
		// The caller's id is the current room id, the stored from-pageid is the source, and the
		// load module is live. The helper then stores the id as all four page ids.
		setEventTrackOfRoomLoadEvent(fromPageid, StatisticValue.getInstance()
				.getFromPageId(), "live");
	}

	//约会中心的点击事件
	public static void setEventTrackOfDcClickEvent(String module) {
		// Uses the dating-center from-module rather than the room or home pair.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getFromPageModuleForDatingCenter(),
				StatisticValue.getInstance().getCurrentPage(),
				module,
				StatisticValue.getInstance().getRoomPageId());
	}

	//约会中心的充值
	public static void setEventTrackOfDcPayModule() {
		// Click first, then dc_pay becomes the recharge module.
		setEventTrackOfDcClickEvent("dc_pay");
		StatisticValue.getInstance().setRechargeCurrentModule("dc_pay");
	}

	/**
	 * 发现热门
	 */
	public static void setEventTrackOfDisEventHotModule() {
		//发现页 --活动-热门模块
		setInRoomFromModule(StatisticValue.getInstance().getCurrentPage(), "dis_event_hot");
		// The find-page click reads the home from-module, which setInRoomFromModule does not
		// touch, so the order of these two calls does not change the event.
		setEventTrackOfFindPage("dis_event_hot");
	}

	/**
	 * 游戏中心
	 */
	public static void setEventTrackOfDisGameCenterModule() {
		//发现页 --游戏中心模块
		setInRoomFromModule(StatisticValue.getInstance().getCurrentPage(), "dis_game_center");
		// Same pattern as the hot-event entry: room/recharge/register/attention source first, then
		// the find-page click.
		setEventTrackOfFindPage("dis_game_center");
	}

	/**
	 * 消息
	 */
	public static void setEventTrackOfDisMessageMoudle() {
		// Logged-out users only get the register module. Logged-in users get dis_message as the
		// recharge, room and attention from-module. The click is sent in both cases.
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule("dis_message");
		} else {
			StatisticValue.getInstance().setRechargeFromPageModule(currentPage, "dis_message");
			StatisticValue.getInstance().setRoomFromPageModule(currentPage, "dis_message");
			StatisticValue.getInstance().setAttentionFromPageModule(currentPage, "dis_message");
		}
		setEventTrackOfFindPage("dis_message");
	}

	/**
	 * 充值
	 */
	public static void setEventTrackOfDisPayModule() {
		// Exactly one of the register and recharge modules is set, depending on login state; the
		// click follows either way.
		if (!UserInfoUtils.isLogin() ) {
			setEventTrackOfRegisterCurrentModule("dis_pay");
		} else {
			StatisticValue.getInstance().setRechargeCurrentModule("dis_pay");
		}
		setEventTrackOfFindPage("dis_pay");
	}

	/**
	 * 排行榜
	 */
	public static void setEventTrackOfDisRankModule() {
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		// Sets the register module and the three from-modules whatever the login state.
		setEventTrackOfRegisterCurrentModule("dis_rank");
		StatisticValue.getInstance().setRoomFromPageModule(currentPage, "dis_rank");
		StatisticValue.getInstance().setRechargeFromPageModule(currentPage, "dis_rank");
		StatisticValue.getInstance().setAttentionFromPageModule(currentPage, "dis_rank");
		setEventTrackOfFindPage("dis_rank");
	}

	/**
	 * 商店
	 */
	public static void setEventTrackOfDisShopModule() {

		// Same split as dis_pay: register module when logged out, recharge module when logged in.
		if (!UserInfoUtils.isLogin() ) {
			setEventTrackOfRegisterCurrentModule("dis_shop");
		} else {
			StatisticValue.getInstance().setRechargeCurrentModule("dis_shop");
		}
		setEventTrackOfFindPage("dis_shop");
	}

    //六间消息中心入口的点击
    public static void setEventTrackOfDisSixRoomMessageModule() {
        // Click only; no from-module is recorded for later flows.
        setEventTrackOfFindPage("dis_sixroom_message");
    }

	/**
	 * 发现页小视频入口
	 */
	public static void setEventTrackOfDisSmallVideoModule() {
		// Click only through the shared find-page helper.
		setEventTrackOfFindPage("dis_smallvideo");
	}

	/**
	 * 鸭大bp模式 (普通模式)
	 */
	public static void setEventTrackOfDuckPkNormalMode(){
		// Fixed page room with the normal-mode module.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				"room", "pk_normal_mode",
				StatisticValue.getInstance().getRoomPageId());
	}

	/**
	 * 鸭大bp 点击结束 打开结算页面
	 */
	public static void setEventTrackOfDuckPkOverModule(String freeGiftId, String freeServer, String myId, String bid){
		// Seven-argument overload whose first argument is the literal click. Check
		// StatisticManager's signature before reordering bid, freeGiftId, myId or freeServer.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				"click",
				StatisticValue.getInstance().getRoomFromPageModule(),
				"room", bid,freeGiftId,
				myId,freeServer);
	}


	/**
	 * 电台热门 统计
	 */
	public static void setEventTrackOfFMModule() {
		// Home click; reached directly or through sub-menu index 1001.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getHomeFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(),
				"fm_hot", "");
	}

	public static void setEventTrackOfFShareModule() {
		// Sends module fshare with the room from-module and room page id;
		// setEventTrackOfFshareModule below sends the same event.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(),
				"fshare", StatisticValue.getInstance()
						.getRoomPageId());
	}

	public static void setEventTrackOfFgiftModule() {
		// The recharge module is set before the click and the room gift module after it. When
		// logged out, fgift also becomes the register module.
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		StatisticValue.getInstance().setRechargeCurrentModule(
				"fgift");
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				currentPage, "fgift",
				StatisticValue.getInstance().getRoomPageId());
		StatisticValue.getInstance().setRoomGiftModule("fgift");
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule("fgift");
		}
	}

	/**
	 * 找人  3个tag页
	 * @param index
	 */
	public static void setEventTrackOfFindModuleTag(int index){
		// Index 0 and any unknown index map to lookingfor, 1 to info, and 2 to square.
		String module;
		switch (index){
			case 0://附近
				module = "lookingfor";
				break;
			case 1:// 印象
				module = "info";
				break;
			case 2://广场
				module = "square";
				break;
			default:
				module = "lookingfor";
				break;
		}
		String page = StatisticValue.getInstance().getCurrentPage();
		// Sent with the old home from-module. Only afterwards is the home from-module replaced by
		// (page, module), so the next click names this tag as its source.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getHomeFromPageModule(),
				page, module, "");
		StatisticValue.getInstance().setHomeFromPageModule(page, module);
		// The tag is also stored as the find interim module.
		StatisticValue.getInstance().setFindInterimModule(module);
	}

	/**
	 * 发现页
	 * @param module
	 */
	private static void setEventTrackOfFindPage(String module) {
		// Shared by the discovery-page methods: always the home from-module, the current page and
		// an empty page id.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getHomeFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(), module, "");
	}

	/**
	 * 发现搜索
	 */
	public static void setEventTrackOfFindSearchModule() {
		//发现页 --搜索模块
		setInRoomFromModule(StatisticValue.getInstance().getCurrentPage(), "search");
		// Records search as the from-module for four flows, then sends the find-page click.
		setEventTrackOfFindPage("search");
	}

	public static void setEventTrackOfFirstCharge(String packageId) {
		// The package id is embedded in the module. Example: 12 gives
		// first_charge_package_show_12, and a null id gives first_charge_package_show_null.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(),
				"first_charge_package_show_" + packageId,
				StatisticValue.getInstance().getRoomPageId());
	}

	public static void setEventTrackOfFollowModule(boolean isMeProfile,
												   boolean isFollow) {
		// The stored module and the click module are chosen separately. On one's own profile the
		// click always says fpro_follow and the stored module depends on isFollow. On another
		// profile the stored module is always fup_follow and the click depends on isFollow.
		String page = StatisticValue.getInstance().getCurrentPage();
		String module;
		if (isMeProfile) {
			module = isFollow ? "frfollow_cancel" : "fpro_follow";
			StatisticManager.getInstance().sendEventTrackOfClickEvent(
					StatisticValue.getInstance().getRoomFromPageModule(),
					page, "fpro_follow",
					StatisticValue.getInstance().getRoomPageId());
		} else {
			module = "fup_follow";
			StatisticManager.getInstance().sendEventTrackOfClickEvent(
					StatisticValue.getInstance().getRoomFromPageModule(),
					page, isFollow ? "frfollow_cancel" : "fup_follow",
					StatisticValue.getInstance().getRoomPageId());
		}
		// The chosen module becomes the attention module in every case, and also the register
		// module when logged out.
		StatisticValue.getInstance().setAttentionCurrentModule(module);
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule(module);
		}
	}

	/**
	 * 关注相关的tag模块
	 */
	public static void setEventTrackOfFollowTag(int index) {
		// Flushes the show list first. Indices other than 0 and 1 send nothing and keep the stored
		// follow tag module.
		clearCopyAnchaorUidList();
		switch (index) {
			case 0:
				StatisticManager.getInstance().sendEventTrackOfClickEvent(
						StatisticValue.getInstance().getHomeFromPageModule(),
						StatisticValue.getInstance().getCurrentPage(),
						"follow",
						"");
				StatisticValue.getInstance().setFollowTagModule("follow");
				break;
			case 1:

				StatisticManager.getInstance().sendEventTrackOfClickEvent(
						StatisticValue.getInstance().getHomeFromPageModule(),
						StatisticValue.getInstance().getCurrentPage(),
						"follow_video_follow",
						"");
				StatisticValue.getInstance().setFollowTagModule("follow_video_follow");
				break;
		}
	}

	/**
	 * 首页视频栏目的统计
	 *
	 * @param module
	 * @param page
	 * @param recsrc
	 */
	public static void setEventTrackOfFollowVideoListLoadEvent(String module, String page, String recsrc) {
		// Only modules accepted by isStatisticFollowModule are reported. The from-page is resolved
		// per module, and recsrc goes in the last load slot.
		if (!StatisticValue.isStatisticFollowModule(module)) {
			return;
		}
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		String fromPage = StatisticValue.getInstance().getHomeFromPageModule(module);
		StatisticManager.getInstance().sendEventTrackOfLoadEvent(fromPage,
				currentPage, "", module, page,
				"", "", recsrc);
	}

	public static void setEventTrackOfFprofileModule() {
		// Room click with module fprofile.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(),
				"fprofile", StatisticValue.getInstance()
						.getRoomPageId());
	}

	public static void setEventTrackOfFrankModule() {
		// Room click with module frank.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(),
				"frank", StatisticValue.getInstance()
						.getRoomPageId());
	}

	/**
	 * 首页相关模块，这个时候需要区分是首页的关注和房间的关注
	 */
	public static void setEventTrackOfFrfollowModule(boolean isCancle, String status) {
		// A cancel overrides the caller's status with frfollow_cancel.
		status = isCancle ? "frfollow_cancel" : status;//状态为是否取消有关
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		// Rooms and the profile page use the room from-page/module; every other page uses the home
		// pair.
		boolean liveRoom = isRoom(currentPage) || "profile".equals(currentPage);
		String module_from_page = liveRoom ? StatisticValue.getInstance().getRoomFromPage() : StatisticValue.getInstance().getHomeFromPage();
		String module_from_module = liveRoom ? StatisticValue.getInstance().getRoomFromModule() : StatisticValue.getInstance().getHomeFromMoudle();
		// Logged in: the pair becomes the attention source and status the attention module. Logged
		// out: status only becomes the register module.
		if (UserInfoUtils.isLogin()) {
			StatisticValue.getInstance().setAttentionFromPageModule(module_from_page,
					module_from_module);
			StatisticValue.getInstance().setAttentionCurrentModule(status);
		} else {
			setEventTrackOfRegisterCurrentModule(status);
		}
		// The from-module is joined here with a hyphen. Example: page room and module fm give
		// room-fm.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(module_from_page + "-" + module_from_module,
				currentPage, status,
				StatisticValue.getInstance().getRoomPageId());
	}

	public static void setEventTrackOfFshareModule() {
		// Sends module fshare with the room from-module and room page id.
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				currentPage, "fshare",
				StatisticValue.getInstance().getRoomPageId());
	}

	public static void setEventTrackOfFupChatModule() {
		// Sends fup_pchat and, when logged out, uses the same name as the register module.
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				currentPage, "fup_pchat",
				StatisticValue.getInstance().getRoomPageId());
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule("fup_pchat");
		}
	}

	/**
	 * The register module is set before the click, when logged out.
	 */
	public static void setEventTrackOfFupFvangleModule() {
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule("fup_fvangle");
		}

		String currentPage = StatisticValue.getInstance().getCurrentPage();
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				currentPage, "fup_fvangle",
				StatisticValue.getInstance().getRoomPageId());
		// The recharge module is set to fup_sendgift, not fup_fvangle, so a recharge started here
		// is reported as fup_sendgift.
		StatisticValue.getInstance().setRechargeCurrentModule(
				"fup_sendgift");
	}

	public static void setEventTrackOfFupPchatModule() {
		// Sends fup_chat and, when logged out, uses the same name as the register module.
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				currentPage, "fup_chat",
				StatisticValue.getInstance().getRoomPageId());
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule("fup_chat");
		}
	}

	public static void setEventTrackOfFupRofileModule() {
		// The recharge from-module is set after the click, and the register module is set whatever
		// the login state.
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				currentPage, "fuprofile",
				StatisticValue.getInstance().getRoomPageId());
		StatisticValue.getInstance().setRechargeFromPageModule(currentPage,
				"fuprofile");
		setEventTrackOfRegisterCurrentModule("fuprofile");
	}

	public static void setEventTrackOfFupSendgiftModule() {
		// fup_sendgift becomes both the recharge module and the room gift module after the click.
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				currentPage, "fup_sendgift",
				StatisticValue.getInstance().getRoomPageId());
		StatisticValue.getInstance().setRechargeCurrentModule(
				"fup_sendgift");
		StatisticValue.getInstance().setRoomGiftModule(
				"fup_sendgift");
	}

	public static void setEventTrackOfFvangleModule() {
		// Click first, then fvangle becomes the recharge module, and also the register module when
		// logged out.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(),
				"fvangle", StatisticValue.getInstance()
						.getRoomPageId());
		StatisticValue.getInstance().setRechargeCurrentModule(
				"fvangle");
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule("fvangle");
		}
	}

	/**
	 * 设置礼物的tag
	 *
	 * @param module
	 */
	public static void setEventTrackOfGiftTagModule(String module) {
		// The module is prefixed with gift_tag_. Example: hot gives gift_tag_hot.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(),
				"gift_tag_" + module, StatisticValue.getInstance().getRoomPageId());
	}

	/**
	 * 设置礼物盒banner的点击统计
	 */
	public static void setEventTrackOfGiftboxBannerModule(String pageid) {
		// The room page id fills the fourth slot and the caller's pageid the fifth.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				"room", "giftbox_banner",
				StatisticValue.getInstance().getRoomPageId(), pageid);
	}

	public static void setEventTrackOfHomeModuleTag(boolean isTemp, String module) {
		// Reports and clears the show list of the previous module before switching.
		clearCopyAnchaorUidList();
		// parsedModule is kept unchanged for setHomeLaseModule, while module may gain _m. Example:
		// hot with the more flag sends hot_m but stores hot as the last module.
		String parsedModule = StatisticValue.getInstance().parseHomeModule(module);
		module = parsedModule;
		if (StatisticValue.getInstance().isClickMore()) {
			module += "_m";
		}
		// A pending home effect page overrides the current page for one call; both it and the more
		// flag are cleared at the end.
		String page = StatisticValue.getInstance().getHomeEffectPage();
		if (TextUtils.isEmpty(page)) {
			page = StatisticValue.getInstance().getCurrentPage();
		}
		// With isTemp false, only state is updated and nothing is sent;
		// setEventTrackOfZhuanTiFromMoudle relies on this.
		if (isTemp) {
			StatisticManager.getInstance().sendEventTrackOfClickEvent(
					StatisticValue.getInstance().getHomeFromPageModule(), page,
					module, "");
		}
		// The new home from-module is written after any click, so the click still carries the
		// previous source.
		StatisticValue.getInstance().setHomeFromPageModule(page, module);
		LogUtils.e(TAG, "setEventTrackOfHomeModuleTag()---- page -- " + page);
		StatisticValue.getInstance().setHomeLaseModule(parsedModule);
		StatisticValue.getInstance().setHomeEffectPage("");
		StatisticValue.getInstance().setClickMore(false);
	}

	/**
	 * 首页视频点击行为的统计
	 *
	 * @param index 标签的索引
	 */
	public static void setEventTrackOfHomeOrDisVideoModule(int index) {
		// Index 0 and unknown indices map to video_rec, 1 to video_follow, and 2 to video_new. The
		// from-module is resolved per module through the overloaded getter.
		String module;
		switch (index) {
			case 0:
				module = "video_rec";//来自推荐
				break;
			case 1:
				module = "video_follow";//来自关注
				break;
			case 2:
				module = "video_new";//来自新秀
				break;
			default:
				module = "video_rec";//来自推荐
				break;
		}
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getHomeFromPageModule(module),
				StatisticValue.getInstance().getCurrentPage(), module,
				"");
	}

	/**
	 * 首页右下角图标的点击统计
	 *
	 * @param rightBottom
	 */
	public static void setEventTrackOfHomeRightBottomIcon(String rightBottom) {
		// The caller's string is sent as the module, with an empty page id.
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		StatisticManager.getInstance()
				.sendEventTrackOfClickEvent(StatisticValue.getInstance().getHomeFromPageModule(), currentPage,
						rightBottom, "");
	}

	/**
	 * 设置首页搜索模块的统计
	 */
	public static void setEventTrackOfHomeSearchMoudle() {
		// Restores the last home module as the from-module before the search click, so the click
		// names the home tab the user was on.
		String page = StatisticValue.getInstance().getCurrentPage();
		String homeLaseModule = StatisticValue.getInstance().getHomeLaseModule();
		StatisticValue.getInstance().setHomeFromPageModule(page, homeLaseModule);
		setEventTrackOfSearchModule(page);
	}

	/**
	 * 热门活动的点击
	 */
	private static void setEventTrackOfHotEventModule() {
		// Reached only through setEventTrackOfSubMenuClick index 1002.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getHomeFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(),
				"hot_event", "");
	}

	/**
	 * 热门标签的点击统计
	 */
	@Deprecated
	public static void setEventTrackOfHotTag(String tag) {
		// Flushes the show list and restores the last home module as the from-module. With a null
		// tag nothing is sent and the last module becomes hot. Otherwise the tag is mapped by
		// getTagModuleName, sent, and stored.
		clearCopyAnchaorUidList();
		StatisticValue.getInstance().setHomeFromPageModule(
				StatisticValue.getInstance().getCurrentPage(),
				StatisticValue.getInstance().getHomeLaseModule());
		String module = "hot";
		if (tag != null) {
			module = StatisticValue.getInstance().getTagModuleName(tag);
			StatisticManager.getInstance().sendEventTrackOfClickEvent(
					StatisticValue.getInstance().getHomeFromPageModule(),
					StatisticValue.getInstance().getCurrentPage(), module,
					"");
		}

		StatisticValue.getInstance().setHomeLaseModule(module);
	}

	public static void setEventTrackOfIMClickEvent(String module) {
		// Uses the IM from-module; the caller's module is sent as given.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getIMFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(), module,
				StatisticValue.getInstance().getRoomPageId());
	}

	/**
	 * IM统计事件
	 */
	public static void setEventTrackOfIMLoadEvent() {
		// Load event named imOpen, with the room page id in the third slot and the stored
		// from-pageid and from-recid as sources.
		StatisticManager.getInstance().sendEventTrackOfLoadEvent(
				StatisticValue.getInstance().getIMFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(),
				StatisticValue.getInstance().getRoomPageId(),
				"imOpen", "",
				StatisticValue.getInstance().getFromPageId(),
				StatisticValue.getInstance().getFromRecid(),
				"");
	}

	/**
	 * 首页多人贴士框中的关注
	 */
	public static void setEventTrackOfIndexMultiFollowModule() {
		// The attention module is set before the click so that a follow request made next carries
		// it.
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		StatisticValue.getInstance().setAttentionCurrentModule("index_recome_live_follow");
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getHomeFromPageModule(),
				currentPage, "index_recome_live_follow",
				StatisticValue.getInstance().getRoomPageId());
	}

	/**
	 * 设置连麦同意的模块
	 */
	public static void setEventTrackOfLMAcceptModule() {
		// This and the lianmai methods below send a click on page room with the room from-module
		// and room page id; only the module differs.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				"room", "lianmai_accept",
				StatisticValue.getInstance().getRoomPageId());
	}

	public static void setEventTrackOfLMAddEnergyModule() {
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				"room", "lianmai_add_energy",
				StatisticValue.getInstance().getRoomPageId());
	}

	public static void setEventTrackOfLMAgainAcceptModule() {
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				"room", "lianmai_again_accept",
				StatisticValue.getInstance().getRoomPageId());
	}

	public static void setEventTrackOfLMEndModule() {
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				"room", "lianmai_end",
				StatisticValue.getInstance().getRoomPageId());
	}

	public static void setEventTrackOfLMGameAgainModule() {
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				"room", "lianmai_game_again",
				StatisticValue.getInstance().getRoomPageId());
	}

	public static void setEventTrackOfLMGameAgainRefuseModule() {
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				"room", "lianmai_again_refuse",
				StatisticValue.getInstance().getRoomPageId());
	}

	public static void setEventTrackOfLMGameStartModule() {
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				"room", "lianmai_game_start",
				StatisticValue.getInstance().getRoomPageId());
	}

	/**
	 * @param isAnchorUser 是否是主播连麦用户
	 */
	public static void setEventTrackOfLMInviteModule(boolean isAnchorUser) {
		// Resets the beauty and face-cover flags at invite time, so the preview method reports
		// only choices made after this invite.
		String module = isAnchorUser ? "lianmai_invite_anchor" : "lianmai_normal";
		StatisticValue.getInstance().setCallUseBeauty(false);
		StatisticValue.getInstance().setCallCoverFace(false);
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				"room", module,
				StatisticValue.getInstance().getRoomPageId());
	}

	public static void setEventTrackOfLMPreViewModule() {
		// Sends up to three clicks: lianmai_beauty and lianmai_mask only if their flags are set,
		// then lianmai_apply always.
		if (StatisticValue.getInstance().isCallUseBeauty()) {
			StatisticManager.getInstance().sendEventTrackOfClickEvent(
					StatisticValue.getInstance().getRoomFromPageModule(),
					"room", "lianmai_beauty",
					StatisticValue.getInstance().getRoomPageId());
		}
		if (StatisticValue.getInstance().isCallCoverFace()) {
			StatisticManager.getInstance().sendEventTrackOfClickEvent(
					StatisticValue.getInstance().getRoomFromPageModule(),
					"room", "lianmai_mask",
					StatisticValue.getInstance().getRoomPageId());
		}
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				"room", "lianmai_apply",
				StatisticValue.getInstance().getRoomPageId());
	}

	public static void setEventTrackOfLMRefuseModule() {
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				"room", "lianmai_refuse",
				StatisticValue.getInstance().getRoomPageId());
	}

	public static void setEventTrackOfLMTruthOrDareModule() {
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				"room", "lianmai_truth_or_dare",
				StatisticValue.getInstance().getRoomPageId());
	}

	public static void setEventTrackOfLiveMoreModule() {
		// Restores the last home module as the from-module, then sends more with that source.
		String page = StatisticValue.getInstance().getCurrentPage();
		String module = StatisticValue.getInstance().getHomeLaseModule();
		StatisticValue.getInstance().setHomeFromPageModule(page, module);
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getHomeFromPageModule(), page,
				"more", "");
	}

	public static void setEventTrackOfLiveNoticeModule() {
		// The register module is written as fpro_livenotice after the click in every login state.
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				currentPage, "fpro_livenotice",
				StatisticValue.getInstance().getRoomPageId());
		StatisticValue.getInstance().setRegisterCurrentModule(
				"fpro_livenotice");
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule("fpro_livenotice");
		}
	}

	/**
	 * @param index 0 creative 1 tvideo 2 uvideo
	 */
	@Deprecated
	public static void setEventTrackOfLiveOrVideo(int index) {
		// Tab 0 uses the last home module as source and other tabs use the effect module. Index 0
		// also records creative as the room and attention source. Index 1 sends tvideo, 2 sends
		// uvideo, and any other index sends creative.
		String page = StatisticValue.getInstance().getHomeLastPage();
		String module = StatisticValue.getInstance().getBottomTitleIndex() == 0 ? StatisticValue.getInstance().getHomeLaseModule()
				: StatisticValue.getInstance().getEffectModule();
		StatisticValue.getInstance().setHomeFromPageModule(page, module);
		String status = "creative";
		switch (index) {
			case 0:
				// 设置其他模块的来源模块为creative
				status = "creative";
				StatisticValue.getInstance()
						.setRoomFromPageModule(page, status);
				StatisticValue.getInstance().setAttentionFromPageModule(page,
						status);
				break;
			case 1:
				status = "tvideo";
				break;
			case 2:
				status = "uvideo";
				break;
		}
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getHomeFromPageModule(),
				"creative", status, "");
	}

	/**
	 * Radio room load with module live, using the stored from-pageid as source.
	 */
	public static void setEventTrackOfLiveRadioModule(String fromPage) {
		setEventTrackOfRoomLoadEvent(fromPage, StatisticValue.getInstance()
				.getFromPageId(), "live");
	}

	/**
	 * 进入房间
	 *
	 * @param module 进入房间的位置模块
	 * @param pageId 直播间id
	 * @param uid    主播id
	 * @param recSrc 进入方式
	 * @param tplType 模板类型 3语音直播 4个人语音直播 5约会直播间
	 */
	public static void setEventTrackOfLiveRoomInEvent(String module, String pageId, String uid, String recSrc, String tplType) {
		// Reports the list page's show data before entering the room.
		sendEventTrackOfShowlistEvent(false);
		// topage and recSrc are set before the in event and reset to empty afterwards, so they
		// hold only while this event and the from-module update run.
		StatisticValue.getInstance().setTopage(parseToPage(false, tplType));
		StatisticValue.getInstance().setRecSrc(recSrc);
		// From-recid, from-recsrc and from-pageid are blanked first. setIntoRoomFromModule then
		// stores pageId as from-recid and recSrc as from-recsrc.
		StatisticValue.getInstance().setFromRecid("");
		StatisticValue.getInstance().setFromRecsrc("");
		StatisticValue.getInstance().setFromPageId("");
		// The event module is parsed here by parseHomeModule, and setIntoRoomFromModule parses the
		// raw module again for the source.
		StatisticManager.getInstance().sendEventTrackOfInEvent(
				StatisticValue.getInstance().getHomeFromPageModule(),     //来源页
				StatisticValue.getInstance().getCurrentPage(),            //当前页
				StatisticValue.getInstance().parseHomeModule(module),     //上报事件的来源模块
				pageId,                                             //直播间id
				"",
				uid);
		setIntoRoomFromModule(StatisticValue.getInstance().getCurrentPage(),      //当前页
				module,                                             //进入房间的来源模块
				pageId,                                             //直播间id
				recSrc);
		StatisticValue.getInstance().setTopage("");
		StatisticValue.getInstance().setRecSrc("");
	}

	/**
	 * 进入房间后的pv统计
	 *
	 * @param pageid
	 */
	public static void setEventTrackOfLiveRoomPvEvent(String pageid) {
		// A non-empty id that differs from the stored from-pageid sends a load with the stored id
		// as source. Otherwise only the four page ids are stored. Example: from-pageid 100 and
		// pageid 200 sends; pageid 100 only stores. An empty pageid stores the empty value.
		String pageId = StatisticValue.getInstance().getFromPageId();//获取到进房前的直播间id，如果相同说明不是房间跳转
		if (!TextUtils.isEmpty(pageid) && !pageid.equals(pageId)) {
			setEventTrackOfRoomLoadEvent(pageid,      //当前直播间id
					pageId,      //房间跳转的来源直播间id
					"live");
		} else {
			StatisticValue.getInstance().setRoomPageId(pageid);
			StatisticValue.getInstance().setAttentionPageId(pageid);
			StatisticValue.getInstance().setRechargePageId(pageid);
			StatisticValue.getInstance().setRegisterPageId(pageid);
		}
	}

	/**
	 * 推荐直播的退出统计
	 */
	public static void setEventTrackOfLiveShowExitModule() {
		// The show list is flushed before the exit click is sent.
		clearCopyAnchaorUidList();
		// The variable named page holds a from-module chosen by getFromModuleOfHomeOrRoom.
		String page = getFromModuleOfHomeOrRoom();
		StatisticManager.getInstance().sendEventTrackOfClickEvent(page,
				StatisticValue.getInstance().getCurrentPage(),
				"choice_recome_live_exit",
				StatisticValue.getInstance().getRoomPageId());
	}

	/**
	 * 竖版小直播间的展示的统计
	 */
	public static void setEventTrackOfLiveShowModule() {
		// Show event, with the same home-or-room source as the exit click.
		String page = getFromModuleOfHomeOrRoom();
		StatisticManager.getInstance().sendEventTrackOfShowBtEvent(page,
				StatisticValue.getInstance().getCurrentPage(),
				"choice_recome_live_show",
				StatisticValue.getInstance().getRoomPageId(),
				"", "");
	}

	/**
	 * 0 gives profile_video, 1 gives profile_photo, and every other index gives profile_message.
	 */
	private static String getTitleModule(int index) {
		switch (index) {
			case 0:
				return "profile_video";
			case 1:
				return "profile_photo";
			default:
				return "profile_message";
		}
	}

	/**
	 * 设置房间列表的统计
	 *
	 * @param module
	 * @param page
	 * @param pageId
	 */
	public static void setEventTrackOfLivelistLoadEvent(@NonNull String module, String page, String pageId) {
		// Three gates run in order: the home page check, a repeat of the same module inside
		// FastDoubleClickUtil's long-click window, then isStatisticFollowModule.
		if (!checkHomePage(module)) {
			return;
		}
		if (FastDoubleClickUtil.isFastLongClick()
				&& module.equals(StatisticValue.getInstance().getLastLoadMoudle())) {
			return;
		}
		// Stored after the repeat gate but before the follow-module gate, so a module rejected by
		// that gate still counts for the next repeat check.
		StatisticValue.getInstance().setLastLoadMoudle(module);
		if (!StatisticValue.isStatisticFollowModule(module)) {
			return;
		}
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		String fromPage = StatisticValue.getInstance().getHomeFromPageModule(module);
		StatisticManager.getInstance().sendEventTrackOfLoadEvent(fromPage,
				currentPage, "", module, page,
				"", "", pageId);
	}

	/**
	 * Same home check as the list load but without the repeat and follow-module gates; it uses the
	 * plain home from-module.
	 */
	public static void setEventTrackOfLoadLocationPage(String module, String page, String pageId) {
		if (!checkHomePage(module)) {
			return;
		}
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		String fromPage = StatisticValue.getInstance().getHomeFromPageModule();
		StatisticManager.getInstance().sendEventTrackOfLoadEvent(fromPage,
				currentPage, "", module, page,
				"", "", pageId);
	}

	/**
	 * Only for logged-out users: records the current page with im as the register source.
	 */
	public static void setEventTrackOfLobbyImModule() {
		if (!UserInfoUtils.isLogin()) {
			StatisticValue.getInstance().setRegisterFromPageModule(StatisticValue.getInstance().getCurrentPage(), "im");
		}
	}

	public static void setEventTrackOfLoginModule() {
		// Uses the register from-module, since login belongs to the register flow.
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRegisterFromPageModule(),
				currentPage, "login", "");
	}

	//来源模块不设置，交由函数内部设置
	public static void setEventTrackOfLoveRoomInEven(String module, String pageid, String uid, String recSrc, String tplType) {
		// Plain delegation; the source module is set inside setEventTrackOfLiveRoomInEvent.
		setEventTrackOfLiveRoomInEvent(module, pageid, uid, recSrc,tplType);
	}

	public static void setEventTrackOfLoveStartModule() {
		// Click first, then apply_mic becomes the register module when logged out.
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				currentPage, "apply_mic",
				StatisticValue.getInstance().getRoomPageId());
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule("apply_mic");
		}
	}

	public static void setEventTrackOfMeBackpackModule() {
		// Logged in, me_backpack becomes the recharge source; setEventTrackOfMePage then sends the
		// click and, when logged out, repeats the same register value.
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule("me_backpack");
		} else {
			StatisticValue.getInstance().setRechargeFromPageModule(
					StatisticValue.getInstance().getCurrentPage(),
					"me_backpack");
		}
		setEventTrackOfMePage("me_backpack");
	}

	/**
	 * 个人主页模块
	 *
	 * @param module
	 */
	private static void setEventTrackOfMePage(String module) {
		// Shared helper for the me-page entries: home from-module, current page, empty page id.
		// When logged out, the module also becomes the register module.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getHomeFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(), module,
				"");
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule(module);
		}
	}

	public static void setEventTrackOfMePrivilegeModule() {
		// Click and logged-out register module through the me-page helper.
		setEventTrackOfMePage("me_privilege");
	}

	public static void setEventTrackOfMobleStarModule() {
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		// Logged out, the register module is written directly, before the click.
		if (!UserInfoUtils.isLogin()) {
			StatisticValue.getInstance().setRegisterCurrentModule("mobilestar");
		}
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getHomeFromPageModule(),
				currentPage, "mobilestar", "");
	}

	public static void setEventTrackOfMobleStarSucsuccModule() {
		// The home from-module is used unless the current page is room, in which case the room
		// from-module is used. The current page is read again before sending.
		String page = StatisticValue.getInstance().getHomeFromPageModule();
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		if ("room".equals(currentPage)) {
			page = StatisticValue.getInstance().getRoomFromPageModule();
		}
		currentPage = StatisticValue.getInstance().getCurrentPage();
		StatisticManager.getInstance().sendEventTrackOfClickEvent(page,
				currentPage, "mobile_star_sucsucc",
				"");
	}

	/**
	 * 我的足迹事件统计
	 */
	public static void setEventTrackOfMyTraceModule() {
		// Show event rather than click, using the room from-module and room page id.
		StatisticManager.getInstance().sendEventTrackOfShowBtEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(),
				"my_trace",
				StatisticValue.getInstance().getRoomPageId(),
				"", "");
	}

	/**
	 * 足迹弹框的统计
	 */
	public static void setEventTrackOfMyTracePosterModule() {
		// Room-style click on the current page for the poster shown from the trace.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(),
				"my_trace_poster",
				StatisticValue.getInstance().getRoomPageId());
	}

	/**
	 * The click carries the old room source; afterwards room/not_live_recommended becomes the
	 * source for the next room entered.
	 */
	public static void setEventTrackOfNotLiveRecModule() {
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				"room", "not_live_recommended",
				StatisticValue.getInstance().getRoomPageId());
		// 设置来源模块为没有直播推荐
		StatisticValue.getInstance().setRoomFromPageModule("room", "not_live_recommended");
	}

	/**
	 * Fixed page notification; the caller's page, module and pageId fill the remaining slots in
	 * that order.
	 */
	public static void setEventTrackOfNotification(String page, String module, String pageId) {
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getHomeFromPageModule(),
				"notification", page, module, pageId);
	}

	/**
	 * 设置通知栏方式进入app的统计
	 */
	public static void setEventTrackOfNotificationModule() {
		// Sends nothing; it only records notification as the source for the room, attention,
		// recharge and register flows on the current page.
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		// 将notification设为房间、关注、充值、注册的来源模块
		StatisticValue.getInstance().setRoomFromPageModule(currentPage, "notification");
		StatisticValue.getInstance().setAttentionFromPageModule(currentPage, "notification");
		StatisticValue.getInstance().setRechargeFromPageModule(currentPage, "notification");
		StatisticValue.getInstance().setRegisterFromPageModule(currentPage, "notification");
	}

	/**
	 * 房间一键发送礼物
	 */
	public static void setEventTrackOfOneClickSendGiftModule() {
		// Room click on the current page with module oneClick_sendGift.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(),
				"oneClick_sendGift",
				StatisticValue.getInstance().getRoomPageId());
	}

	/**
	 * 设置私信事件统计
	 */
	public static void setEventTrackOfPchatModule() {
		// The register module is set before the click when logged out.
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule("pchat");
		}
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				currentPage, "pchat",
				StatisticValue.getInstance().getRoomPageId());
	}

	public static void setEventTrackOfPfWatchLiveModule() {
		// Sends the profile click. pf_watch_live becomes the source for the room about to be
		// entered only when not already in a live room.
		setEventTrackOfProfileClickEvent("pf_watch_live");
		if (!StatisticValue.getInstance().isLiveRoom()) {//不在直播间
			setInRoomFromModule(StatisticValue.getInstance().getCurrentPage(), "pf_watch_live");
		}
	}

	//鸭大bp 进阶模式
	public static void setEventTrackOfPkAdvancedModule(){
		// Fixed page room with the advanced-mode module.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				"room", "pk_advanced_mode",
				StatisticValue.getInstance().getRoomPageId());

	}

	public static void setEventTrackOfPlFollowModule(boolean isFollow) {
		// When isFollow is set, the module is frfollow_cancel. The same name is sent as the
		// profile click and stored as the attention module.
		String module = isFollow ? "frfollow_cancel" : "pf_follow";
		setEventTrackOfProfileClickEvent(module);
		StatisticValue.getInstance().setAttentionCurrentModule(module);
	}

	/**
	 * 我的页面banner的点击
	 */
	public static void setEventTrackOfProBannerModule(String pageId, String recid) {
		// Fixed page me. The caller's pageId and recid go in the fourth and fifth slots.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getHomeFromPageModule(),
				"me", "pro_banner", pageId, recid);
	}

	/**
	 * 个人主页的账单事件
	 */
	public static void setEventTrackOfProBillModule() {
		// Logged out, the register module is set here and again with the same value by the helper.
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule("pro_bill");
		}
		setEventTrackOfMePage("pro_bill");
	}

	public static void setEventTrackOfProDatingCenterModule() {
		// Logged in only, pro_dating_center becomes the recharge module.
		if (UserInfoUtils.isLogin()) {
			StatisticValue.getInstance().setRechargeCurrentModule("pro_dating_center");//约会中心模块单独为充值模块用
		}
		setEventTrackOfMePage("pro_dating_center");
	}

	public static void setEventTrackOfProExchageMoudle() {
		// The register module is set in every login state.
		setEventTrackOfRegisterCurrentModule("pro_exchage");
		setEventTrackOfMePage("pro_exchage");
	}

	public static void setEventTrackOfProFansCardModule() {
		setEventTrackOfMePage("pro_fans_card");
	}

	public static void setEventTrackOfProFansListModule() {
		// Logged in, the current page with pro_fans_list becomes the source for room, attention
		// and recharge.
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule("pro_fans_list");
		} else {
			String page = StatisticValue.getInstance().getCurrentPage();
			StatisticValue.getInstance().setRoomFromPageModule(page, "pro_fans_list");
			StatisticValue.getInstance().setAttentionFromPageModule(page, "pro_fans_list");
			StatisticValue.getInstance().setRechargeFromPageModule(page, "pro_fans_list");
		}
		setEventTrackOfMePage("pro_fans_list");
	}

	public static void setEventTrackOfProFansModule() {
		// Same split as the fans list, with module pro_fans.
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule("pro_fans");
		} else {
			String page = StatisticValue.getInstance().getCurrentPage();
			StatisticValue.getInstance().setRoomFromPageModule(page, "pro_fans");
			StatisticValue.getInstance().setAttentionFromPageModule(page, "pro_fans");
			StatisticValue.getInstance().setRechargeFromPageModule(page, "pro_fans");
		}
		setEventTrackOfMePage("pro_fans");
	}

	public static void setEventTrackOfProFollowModule() {
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule("pro_follow");
		} else {
			// Uses the fixed page me as the from-page instead of the current page.
			StatisticValue.getInstance().setRoomFromPageModule("me", "pro_follow");
			StatisticValue.getInstance().setAttentionFromPageModule("me", "pro_follow");
			StatisticValue.getInstance().setRechargeFromPageModule("me", "pro_follow");
		}
		setEventTrackOfMePage("pro_follow");
	}

	public static void setEventTrackOfProGetGiftAndMallModule() {
		// The register module is pro_getgift while the click module is pro_mall.
		if (!UserInfoUtils.isLogin()) { setEventTrackOfRegisterCurrentModule("pro_getgift"); }
		setEventTrackOfMePage("pro_mall");
	}

	public static void setEventTrackOfProGetgiftMoudle() {
		if (!UserInfoUtils.isLogin()) { setEventTrackOfRegisterCurrentModule("pro_getgift"); }
		// Register module and click both use pro_getgift.
		setEventTrackOfMePage("pro_getgift");
	}

	public static void setEventTrackOfProGuardModule() {
		// Same split as the fans list, with module pro_guard.
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule("pro_guard");
		} else {
			String page = StatisticValue.getInstance().getCurrentPage();
			StatisticValue.getInstance().setRoomFromPageModule(page, "pro_guard");
			StatisticValue.getInstance().setAttentionFromPageModule(page, "pro_guard");
			StatisticValue.getInstance().setRechargeFromPageModule(page, "pro_guard");
		}
		setEventTrackOfMePage("pro_guard");
	}

	public static void setEventTrackOfProHistroyModule() {
		// The source is recorded under page me for the four flows before the click.
		setInRoomFromModule("me", "pro_histroy");
		setEventTrackOfMePage("pro_histroy");
	}

	public static void setEventTrackOfProHomepageModule() {
		if (!UserInfoUtils.isLogin()) { setEventTrackOfRegisterCurrentModule("pro_homepage"); }
		setEventTrackOfMePage("pro_homepage");
	}

	@Deprecated
	public static void setEventTrackOfProImModule() {
		// Logged in, the current page with pro_im becomes the source for room, attention and
		// recharge.
		String page = StatisticValue.getInstance().getCurrentPage();
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule("pro_im");
		} else {
			StatisticValue.getInstance().setRoomFromPageModule(page,
					"pro_im");
			StatisticValue.getInstance().setAttentionFromPageModule(page,
					"pro_im");
			StatisticValue.getInstance().setRechargeFromPageModule(page,
					"pro_im");
		}
		setEventTrackOfMePage("pro_im");
	}

	public static void setEventTrackOfProIncomeModule() {
		// Click through the me-page helper with module pro_income.
		setEventTrackOfMePage("pro_income");
	}

	public static void setEventTrackOfProLiangModule() {
		setEventTrackOfMePage("pro_liang");
	}

	public static void setEventTrackOfProLivenoticeModule() {
		// Logged out, pro_livenotice becomes the register module before the click.
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule("pro_livenotice");
		}
		setEventTrackOfMePage("pro_livenotice");
	}

	@Deprecated
	public static void setEventTrackOfProMyModule() {
		// Same as the other pro entries: logged in sets three sources, logged out sets the
		// register module.
		if (UserInfoUtils.isLogin()) {
			String page = StatisticValue.getInstance().getCurrentPage();
			StatisticValue.getInstance().setRoomFromPageModule(page,
					"pro_my");
			StatisticValue.getInstance().setAttentionFromPageModule(page,
					"pro_my");
			StatisticValue.getInstance().setRechargeFromPageModule(page,
					"pro_my");
		} else {
			setEventTrackOfRegisterCurrentModule("pro_my");
		}
		setEventTrackOfMePage("pro_my");
	}

	public static void setEventTrackOfProMyadminModule() {
		// Logged out, pro_myadmin becomes the register module before the click.
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule("pro_myadmin");
		}
		setEventTrackOfMePage("pro_myadmin");
	}

	public static void setEventTrackOfProOnlineServiceMoudle() {
		setEventTrackOfMePage("pro_online_service");
	}

	public static void setEventTrackOfProPayModule() {
		// Exactly one of the recharge module and the register module is set, depending on login
		// state.
		if (UserInfoUtils.isLogin()) {
			StatisticValue.getInstance().setRechargeCurrentModule("pro_pay");
		} else {
			setEventTrackOfRegisterCurrentModule("pro_pay");
		}
		setEventTrackOfMePage("pro_pay");
	}

	public static void setEventTrackOfProPopularEventsModule() {
		setEventTrackOfMePage("pro_popular_events");
	}

	public static void setEventTrackOfProPropModule() {
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule("pro_prop");
		} else {
			// Logged in, the fixed page me also becomes the register source along with the room,
			// attention and recharge sources.
			StatisticValue.getInstance().setRoomFromPageModule("me", "pro_prop");
			StatisticValue.getInstance().setAttentionFromPageModule("me", "pro_prop");
			StatisticValue.getInstance().setRechargeFromPageModule("me", "pro_prop");
			StatisticValue.getInstance().setRegisterFromPageModule("me", "pro_prop");
		}
		setEventTrackOfMePage("pro_prop");
	}

	public static void setEventTrackOfProSettingModule() {
		setEventTrackOfMePage("pro_setting");
	}

	public static void setEventTrackOfProSigningModule() {
		setEventTrackOfMePage("pro_signing");
	}

	public static void setEventTrackOfProStarModule() {
		setEventTrackOfMePage("pro_star");
	}

	public static void setEventTrackOfProStrongBoxModule() {
		setEventTrackOfMePage("pro_strongbox");
	}

	public static void setEventTrackOfProUploadImageModule() {
		setEventTrackOfMePage("pro_upload_image");
	}

	public static void setEventTrackOfProWealthModule() {
		setEventTrackOfMePage("pro_wealth");
	}

	/**
	 * 个人主页的点击事件
	 */
	public static void setEventTrackOfProfileClickEvent(String module) {
		// Uses the profile from-module and an empty page id.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getFromPageMoudleOfProfile(),
				StatisticValue.getInstance().getCurrentPage(), module, "");
	}

	/**
	 * 设置头像的点击
	 */
	public static void setEventTrackOfProfileModule(boolean isMeProfile) {
		// Both branches send the avatar click. Only another user's avatar also records the
		// recharge source.
		String page = StatisticValue.getInstance().getCurrentPage();
		String module;
		if (isMeProfile) {
			module = "fpro_avatar";
			StatisticManager.getInstance().sendEventTrackOfClickEvent(
					StatisticValue.getInstance().getRoomFromPageModule(),
					page, "fpro_avatar",
					StatisticValue.getInstance().getRoomPageId());
		} else {
			module = "fup_avatar";
			StatisticManager.getInstance().sendEventTrackOfClickEvent(
					StatisticValue.getInstance().getRoomFromPageModule(),
					page, "fup_avatar",
					StatisticValue.getInstance().getRoomPageId());
			StatisticValue.getInstance().setRechargeFromPageModule(page,
					"fup_avatar");
		}
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule(module);
		}
	}

	/**
	 * 个人主页标题点击的统计
	 */
	public static void setEventTrackOfProfileTitleModule(int index) {
		// Maps the title index to a profile module before sending.
		String title = getTitleModule(index);
		setEventTrackOfProfileClickEvent(title);
	}

	/**
	 * 电台房
	 *
	 * @param pageId
	 * @param uid
	 * @param recSrc
	 * @param tplType
	 */
	public static void setEventTrackOfRadioRoomInEvent(String pageId, String uid,
													   String recSrc, String tplType) {
		// The module is always fm; topage still follows tplType.
		setEventTrackOfLiveRoomInEvent("fm", pageId, uid, recSrc, tplType);
	}

	/**
	 * 电台
	 *
	 * @param module
	 * @param page
	 * @param pageId
	 */
	public static void setEventTrackOfRadiolistLoadEvent(String module, String page, String pageId) {
		// Home check, then a load with the plain home from-module.
		if (!checkHomePage(module)) {
			return;
		}
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		String fromPage = StatisticValue.getInstance().getHomeFromPageModule();
		StatisticManager.getInstance().sendEventTrackOfLoadEvent(fromPage,
				currentPage, "", module, page,
				"", "", pageId);
	}

	/**
	 * 设置注册的当前模块
	 */
	public static void setEventTrackOfRegisterCurrentModule(String module) {
		// Single point that most logged-out branches use to attribute a later registration.
		StatisticValue.getInstance().setRegisterCurrentModule(module);
	}

	/**
	 * 注册统计
	 */
	public static void setEventTrackOfRegisterModule() {
		// Register click on the current page with the room page id.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRegisterFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(),
				"register",
				StatisticValue.getInstance().getRoomPageId());
	}

	/**
	 * 仅在未登录时设置注册的当前模块
	 */
	public static void setEventTrackOfRmoreAngleListModule() {
		// Only state; no event is sent.
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule("rmore_angle");
		}
	}

	/**
	 * The register module is set before the click when logged out.
	 */
	public static void setEventTrackOfRmoreAngleModule() {
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule("rmore_angle");
		}
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				currentPage, "rmore_angle",
				StatisticValue.getInstance().getRoomPageId());
	}

	/**
	 * Fixed page room. rmore_call becomes the recharge module, and also the register module when
	 * logged out.
	 */
	public static void setEventTrackOfRmoreCallModule() {
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				"room", "rmore_call",
				StatisticValue.getInstance().getRoomPageId());
		StatisticValue.getInstance().setRechargeCurrentModule("rmore_call");
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule("rmore_call");
		}
	}

	public static void setEventTrackOfRmoreEventModule() {
		// The room helper sends the click and the logged-out register module; afterwards the
		// recharge module is set.
		setEventTrackOfRoomModule("rmore_event");
		StatisticValue.getInstance().setRechargeCurrentModule("rmore_event");
	}

	public static void setEventTrackOfRmoreModule() {
		// Room click on the current page with module rmore.
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				currentPage, "rmore",
				StatisticValue.getInstance().getRoomPageId());
	}

	/**
	 * 发送进入房间的统计事件
	 */
	public static void setEventTrackOfRoomInEvent() {
		// Consumes the bean stored by setInRoomEvent. It returns silently when none is pending;
		// otherwise it sends one event and clears the bean, so a second call sends nothing.
		InRoomEventBean roomEventBean = StatisticValue.getInstance()
				.getInRoomEventBean();
		if (roomEventBean == null) {
			return;
		}
		// topage is derived from the bean's tplType and cleared at the end.
		StatisticValue.getInstance().setTopage(parseToPage(false, roomEventBean.getTplType()));
		StatisticManager.getInstance().sendEventTrackOfInEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(),
				roomEventBean.getModule(), roomEventBean.getRecid(),
				roomEventBean.getRoomPageId(), roomEventBean.getUid());
		// The bean's from-page and module become the new source, with its recid as from-recid and
		// an empty recsrc.
		setIntoRoomFromModule(roomEventBean.getRoomFromPage(),
				roomEventBean.getRoomFromModule(),
				roomEventBean.getRecid(),
				"");
		StatisticValue.getInstance().setInRoomEventBean(null);
		StatisticValue.getInstance().setTopage("");
	}

	/**
	 * Sends a live load carrying the stored from-recid, then stores pageid as all four page ids so
	 * later events refer to this room.
	 */
	private static void setEventTrackOfRoomLoadEvent(String pageid, String fromPage, String liveModule) {
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		StatisticManager.getInstance().sendEventTrackOfLoadEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				currentPage, pageid, liveModule, "0",
				fromPage, StatisticValue.getInstance().getFromRecid(),
				"");
		StatisticValue.getInstance().setRoomPageId(pageid);
		StatisticValue.getInstance().setAttentionPageId(pageid);
		StatisticValue.getInstance().setRechargePageId(pageid);
		StatisticValue.getInstance().setRegisterPageId(pageid);
	}

	/**
	 * 只有点击事件
	 * 设置房间的一些列的点击事件
	 *
	 * @param module
	 */
	public static void setEventTrackOfRoomModule(String module) {
		// Logged out, the module becomes the register module before the room click.
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule(module);
		}
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(), module,
				StatisticValue.getInstance().getRoomPageId());
	}

	/**
	 * 设置搜索页面的统计
	 *
	 * @param page 页面
	 */
	private static void setEventTrackOfSearchModule(String page) {
		// Also records search as the source for four flows, with empty recid and recsrc, which
		// blanks any stored from-recid and from-recsrc.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getHomeFromPageModule(), page,
				"search", "");
		setIntoRoomFromModule(page, "search", "", "");
	}

	/**
	 * 设置二级页退回时需要记录的当前页面模块
	 */
	public static void setEventTrackOfSecondBack() {
		// Resets the home source to index with an empty module and sets hot as the last module.
		StatisticValue.getInstance().setHomeFromPageModule(
				"index", "");
		// 设置热门，当进入房间退回来的时候，需要记录上次的模块：热门
		StatisticValue.getInstance().setHomeLaseModule("hot");
	}

	/**
	 * 只有点击事件
	 *
	 * @param uid
	 */
	public static void setEventTrackOfShareSuccessModule(String uid) {
		// The uid is sent as the module on page vplay.
		StatisticManager.getInstance()
				.sendEventTrackOfClickEvent(StatisticValue.getInstance().getVideoFromPageModule(),
						"vplay", uid, StatisticValue.getInstance().getVideoPageId());
	}

	/**
	 * 视频专场显示的统计
	 *
	 * @param anchorids
	 */
	public static void setEventTrackOfShowVideoModule(SparseArray<String> anchorids) {
		// A null or empty array sends nothing. Otherwise one show_video event is sent per entry,
		// read by position with valueAt so keys are ignored. Example: three entries send three
		// events.
		if (anchorids == null || anchorids.size() == 0) {
			return;
		}
		for (int i = 0; i < anchorids.size(); i++) {
			String string = anchorids.valueAt(i);
			StatisticManager.getInstance().sendEventTrackOfShowBtEvent(
					StatisticValue.getInstance().getRoomFromPageModule(),
					StatisticValue.getInstance().getCurrentPage(),
					"show_video", string,
					"0", "");
		}
	}

	public static void setEventTrackOfSmallVideoModule(String module) {
		// Fixed page room; the caller's module is sent as given.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				"room", module,
				StatisticValue.getInstance().getRoomPageId());
	}

	/**
	 * 记录视频的tag：推荐，关注，新秀
	 *
	 * @param index
	 */
	public static void setEventTrackOfSmallVideoTitle(int index) {
		// Index 0 and unknown indices map to video_rec, 1 to video_follow, and 2 to video_new.
		String module;
		switch (index) {
			case 0:
				module = "video_rec";
				break;
			case 1:
				module = "video_follow";
				break;
			case 2:
				module = "video_new";
				break;
			default:
				module = "video_rec";
		}
		// The tag module is stored before the click is sent.
		StatisticValue.getInstance().setVideoTagModule(module);
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getHomeFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(), module,
				"");
	}

	public static void setEventTrackOfSofaModule() {
		// Logged out sets the register module, logged in sets the recharge module; the click
		// follows either way.
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule("sofa");
		} else {
			StatisticValue.getInstance().setRechargeCurrentModule(
					"sofa");
		}
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				"room", "sofa",
				StatisticValue.getInstance().getRoomPageId());
	}

	public static void setEventTrackOfSpeeddatingModule() {
	}

	/**
	 * 从广场到IM 点击发起私聊的module上报
	 *
	 * @param module
	 */
	public static void setEventTrackOfSquareToImClickEvent(String module) {
		// The source is the stored square from-module, so an IM chat started from the square names
		// it.
		String singleSquareFromModule = StatisticValue.getInstance().getSingle_square_from_moudle();
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				singleSquareFromModule,
				StatisticValue.getInstance().getCurrentPage(), module,
				StatisticValue.getInstance().getRoomPageId());
	}

	public static void setEventTrackOfStarListModule() {
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getHomeFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(),
				"home_rank", "");
	}

	/**
	 * Indices 1-4 and 1001-1002 each trigger one home click; every other value does nothing.
	 */
	public static void setEventTrackOfSubMenuClick(int index) {
		switch (index) {
			case 1:
				setEventTrackOfStarListModule();
				break;
			case 2:
				setEventTrackOfVideoHotModule();
				break;
			case 3:
				setEventTrackOfVideoMakeFriendModule();
				break;
			case 4:
				setEventTrackOfBlindMakeFriendModule();
				break;
			case 1001:
				setEventTrackOfFMModule();
				break;
			case 1002:
				setEventTrackOfHotEventModule();
				break;
			default:
				break;
		}
	}

	public static void setEventTrackOfTagActivityModule(String tagid) {
		// Five-argument overload with an empty page id and the tag id last.
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getHomeFromPageModule(), currentPage,
				"tag_activity", "", tagid);
	}

	/**
	 * tag标签下的房间跳转统计
	 */
	public static void setEventTrackOfTagRoomModule(String tagid) {
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		// The tag id gets a leading slash. Example: tag 7 is sent as /7.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getHomeFromPageModule(),
				currentPage, "tag_room",
				"", "/" + tagid);

		// tag_room then becomes the source for four flows, with empty recid and recsrc.
		setIntoRoomFromModule(currentPage, "tag_room",
				"", "");
	}

	/**
	 * 短视频模块
	 */
	public static void setEventTrackOfTvideoModule() {
		// Click through the me-page helper with module tvideo.
		setEventTrackOfMePage("tvideo");
	}

	/**
	 * 设置用户信息点击的来源模块
	 * @param string
	 */
	@Deprecated
	public static void setEventTrackOfUserInformationModule(String string) {
		// Records the given string as the source for four flows on the current page; no event is
		// sent.
		setInRoomFromModule(StatisticValue.getInstance().getCurrentPage(), string);
	}

	public static void setEventTrackOfUvideoModule() {
		// Click through the me-page helper with module uvideo.
		setEventTrackOfMePage("uvideo");
	}

	public static void setEventTrackOfVCommentModule() {
		// Logged out, v_comment becomes the register module before the video click.
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule("v_comment");
		}
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getVideoFromPageModule(),
				"vplay", "v_comment",
				StatisticValue.getInstance().getVideoPageId());
	}

	public static void setEventTrackOfVPublishCommentModule() {
		// Video click on page vplay with module v_publish_comment.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getVideoFromPageModule(),
				"vplay", "v_publish_comment",
				StatisticValue.getInstance().getVideoPageId());
	}

	public static void setEventTrackOfVideoFollowModule(boolean isFollow) {
		// Logged-in users get v_follow as the attention module even when unfollowing, while the
		// click then says frfollow_cancel.
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule("v_follow");
		} else {
			StatisticValue.getInstance().setAttentionCurrentModule("v_follow");
		}
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getVideoFromPageModule(),
				"vplay",
				isFollow ? "frfollow_cancel" : "v_follow",
				StatisticValue.getInstance().getVideoPageId());
	}

	/**
	 * 视频热门
	 */
	public static void setEventTrackOfVideoHotModule() {
		// Home click; reached directly or through sub-menu index 2.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getHomeFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(),
				"video_hot", "");
	}

	public static void setEventTrackOfVideoInteractiveMsgModule() {
		// Home click on the current page with module video_interactive_msg.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getHomeFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(),
				"video_interactive_msg", "");
	}

	public static void setEventTrackOfVideoLoveStartModule() {
		// Click first, then apply_mic_video becomes the register module when logged out.
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				currentPage, "apply_mic_video",
				StatisticValue.getInstance().getRoomPageId());
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule("apply_mic_video");
		}
	}

	public static void setEventTrackOfVideoMakeFriendModule() {
		// Home click; reached directly or through sub-menu index 3.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getHomeFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(),
				"video_make_friend", "");
	}

	public static void setEventTrackOfVideoRoomInEvent(String module, String recid, String pageId, String uid) {
		// Skipped entirely while the vertical small live room page is shown.
		if (StatisticValue.getInstance().isShowLiveRoomPage()) {
			// 竖版小直播间不上报进入事件
			return;
		}
		// The module is mapped through getSmallVideoModule, and topage is vplay only while the
		// event is sent.
		String videoModule = StatisticValue.getInstance().getSmallVideoModule(module);
		StatisticValue.getInstance().setTopage(parseToPage(true, ""));
		StatisticManager.getInstance().sendEventTrackOfInEvent(
				StatisticValue.getInstance().getHomeFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(), videoModule, recid,
				"", pageId, uid);
		// recid and uid are stored for the later video pv load, which reads the recid as its
		// source.
		StatisticValue.getInstance().setVideoPlayFromRecid(recid);
		StatisticValue.getInstance().setVideoOwnerUid(uid);
		StatisticValue.getInstance().setTopage("");

	}

	public static void setEventTrackOfVideoRoomPvEvent(String module, String page, String pageId, String recsrc) {
		// An empty page returns before any state changes.
		if (TextUtils.isEmpty(page))
			return;
		// page becomes the video page id and the attention, recharge and register page ids. recsrc
		// is then stored as the owner uid before the private overload sends the load.
		StatisticValue.getInstance().setVideoPageId(page);
		StatisticValue.getInstance().setAttentionPageId(page);
		StatisticValue.getInstance().setRechargePageId(page);
		StatisticValue.getInstance().setRegisterPageId(page);
		StatisticValue.getInstance().setVideoOwnerUid(recsrc);
		setEventTrackOfVideoRoomPvEvent(module, page, pageId);
	}

	/**
	 * 设置开始直播提醒模块
	 */
	public static void setEventTrackOfVideoStartLiveRemindModule() {
		// Home click on the current page with module start_live_remind.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getHomeFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(),
				"start_live_remind", "");
	}

	/**
	 * mvideo页面的视频列表统计
	 *
	 * @param module
	 * @param pageId
	 * @param page
	 * @param recsrc
	 */
	public static void setEventTrackOfVideolistLoadEvent(String module, String pageId, String page, String recsrc) {
		// Reports only while the current page is mvideo; the from-module is resolved per module.
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		if (!"mvideo".equals(currentPage)) {
			return;
		}
		String fromPage = StatisticValue.getInstance().getHomeFromPageModule(module);
		StatisticManager.getInstance().sendEventTrackOfLoadEvent(fromPage,
				currentPage, pageId, module, page, "",
				"", recsrc);
	}

	/**
	 * Logged out, v_jubao becomes the register module before the video click.
	 */
	public static void setEventTrackOfVjubaoModule() {
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule("v_jubao");
		}
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getVideoFromPageModule(),
				"vplay", "v_jubao",
				StatisticValue.getInstance().getVideoPageId());
	}

	/**
	 * Logged out, v_like becomes the register module before the video click.
	 */
	public static void setEventTrackOfVlikeMoudle() {
		if (!UserInfoUtils.isLogin()) {
			setEventTrackOfRegisterCurrentModule("v_like");
		}
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getVideoFromPageModule(),
				"vplay", "v_like",
				StatisticValue.getInstance().getVideoPageId());
	}

	/**
	 * 语音主播推荐入口的统计
	 */
	public static void setEventTrackOfVoiceActorRecommend() {
		// Home click on the current page with module voice_actor_recommend.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getHomeFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(),
				"voice_actor_recommend", "");
	}

	/**
	 * 到房间观看
	 */
	public static void setEventTrackOfVsTowatchModule() {
		// Order: the click is sent with the video page id, vs_towatch becomes the room source,
		// then the video page id becomes the from-pageid, so the room pv can compare against it.
		setEventTrackOfVshowPageClickEvent("vs_towatch");
		setIntoRoomFromModule(StatisticValue.getInstance().getCurrentPage(),
				"vs_towatch", "",
				"");
		StatisticValue.getInstance().setFromPageId(
				StatisticValue.getInstance().getVideoPageId());
	}

	/**
	 * 视频分享的点击
	 */
	public static void setEventTrackOfVshareModule() {
		// Video click on page vplay with module v_share.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getVideoFromPageModule(),
				"vplay", "v_share",
				StatisticValue.getInstance().getVideoPageId());
	}

	public static void setEventTrackOfVshowPageClickEvent(String module) {
		// Home from-module but the video page id.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getHomeFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(), module,
				StatisticValue.getInstance().getVideoPageId());
	}

	public static void setEventTrackOfVshowPagePvEvent(String tag, String recsrc, String page) {
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		// The load is sent with the previous video from-pageid before page is stored as the video
		// page id and the attention, recharge and register page ids.
		StatisticManager.getInstance().sendEventTrackOfLoadEvent(
				StatisticValue.getInstance().getVideoFromPageModule(),
				currentPage, page, tag, "0",
				StatisticValue.getInstance().getFromPageIdForVideo(),
				"", "", recsrc);
		StatisticValue.getInstance().setVideoPageId(page);
		StatisticValue.getInstance().setAttentionPageId(page);
		StatisticValue.getInstance().setRechargePageId(page);
		StatisticValue.getInstance().setRegisterPageId(page);
	}

	public static void setEventTrackOfWebViewPage(String module, String pageId) {
		// The arguments are forwarded as a (page, module) pair: module is used as the from-page
		// and pageId as the from-module for all four flows. No event is sent.
		StatisticValue.getInstance().setRoomFromPageModule(module, pageId);
		StatisticValue.getInstance().setAttentionFromPageModule(module, pageId);
		StatisticValue.getInstance().setRechargeFromPageModule(module, pageId);
		StatisticValue.getInstance().setRegisterFromPageModule(module, pageId);
	}

	public static void setEventTrackOfYiYuanCu(String module) {
		// Only sets the recharge module to the caller's value.
		StatisticValue.getInstance().setRechargeCurrentModule(module);
	}

	public static void setEventTrackOfZhuanTiFromMoudle(String actID) {
		// Updates home source state for an activity id without sending, because isTemp is false.
		setEventTrackOfHomeModuleTag(false, actID);
	}

	public static void setEventTrackShowBtnOfMobleStarModule() {
		// Show event with the home from-module and 0 in the fifth slot.
		String page = StatisticValue.getInstance().getHomeFromPageModule();
		StatisticManager.getInstance().sendEventTrackOfShowBtEvent(page,
				StatisticValue.getInstance().getCurrentPage(),
				"mobilestar", "", "0",
				"");
	}

	/**
	 * 点击监听
	 *
	 * @param recid
	 */
	public static void setEventTrackShowBtnOfMultiPopClick(String recid) {
		// The recid is sent as the module, with an empty page id.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getHomeFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(),
				recid, "");
	}

	/**
	 * 多人贴士框show展示
	 */
	public static void setEventTrackShowBtnOfMultiPopModule() {
		// Show event named invitePop with the home from-module.
		String page = StatisticValue.getInstance().getHomeFromPageModule();
		StatisticManager.getInstance().sendEventTrackOfShowBtEvent(page,
				StatisticValue.getInstance().getCurrentPage(),
				"invitePop", "", "0",
				"");
	}

	/**
	 * 快速发言的注册模块
	 */
	public static void setEventTrackofQuickSpeakMoudle() {
		// Only sets the register module; the click is sent by the method below.
		setEventTrackOfRegisterCurrentModule("quick_speak");
	}

	/**
	 * 快速发言的点击统计
	 */
	public static void setEventTrackofQuickSpeakMoudleOnclick() {
		// Room click on the current page with module quick_speak.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getRoomFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(),
				"quick_speak", StatisticValue.getInstance().getRoomPageId());
	}

	/**
	 * 消息列表中的poster统计
	 *
	 * @param recsrc value
	 */
	public static void setIMBannerClickEvent(String recsrc) {
		// Fixed page im; recsrc is sent as the module.
		StatisticManager.getInstance().sendEventTrackOfClickEvent(
				StatisticValue.getInstance().getIMFromPageModule(),
				"im", recsrc,
				StatisticValue.getInstance().getRoomPageId());
	}

	public static void setIMBannerLoadEvent(String recscr) {
		// Load on page im with recscr in the module slot and the stored from-pageid and from-recid
		// as sources.
		StatisticManager.getInstance().sendEventTrackOfLoadEvent(
				StatisticValue.getInstance().getIMFromPageModule(),
				"im",
				StatisticValue.getInstance().getRoomPageId(),
				recscr, "",
				StatisticValue.getInstance().getFromPageId(),
				StatisticValue.getInstance().getFromRecid(),
				"");
	}

	/**
	 * Snapshots the current page and room page id into a new bean, together with the caller's
	 * values, replacing any pending bean. setEventTrackOfRoomInEvent later sends it and clears it.
	 */
	public static void setInRoomEvent(String uid, String recid, String module, String tplType) {
		InRoomEventBean inRoomEventBean = new InRoomEventBean();
		inRoomEventBean.setUid(uid);
		inRoomEventBean.setRecid(recid);
		inRoomEventBean.setModule(module);
		inRoomEventBean.setTplType(tplType);
		inRoomEventBean.setRoomFromPage(StatisticValue.getInstance().getCurrentPage());
		// The module is stored twice: as the event module and as the source module.
		inRoomEventBean.setRoomFromModule(module);
		inRoomEventBean.setRoomPageId(StatisticValue.getInstance().getRoomPageId());
		//保存到存储
		StatisticValue.getInstance().setInRoomEventBean(inRoomEventBean);
	}

	/**
	 * 设置进入后的来源模块
	 *   @param pageid page
	 *   @param module page module
	 *   @param recId 用于进房间跳转使用
	 *   @param recSrc 用于进收藏房间跳转使用
	 */
	public static void setIntoRoomFromModule(String pageid, String module, String recId, String recSrc) {
		// recId and recSrc overwrite the stored values even when empty. The module is parsed by
		// parseHomeModule before it is recorded for four flows.
		StatisticValue.getInstance().setFromRecid(recId);
		StatisticValue.getInstance().setFromRecsrc(recSrc);
		module = StatisticValue.getInstance().parseHomeModule(module);
		setInRoomFromModule(pageid, module);
	}

	/**
	 * Sets the room, recharge, register and attention sources to the same pair; the home and video
	 * sources are left unchanged.
	 */
	private static void setInRoomFromModule(String page, String module) {
		StatisticValue.getInstance().setRoomFromPageModule(page, module);
		StatisticValue.getInstance().setRechargeFromPageModule(page, module);
		StatisticValue.getInstance().setRegisterFromPageModule(page, module);
		StatisticValue.getInstance().setAttentionFromPageModule(page, module);
	}

	/**
	 * 特殊处理，所有的来源都是点击房间，然而处理方法不一样
	 */
	public static void setRoomFromPageModuleForVideo() {
		// 判断是不是视频跳转
		if (StatisticValue.getInstance().isFromVideo()) {
			// 设置来源页（视频页）， 来源模块（vlive）
			setInRoomFromModule("vplay",
					"v_live");
			// The flag is cleared after use, so only the first room entered from a video gets
			// vplay/v_live.
			StatisticValue.getInstance().setIsFromVideo(false);
		}
	}

	/**
	 * 竖版小直播间的点击
	 *
	 * @param uid
	 */
	public static void setRoomInEventTrackOfLiveShowPosterModule(String uid) {
		// tplType 1 maps to page room when the bean is later sent, through parseToPage.
		setInRoomEvent(uid, "", "choice_recome_live_poster", "1");
	}

	/**
	 * 收集展示列表
	 */
	public static void setShowListEventTrackOfLiveShowPosterModule(String uid) {
		// Collected with an empty recid, pageid and recSrc, and the current page as the page.
		collectAnchorUid(uid, "",
				"choice_recome_live_poster",
				StatisticValue.getInstance().getCurrentPage(),
				"", "");
	}

	/**
	 * Writes into the caller's object and adds uuid and project on top of the room map keys. If a
	 * put throws, the keys written before it stay, and the exception is only printed.
	 */
	public static void setStatisticParamToSocket(JSONObject json, String module) {
		try {
			json.put("from_module", StatisticValue.getInstance()
					.getRoomFromPageModule());
			json.put("page", StatisticValue.getInstance().getCurrentPage());
			json.put("pagecode", StatisticValue.getInstance().getPageCode());
			json.put("module", module);
			json.put("pageid", StatisticValue.getInstance().getRoomPageId());
			json.put("watchid", "" + StatisticValue.getInstance().getWatchid());
			json.put("from_recSrc", StatisticValue.getInstance()
					.getFromRecsrc());
			json.put("from_recid", StatisticValue.getInstance().getFromRecid());
			json.put("from_pageid", StatisticValue.getInstance().getFromPageId());
			json.put("uuid", AppInfoUtils.getUUID());
			json.put("ver", "2.0");
			json.put("project", "yiban");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 设置视频来源模块
	 *
	 * @param index
	 */
	public static void setVideoFromPageModule(int index) {
		// Every index except 1 records vplay/video_slide as the video source; index 1 leaves it
		// unchanged.
		if (index != 1) {
			StatisticValue.getInstance().setVideoFromPageModule("vplay", "video_slide");
		}
	}

	/**
	 * 设置视频播放的来源模块
	 *
	 * @param fromModule 来源模块
	 */
	public static void setVideoFromPageModule(String fromModule) {
		// The mapped module becomes the video, register and attention source on the current page;
		// the room and recharge sources are not touched.
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		fromModule = StatisticValue.getInstance().getSmallVideoModule(fromModule);
		StatisticValue.getInstance().setVideoFromPageModule(currentPage, fromModule);
		StatisticValue.getInstance().setRegisterFromPageModule(currentPage, fromModule);
		StatisticValue.getInstance().setAttentionFromPageModule(currentPage, fromModule);
	}

	/**
	 * Reads the video from-pageid and the recid stored by setEventTrackOfVideoRoomInEvent, and
	 * sends them as the load's source fields.
	 */
	private static void setEventTrackOfVideoRoomPvEvent(String module, String page, String pageId) {
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		String fromPage = StatisticValue.getInstance().getFromPageIdForVideo();
		String recid = StatisticValue.getInstance().getVideoPlayFromRecid();
		StatisticManager.getInstance().sendEventTrackOfLoadEvent(
				StatisticValue.getInstance().getVideoFromPageModule(),
				currentPage, page, module, pageId,
				fromPage, recid, "");
	}

	/**
	 * 设置房间列表的统计
	 *
	 * @param module
	 */
	public static void setEventTrackOfLivelistLoadEvent(@NonNull String module) {
		// Overload with no home, repeat or follow-module gates. It uses the square from-module and
		// leaves every other field empty.
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		String fromPage;
		fromPage = StatisticValue.getInstance().getSingle_square_from_moudle();
		StatisticManager.getInstance().sendEventTrackOfLoadEvent(
				fromPage, currentPage, "", module,
				"", "",
				"", "");
	}
}
