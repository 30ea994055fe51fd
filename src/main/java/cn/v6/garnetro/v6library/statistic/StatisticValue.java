/*
 * Keeps the app-wide analytics context as one lazily created singleton: which page and module the
 * user came from before entering a room, registration, recharge, follow, IM, video or profile,
 * returned mostly as "page-module" strings. Plain fields hold most of this and are lost when
 * release() drops the instance. Current page, bottom tab index, from page id, recsrc, pagecode and
 * several flags are read and written through SharedPreferencesUtils under string keys instead, so
 * release() and init() reset those keys explicitly. The setCurrentPageOf* methods check the bottom
 * tab index and record mLastCurrentPage through setLastPage(), so resumeCurrentPage() and
 * resumeCurrentPageOfRadio() can restore the page after a room or profile closes.
 * collectAnchorUid() builds exposure records, drops duplicates using two lists and passes batches
 * of LIMIT_NUM to StatisticManager. Apart from the double-checked lock in getInstance(), no access
 * is synchronized.
 */
package cn.v6.garnetro.v6library.statistic;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.statistic.bean.InRoomEventBean;
import cn.v6.garnetro.v6library.statistic.bean.ShowAnchorBean;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reached only through getInstance(), since the constructor is private; every static helper below
 * also goes through that shared instance.
 */
public class StatisticValue {
	private static final String			TAG			= "StatisticValue";
	/**
	 * volatile is what makes the double-checked locking in getInstance() valid, so another thread
	 * never sees a reference to a half-built object.
	 */
	private static volatile StatisticValue		mInstance	= null;

	/**
	 * Batch threshold for getAnchorUidList(true): queued exposures are held back until at least
	 * this many are waiting.
	 */
	private static final int				LIMIT_NUM	= 10;

	/**
	 * Modules that parseHomeModule() passes through under their own names.
	 */
	private static List<String>mNoStatisticModuleList		= Arrays.asList("vrecom", "headline", "special");
	/**
	 * Small-video module names; getHomeFromPageModule(String) maps any of them to
	 * "index-video_hot" or "discover-dis_smallvideo" depending on the bottom tab.
	 */
	private static List<String>mVideoStatisticModulesList	= Arrays.asList("video_rec", "video_new", "video_follow", "dis_video_rec", "dis_video_new",
																	"dis_video_follow");
	/**
	 * Only stored and read back through isCheckRoom()/setCheckRoom(); no logic in the class
	 * depends on it.
	 */
	private boolean				isCheckRoom	= false;

	public boolean isClickBackByRoom;

	/**
	 * 神策埋点(searchSourcePage)
	 */
	private String				topage	= "";

	/**
	 * 神策埋点(是否为滑动切换客堂)
	 */
	public boolean 		is_slide_room = false;

	/**
	 * 神策埋点(是否点击了前往客堂)
	 */
	public boolean			is_room_click_info	= false;
	
	/**
	 * 神策埋点(模块更多点击标记)
	 */
	public  boolean clickmore=false;

	/**
	 * Attached as the from-recid of every exposure built in collectAnchorUid(); getFromRecid()
	 * turns null into "".
	 */
	public String			fromRecid	= "";

	private StatisticValue() {
	}

	/**
	 * 送礼fromModule
	 */
	private String									mSendGiftModule			= "";

	/**
	 * 不同liveType对应不同的rcid
	 */
	private HashMap<String, HashMap<String, String>>	mLiveTypeRcid			= new HashMap<>();
	/**
	 * mRoomFromPage: 记录进入客堂的页面
	 */
	private String									mRoomFromPage			= "null";
	/**
	 * mRoomFromModule: 记录进入客堂的模块
	 */
	private String									mRoomFromModule			= "null";
	/**
	 * mRegisterFromPage: 记录进入注册的页面
	 */
	private String									mRegisterFromPage		= "null";
	/**
	 * mRegisterFromModule: 记录进入注册的模块
	 */
	private String									mRegisterFromModule		= "null";
	/**
	 * mRechargeFromPage: 记录进入充值的页面
	 */
	private String									mRechargeFromPage		= "null";
	/**
	 * mRechargeFromModule: 记录进入充值的模块
	 */
	private String									mRechargeFromModule		= "null";
	
	/**
	 * mAttentionFromPage: 记录进入关注的页面
	 */
	private String									mAttentionFromPage		= "null";
	/**
	 * mAttentionFromModule: 记录进入关注的模块
	 */
	private String									mAttentionFromModule	= "null";
	/**
	 * mAttentionCurrentModule: 记录关注的当前模块
	 */
	private String									mAttentionCurrentModule	= "";

	/**
	 * mHomeFromPage: 记录进入首页的页面
	 */
	private String									mHomeFromPage			= "";
	/**
	 * mHomeFromModule: 记录进入首页的模块
	 */
	private String									mHomeFromModule			= "";

	/**
	 * mRegisterCurrentModule:记录注册页当前模块
	 */
	private String									mRegisterCurrentModule	= "";
	/**
	 * mRechargeCurrentModule:记录充值页当前模块
	 */
	private String									mRechargeCurrentModule	= "";

	/**
	 * mRegisterPageId: 注册页PageId
	 */
	private String									mRegisterPageId			= "";
	/**
	 * mRechargePageId: 充值页PageId
	 */
	private String									mRechargePageId			= "";
	/**
	 * mAttentionPageId: 关注PageId
	 */
	private String									mAttentionPageId		= "";
	/**
	 * mRoomPageId: 客堂PageId
	 */
	private String									mRoomPageId				= "";

	/**
	 * isCallUseBeauty:美颜开启关闭
	 */
	private  boolean								isCallUseBeauty             = false;

	/**
	 * isCallCoverFace:美型开启关闭
	 */
	private  boolean								isCallCoverFace             = false;

	/**
	 * 普通上报埋点
	 */
	private String recSrc="";

	/**
	 * 神策上报埋点
	 */
	private String datamini_extras="";
	/**
	 * 神策中：记录最近/上次模块
	 */
	private String mLastLoadMoudle="";
	/**
	 * followTagModule 关注标签模块
	 */
	public  String									followTagModule				= "follow";
	/**
	 * videoTagModule 视频标签模块
	 */
	public  String									videoTagModule				= "video_rec";
	/**
	 * Plain holder with a getter and setter; nothing in the class derives it.
	 */
	public  String									effectModule				="";
	public  String									homeLaseModule			="";
	public  String									homeEffectPage			="";

	/**
	 * watchIdForPage : 按页面记录watchId
	 */
	private Map<String, String> watchIdForPage =new HashMap<>();

	/**
	 * 不同videoType对应不同的rcid
	 */
	private HashMap<String, HashMap<String, String>>	videoTypeRcid					= new HashMap<>();
	/**
	 * videoPlayModule:记录视频播放的模块
	 */
	private String 									videoPlayModule;
	/**
	 * videoLoveFromModule: 记录点亮视频时的模块
	 * 格式：当前页面-模块
	 */
	private String 									videoLoveFromModule;
	/**
	 * from_video_room_page: 记录进入视频的页面
	 */
	private String									from_video_room_page		= "null";
	/**
	 * from_video_room_module: 记录进入视频的模块
	 */
	private String									from_video_room_module		= "null";
	/**
	 * videoPageId: 视频页的pageid
	 */
	private String									videoPageId					= "";

	/**
	 * videoPlayFromPageId: 视频播放的来源pageid
	 */
	private String                                  videoPlayFromPageId               ="";

	/**
	 * 客堂页面正在播放视频
	 */
	public  boolean									isPlayVideoInRoom      				 	= false;
	/**
	 * 大厅页面点击观看视频状态
	 */
	public	boolean                                 IS_HALL_SHOW_VIDEO_ACTIVETY              	    = false;

	/**
	 * mvideo视频展示记录
	 */
	public	boolean                                 isShowVideoActivety              	    			= false;

	/**
	 * setCurrentPageOfFind() reads this: "lookingfor" selects the page "vshow", any other value
	 * selects "discover".
	 */
	public String 									findInterimModule				= "lookingfor";
	/**
	 * 进入IM时的页面
	 */
	private String 									mIMFromPage						= "null";
	/**
	 * 进入IM时的模块
	 */
	private String 									mIMFromModule					= "null";

	/**
	 * Only held for callers through the getter and setter; no method here builds or reads its
	 * contents.
	 */
	private InRoomEventBean 						mInRoomEventBean;
	/**
	 * 曝光列表相关数据
	 */
	private List<ShowAnchorBean> 					anchorUidList 					= new ArrayList<>();
	/**
	 * 曝光列表相关数据(副本)，用于去重
	 */
	private List<ShowAnchorBean>   				copyAnchaorUidList 				= new ArrayList<>();

	/**
	 * CURRENT_PAGE : 业务触发埋点时送出的currentpage
	 */
	private static final String 					CURRENT_PAGE 					= "current_page";
	/**
	 * FROM_PAGE_ID : 业务触发埋点时送出的frompageid
	 */
	private static final String 					FROM_PAGE_ID 					= "from_page_id";
	/**
	 * FROM_RECSRC : 业务触发埋点时送出的fromrecsrc
	 */
	private static final String 					FROM_RECSRC 					= "from_recSrc";
	/**
	 * PAGE_CODE : 送给服务器统计来源页面的参数
	 */
	private static final String 					PAGE_CODE 						= "pagecode";
	/**
	 * 首页底部tab的位置
	 */
	private static final String 					HOME_TITLE_INDEX 				= "home_title_index";

	/**
	 * Still read by getVideoPlayFromRecid() and cleared by init() and release(), so removing the
	 * key would break both.
	 */
	@Deprecated
	public  static final String 					VIDEO_PLAY_FROM_RECID 			= "video_play_from_recid";

	/**
	 * Preference key for the video owner uid; init() and release() reset it to "".
	 */
	public	static final String						VIDEO_OWNER_UID					= "video_owner_uid";
	/**
	 * 区分从mvideo还是客堂进入详情页
	 */
	public  static final String 					IS_FROM_VIDEO 					= "is_from_video";

	/**
	 * 是否是显示客堂页面
	 */
	public  static final String 					IS_SHOW_LIVE_ROOM_PAGE 			= "isShowLiveRoomPage";

	/**
	 * 是否进入客堂/录播
	 */
	private static final String 					IS_LIVE_ROOM 					= "is_live_room";

	/**
	 * 记录上一个currentpage
	 */
	private String 									mLastCurrentPage ;

	/**
	 * 判断当前页是否在不记录中间页的页面列表中
	 * @param page
	 * @return
	 */
	private static boolean isPageContains(String page) {
		LogUtils.e(TAG, "isPageContains() --- currentPage : " + page);
		// M_PAGE_LIST is declared further down, but as a static final it is set during class
		// initialization, so it is already filled when this runs.
		return M_PAGE_LIST.contains(page);
	}

	/**
	 * Pages that setLastPage() never records as the page to return to. Example: on tab 3 the user
	 * goes from "discover" into "room" (recorded "discover"), then into "profile"; "room" is in
	 * this list, so "discover" stays recorded.
	 */
	private static final List<String> 				M_PAGE_LIST 			= Arrays.asList(new String[]{"room", "room_voice_personal"
			, "room_voice"
			, "room_dating", "profile"
			, "vplay"
			, "search"
			, "mvideo"
	});

	/**
	 * 判断是否需要记录其中间页
	 * @return
	 */
	private boolean isIgnore() {
		// True only for tabs 2, 3 and 4; tabs 0 and 1 and the unset value -1 all give false, which
		// turns off last-page recording and resumeCurrentPage().
		if (getBottomTitleIndex() == 2 || getBottomTitleIndex() == 3 || getBottomTitleIndex() == 4 ) {
			return true;
		}
		return false;
	}

	/**
	 * The first null check avoids taking the lock on every call; the second one stops two threads
	 * that both saw null from creating two instances.
	 */
	public static StatisticValue getInstance() {
		if (mInstance == null) {
			synchronized (StatisticValue.class) {
				if (mInstance == null) {
					mInstance = new StatisticValue();
				}
			}
		}
		return mInstance;
	}

	/**
	 *  设置关注的frompage-frommoudle
	 * @param mFromPageModule1
	 * @param mFromPageModule2
	 */
	public void setAttentionFromPageModule(String mFromPageModule1, String mFromPageModule2) {
		// Both parts are stored as given, with no null or empty check; a Java null prints as
		// "null" when joined.
		mAttentionFromPage = mFromPageModule1;
		mAttentionFromModule = mFromPageModule2;
		LogUtils.w(TAG, "setAttentionFromPageModule() ->  mAttentionFromPage -> " + mAttentionFromPage + "  mAttentionFromModule -> " + mAttentionFromModule);
	}
	/**
	 * 获取关注的frompage-frommoudle
	 * @return
	 */
	public String getAttentionFromPageModule() {
		LogUtils.w(TAG, "getAttentionFromPageModule() ->  mAttentionFromPage -> " + mAttentionFromPage + "  mAttentionFromModule -> " + mAttentionFromModule);
		// Until the setter runs, both fields still hold the literal "null", so this returns
		// "null-null"; no default is applied here, unlike the room getters.
		return mAttentionFromPage + "-" + mAttentionFromModule;
	}

	/**
	 *  设置关注的当前模块
	 * @param module
	 */
	public void setAttentionCurrentModule(String module) {
		// Returns "" until set; no default is filled in.
		mAttentionCurrentModule = module;
	}
	/**
	 * 获取关注的当前模块
	 * @return
	 */
	public String getAttentionCurrentModule() {
		return mAttentionCurrentModule;
	}

	/**
	 *  设置注册的frompage-frommoudle
	 * @param mFromPageModule1
	 * @param mFromPageModule2
	 */
	public void setRegisterFromPageModule(String mFromPageModule1, String mFromPageModule2) {
		// Stored as given; getRegisterFromPageModule() joins them with "-" and applies no default.
		mRegisterFromPage = mFromPageModule1;
		mRegisterFromModule = mFromPageModule2;
		LogUtils.w(TAG, "setRegisterFromPageModule() ->  mRegisterFromPage -> " + mRegisterFromPage + "  mRegisterFromModule -> " + mRegisterFromModule);
	}
	/**
	 * 获取注册的frompage-frommoudle
	 * @return
	 */
	public String getRegisterFromPageModule() {
		LogUtils.w(TAG, "getRegisterFromPageModule() ->  mRegisterFromPage -> " + mRegisterFromPage + "  mRegisterFromModule -> " + mRegisterFromModule);
		return mRegisterFromPage + "-" + mRegisterFromModule;
	}

	/**
	 *  设置进入客堂的frompage-frommoudle
	 * @param mFromPageModule1
	 * @param mFromPageModule2
	 */
	public void setRoomFromPageModule(String mFromPageModule1, String mFromPageModule2) {
		// Unlike the other from-page setters this one does not log; the getters below fill in
		// defaults later.
		mRoomFromPage = mFromPageModule1;
		mRoomFromModule = mFromPageModule2;
	}
	/**
	 * 获取进入客堂的frompage-frommoudle
	 * @return
	 */
	public String getRoomFromPageModule() {
		// The literal "null" marks an unset value: it is replaced by "index"/"hot" and written
		// back, so later getRoomFromPage() calls also return "index". A real Java null is not
		// matched and appears as the text "null" in the joined result.
		if ("null".equals(mRoomFromPage)) {
			mRoomFromPage = "index";
		}
		if ("null".equals(mRoomFromModule)) {
			mRoomFromModule = "hot";
		}
		return mRoomFromPage + "-" + mRoomFromModule;
	}

	/**
	 * Logs before the default is applied, so the log can show "null" while "index" is returned.
	 */
	public String getRoomFromPage() {
		LogUtils.w(TAG, "getRoomFromPage() ->  mRoomFromPage -> " + mRoomFromPage);
		if ("null".equals(mRoomFromPage)) {
			mRoomFromPage = "index";
		}
		return mRoomFromPage;
	}

	public String getRoomFromModule() {
		// Same "null" to default rule as getRoomFromModule's sibling, with "hot" as the fallback
		// written back to the field.
		LogUtils.w(TAG, "getRoomFromModule() ->  mRoomFromModule -> " + mRoomFromModule);
		if ("null".equals(mRoomFromModule)) {
			mRoomFromModule = "hot";
		}
		return mRoomFromModule;
	}

	/**
	 *  设置注册的当前模块
	 * @param mCurrentModule1
	 */
	public void setRegisterCurrentModule(String mCurrentModule1) {
		mRegisterCurrentModule = mCurrentModule1;
		LogUtils.w(TAG, "setRegisterCurrentModule() ->  mRegisterCurrentModule -> " + mRegisterCurrentModule);
	}
	/**
	 * 获取注册的当前模块
	 * @return
	 */
	public String getRegisterCurrentModule() {
		LogUtils.w(TAG, "getRegisterCurrentModule() ->  mRegisterCurrentModule -> " + mRegisterCurrentModule);
		// Null or empty becomes "register" and is stored, so the default sticks until the next
		// setRegisterCurrentModule().
		if (TextUtils.isEmpty(mRegisterCurrentModule)) {
			mRegisterCurrentModule = "register";
		}
		return mRegisterCurrentModule;
	}

	/**
	 *  设置进入充值的frompage-frommoudle
	 * @param mFromPageModule1
	 * @param mFromPageModule2
	 */
	public void setRechargeFromPageModule(String mFromPageModule1, String mFromPageModule2) {
		mRechargeFromPage = mFromPageModule1;
		mRechargeFromModule = mFromPageModule2;
		LogUtils.w(TAG, "setRechargeFromPageModule() ->  mRechargeFromPage -> " + mRechargeFromPage + "  mRechargeFromModule -> " + mRechargeFromModule);
	}
	/**
	 * 获取进入充值的frompage-frommoudle
	 * @return
	 */
	public String getRechargeFromPageModule() {
		LogUtils.w(TAG, "getRechargeFromPageModule() ->  mRechargeFromPage -> " + mRechargeFromPage + "  mRechargeFromModule -> " + mRechargeFromModule);
		// No default: if the setter never ran this returns "null-null".
		return mRechargeFromPage + "-" + mRechargeFromModule;
	}

	/**
	 *  设置充值的当前模块
	 * @param mCurrentModule1
	 */
	public void setRechargeCurrentModule(String mCurrentModule1) {
		mRechargeCurrentModule = mCurrentModule1;
		LogUtils.w(TAG, "setRechargeCurrentPageModule() ->  mRechargeCurrentModule -> " + mRechargeCurrentModule);
	}
	/**
	 * 获取充值的当前模块
	 * @return
	 */
	public String getRechargeCurrentModule() {
		LogUtils.w(TAG, "getRechargeCurrentModule() ->  mRechargeCurrentModule -> " + mRechargeCurrentModule);
		// Can return "" or null as set; callers get no default here.
		return mRechargeCurrentModule;
	}

	/**
	 *  设置首页tab切换时的frompage-frommoudle
	 * @param mFromPageModule1
	 * @param mFromPageModule2
	 */
	public void setHomeFromPageModule(String mFromPageModule1, String mFromPageModule2) {
		// Values are kept raw; the getters below decide the defaults for empty ones.
		mHomeFromPage = mFromPageModule1;
		mHomeFromModule = mFromPageModule2;
		LogUtils.w(TAG, "setHomeFromPageModule() ->  mHomeFromPage -> " + mHomeFromPage + "  mHomeFromModule -> " + mHomeFromModule);
	}


	/**
	 * 获取首页tab切换时的frompage
	 * @return
	 */
	public String getHomeFromPage() {
		// Returns "index" for null or empty without storing it, unlike getHomeFromPageModule(),
		// which writes "index" back.
		if (TextUtils.isEmpty(mHomeFromPage)) {
			return "index";
		}
		return mHomeFromPage;
	}

	/**
	 * 获取首页tab切换时的frommoudle
	 * @return
	 */
	public String getHomeFromMoudle() {
		// Falls back to "lobby_u9" without changing the field.
		if (TextUtils.isEmpty(mHomeFromModule)) {
			return "lobby_u9";
		}
		return mHomeFromModule;
	}

	/**
	 * 获取首页的frompage-frommoudle
	 *
	 * @return
	 */
	public String getHomeFromPageModule() {
		LogUtils.w(TAG, "getHomeFromPageModule() ->  mHomeFromPage -> " + mHomeFromPage + "  mHomeFromModule -> " + mHomeFromModule);
		// Only the page is defaulted and stored; an unset module leaves a trailing dash, e.g.
		// "index-".
		if (TextUtils.isEmpty(mHomeFromPage)) {
			mHomeFromPage = "index";
		}
		return mHomeFromPage + "-" + mHomeFromModule;
	}

	/**
	 * 根据模块获取首页的frompage-frommoudle
	 *
	 * @param module
	 * @return
	 */
	public String getHomeFromPageModule(String module) {
		LogUtils.w(TAG, "getHomeFromPageModule() ->  mHomeFromPage -> " + mHomeFromPage + "  mHomeFromModule -> " + mHomeFromModule);
		// Checks run in order and the first match wins: the video-love module while the current
		// page is "index_u9", then the package-specific rules, then "fm", then the video modules,
		// then the plain home page-module.
		if ("index_u9".equals(getInstance().getCurrentPage()) && !TextUtils.isEmpty(getVideoLoveFromModule())) {
			return getVideoLoveFromModule();
		}
		// For this package name only tab 3 changes video modules, and the "fm" mapping below is
		// never reached; every other case falls back to getHomeFromPageModule().
		boolean isTencentPackage = "com.tencent.tmgp.garnetro".equals(ContextHolder.getContext().getPackageName());
		if (isTencentPackage) {
			if (mVideoStatisticModulesList.contains(module) && getBottomTitleIndex() == 3) {
				return "discover-dis_smallvideo";
			}
			return getHomeFromPageModule();
		}
		if ("fm".equals(module)) {
			return "index-fm_hot";
		}
		// Example: module "video_new" on tab 0 gives "index-video_hot"; on tab 2, or with the tab
		// unset (-1), it gives "discover-dis_smallvideo".
		if (mVideoStatisticModulesList.contains(module) && mVideoStatisticModulesList.contains(module)) {
			return getBottomTitleIndex() == 0 ? "index-video_hot" : "discover-dis_smallvideo";
		}
		return getHomeFromPageModule();
	}

	/**
	 * 获取首页的上一页(即当前页)
	 *
	 * @return
	 */
	public String getHomeLastPage() {
		// Same value as getCurrentPage(); no separate record is kept for the home page.
		return getCurrentPage();
	}

	/**
	 * 设置进入IM时的页面模块
	 */
	public void setIMFromPageModule(String pageModule) {
		// The page is taken from the stored current page at the moment of the call, so call this
		// before the current page moves to the IM screen.
		mIMFromPage = getCurrentPage();
		mIMFromModule = pageModule;
	}
	/**
	 * 获取进入IM时的page-module
	 *
	 * @return
	 */
	public String getIMFromPageModule() {
		// Gives "null-null" if setIMFromPageModule() has not run on this instance.
		return mIMFromPage + "-" +  mIMFromModule;
	}

	/**
	 * 设置进入视频时的fromPage-模块
	 */
	public void setVideoFromPageModule(String mFromPage, String mFromModule) {
		// Stored as given and logged; getVideoFromPageModule() joins them with "-".
		from_video_room_page = mFromPage;
		from_video_room_module = mFromModule;
		LogUtils.e(TAG , "setVideoFromPageModule()--- "+from_video_room_page +"-"+from_video_room_module);
	}
	/**
	 * 获取进入视频时的frompage-frommoudle
	 *
	 * @return
	 */
	public String getVideoFromPageModule() {
		// Both parts start as the literal "null", so an unset pair gives "null-null".
		return from_video_room_page + "-" + from_video_room_module;
	}

	@Deprecated
	public String getFromVideoPage() {
		return from_video_room_page;
	}

	@Deprecated
	public String getFromVideoModule() {
		return from_video_room_module;
	}

	/**
	 * 设置点亮视频时的fromModule
	 */
	public void setVideoLoveFromModule(String moudle) {
		// The current page at call time is the prefix: with current page "index_u9" and module
		// "video_rec" this stores "index_u9-video_rec". Nothing in the class clears it, so
		// getHomeFromPageModule(String) keeps returning it on "index_u9" until another call
		// replaces it.
		videoLoveFromModule = getInstance().getCurrentPage() + "-" + moudle;
	}
	/**
	 * 获取点亮视频时fromModule
	 *
	 * @return
	 */
	public String getVideoLoveFromModule() {
		return videoLoveFromModule;
	}

	public String getFromPageModuleForDatingCenter() {
		// Fixed value; it does not depend on any stored state.
		return "me-pro_dating_center";
	}

	public void setRoomPageId(String pageId) {
		LogUtils.e("setRoomPageId", "setRoomPageId=="+pageId );
		mRoomPageId = pageId;
	}
	public void setCallCoverFace(boolean callCoverFace) {
		isCallCoverFace = callCoverFace;
	}

	public boolean isCallCoverFace() {
		return isCallCoverFace;
	}

	public String getRoomPageId() {
		return mRoomPageId;
	}

	public void setCallUseBeauty(boolean callUseBeauty) {
		isCallUseBeauty = callUseBeauty;
	}

	public boolean isCallUseBeauty() {
		return isCallUseBeauty;
	}

	public void setRechargePageId(String rechargePageId) {
		mRechargePageId = rechargePageId;
	}

	public String getRechargePageId() {
		return mRechargePageId;
	}

	public void setRegisterPageId(String registerPageId) {
		mRegisterPageId = registerPageId;
	}

	public String getRegisterPageId() {
		return mRegisterPageId;
	}

	private String single_square_from_moudle;

	/**
	 * 设置"附近-广场"fromModule
	 * @param fromModule
     */
	public void setSingleSquare(String fromModule) {
		// Always prefixed with "index_nearby-", so an argument "x" is stored as "index_nearby-x".
		this.single_square_from_moudle = "index_nearby"+"-"+fromModule;
	}
	public String getSingle_square_from_moudle() {
		return single_square_from_moudle;
	}

	public void setAttentionPageId(String attentionPageId) {
		mAttentionPageId = attentionPageId;
	}

	public String getmAttentionPageId() {
		return mAttentionPageId;
	}

	public void setRecSrc(String recSrc) {
		this.recSrc = recSrc;
	}

	public String getRecSrc() {
		return recSrc;
	}

	public boolean isCheckRoom() {
		return isCheckRoom;
	}

	public void setCheckRoom(boolean checkRoom) {
		isCheckRoom = checkRoom;
	}

	public String getDatamini_extras() {
		return datamini_extras;
	}

	public void setDatamini_extras(String datamini_extras) {
		this.datamini_extras = datamini_extras;
	}

	public void setLastLoadMoudle(String lastLoadMoudle) {
		mLastLoadMoudle = lastLoadMoudle;
	}
	public String getLastLoadMoudle() {
		return mLastLoadMoudle;
	}
	public void setFollowTagModule(String followTagModule) {
		this.followTagModule = followTagModule;
	}
	public String getFollowTagModule() {
		return followTagModule;
	}

	public void setVideoTagModule(String videoTagModule) {
		this.videoTagModule = videoTagModule;
	}

	public String getVideoTagModule() {
		return videoTagModule;
	}

	public void setEffectModule(String effectModule) {
		this.effectModule = effectModule;
	}

	public String getEffectModule() {
		return effectModule;
	}

	public void setHomeLaseModule(String laseModule) {
		LogUtils.e(TAG,"setHomeEffectModule -> "+laseModule);
		homeLaseModule = laseModule;
	}

	public String getHomeLaseModule() {
		LogUtils.e(TAG,"getHomeEffectModule -> "+homeLaseModule);
		return homeLaseModule;
	}


	public void setHomeEffectPage(String effectPage) {
		homeEffectPage = effectPage;
	}

	public String getHomeEffectPage() {
		return homeEffectPage;
	}

	public String getTopage() {
		return topage;
	}

	public void setTopage(String topage) {
		this.topage = topage;
	}
	/**
	 * 设置当前视频播放的模块
	 * @param currentVideoPlayModule
     */
	public void setCurrentVideoPlayModule(String currentVideoPlayModule) {
		this.videoPlayModule = currentVideoPlayModule;
	}
	public String getCurrentVideoPlayModule() {
		return videoPlayModule;
	}

	public void setIsClickBackByRoom(boolean isClickBackByRoom) {
		this.isClickBackByRoom = isClickBackByRoom;
	}
	public boolean isIsClickBackByRoom() {
		return isClickBackByRoom;
	}

	public void setIsSlideRoom(boolean is_slide_room) {
		this.is_slide_room = is_slide_room;
	}
	public boolean isIsSlideRoom() {
		return is_slide_room;
	}

	public void setIsRoomClickInfo(boolean is_room_click_info) {
		this.is_room_click_info = is_room_click_info;
	}
	public boolean isIsRoomClickInfo() {
		return is_room_click_info;
	}
	public  void setClickMore(boolean clickmore) {
		this.clickmore = clickmore;
	}
	public  boolean isClickMore() {
		return clickmore;
	}

	public void setFromRecid(String recid) {
		this.fromRecid = recid;
	}
	public String getFromRecid() {
		// Turns null into "" so callers can concatenate the result directly.
		if(TextUtils.isEmpty(fromRecid))return "";
		return fromRecid;
	}


	/**
	 * 判断是否为此模块曝光
	 *
	 * @param module
	 * @return
	 */
	public static boolean isStatisticWfulARecModule(String module) {
		// Only "wonderful_anchor_rec" is filtered: it counts only on tab 0 or 1 and never while
		// the current page is "room". Every other module returns true whatever the tab.
		int bottomTitleIndex = getInstance().getBottomTitleIndex();
		boolean b = false;
		if (bottomTitleIndex == 0 || bottomTitleIndex == 1) {
			b = true;
		}
		boolean b2 = true;
		if ("wonderful_anchor_rec".equals(module)) {
			if ("room".equals(getInstance().getCurrentPage())) {
				b2 = false;
			}
			return b && b2;
		}
		return true;
	}

	/**
	 * 判断是否为直播关注的曝光
	 *
	 * @param module
	 * @return
	 */
	public static boolean isStatisticFollowModule(String module) {
		// The four follow modules count only on tab 1 with current page "index_follow"; any other
		// module returns true.
		boolean b = "follow".equals(module) || "follow_video_follow".equals(module) || "recFollow".equals(module) || "followList".equals(module);

		boolean b2 = false;
		if (getInstance().getBottomTitleIndex() == 1 && "index_follow".equals(getInstance().getCurrentPage())) {
			b2 = true;
		}
		LogUtils.e(TAG,"isStatisticFollowModule()-- b : "+b+"  b2 : "+b2);
		if (b) {
			return b2;
		}
		return true;
	}

	/**
	 * 判断是否为短视频曝光
	 *
	 * @return
	 */
    public static boolean isShowVideoPage() {
		// The room check comes first, so inside a room this is false even when the other two
		// conditions hold.
		if("room".equals(StatisticValue.getInstance().getCurrentPage())){
			// 客堂页不统计
			return false;
		}
		// 判断视频页是否统计
		boolean isShowVP = false;
		int bottomTitleIndex = StatisticValue.getInstance().getBottomTitleIndex();
		// Both conditions must hold: tab 0 or 2, and the flag set through
		// setShowVideoActivety(true).
		if(bottomTitleIndex==0||bottomTitleIndex==2){
			isShowVP = true;
		}
		// 判断视频详情页是否统计
		boolean isShowVD=getInstance().isShowVideoActivety();

		return isShowVP&&isShowVD;
    }

    public boolean isShowVideoActivety(){
		return isShowVideoActivety;
	}

	public void setShowVideoActivety(boolean isShowVideoActivety) {
		this.isShowVideoActivety = isShowVideoActivety;
	}

	/**
	 * 获取小视频来源
	 *
	 * @param subTag 小视频栏目
	 * @return 视频来源模块
	 */
	public String getSmallVideoModule(String subTag){
		// Mapping examples: null or "" gives "video_rec"; "recommend" gives "follow_video_follow"
		// on "index_follow" and otherwise stays "video_rec"; "follow" gives "follow_video_follow"
		// or "video_follow"; "hot" gives "video_hot" through the final branch.
		String module = "video_rec";
		if ("follow_video_follow".equals(subTag)) {
			module = "follow_video_follow";
		} else if (!TextUtils.isEmpty(subTag)) {
			if("recommend".equals(subTag)){
				if("index_follow".equals(getInstance().getCurrentPage())){
					module = "follow_video_follow";// index_follow/follow_video_follow 关注-视频
				}
			}else if("follow".equals(subTag)){
				if("index_follow".equals(getInstance().getCurrentPage())){
					module = "follow_video_follow";// index_follow/follow_video_follow 关注-视频
				}else {
					module = "video_follow";
				}
			}else if("new".equals(subTag)){
				module = "video_new";
			}else if("user".equals(subTag)){
				module = "profile_video";
			}else{
				module = "video_" + subTag;
			}
		}
		return module;
    }

	@Deprecated
	public String getSmallVideoModule(int subTag){
		// The results match the String overload's branches, so
		// getSmallVideoModule(getSmallVideoModule(3)) gives "new" and then "video_new"; unknown
		// numbers, including 0, count as "recommend".
		String module = "recommend";
		switch (subTag) {
		case 1:
			module = "recommend";
			break;
		case 2:
			module = "follow";
			break;
		case 3:
			module = "new";
			break;
		case 4:
			module = "user";
			break;
		default:
			module = "recommend";
			break;
		}
		return module;
	}

	@Deprecated
	public String getVideoCurrentPage(int subTag){
		// 0 gives "me", 2 gives "profile", and 1 or any other value gives "discover".
		String pageCode = "discover";
		switch (subTag) {
		case 1:
			pageCode = "discover";
			break;
		case 0:
			pageCode = "me";
				break;
		case 2:
			pageCode = "profile";
			break;
		default:
			break;
		}
		return pageCode;
	}

	/**
	 * 获取小视频页面
	 *
	 * @return 客堂内为room，否则为vplay
	 */

	@Deprecated
	public String getSmallVideoPage(){
		// Depends only on the stored live-room flag, which init() and release() reset to false.
		if(getInstance().isLiveRoom()){
			return "room";
		}
		return "vplay";
	}
    public boolean isLiveRoom(){
        // The default false fixes the return type for a missing key; if the key held a non-Boolean
        // value this cast would throw ClassCastException.
        return (boolean) SharedPreferencesUtils.get(IS_LIVE_ROOM,false);
    }

	public void setIsLiveRoom(boolean isLiveRoom){
		SharedPreferencesUtils.put(IS_LIVE_ROOM,isLiveRoom);
	}

	public int getBottomTitleIndex() {
		// -1 means unset, which is both the default and the value init() and release() store.
		// Every tab-gated setter below compares against 0 to 4, so -1 makes each of them return
		// without changes.
		int saved_index = (int) SharedPreferencesUtils.get(HOME_TITLE_INDEX, -1);
		return saved_index;
	}

	/**
	 * 获取fromPageId
	 */
	public String getFromPageId() {
		String fromPageId =  (String) SharedPreferencesUtils.get(FROM_PAGE_ID,"");
		return fromPageId;
	}

	/**
	 * 获取当前页
	 *
	 * @return 默认为index
	 */
	public String getCurrentPage() {
		// "index" is returned when nothing is stored yet, matching the value init() and release()
		// write.
		String currentPage =  (String) SharedPreferencesUtils.get(CURRENT_PAGE, "index");
		return currentPage;
	}

	public String getFromRecsrc() {
		String recSrc = (String) SharedPreferencesUtils.get(FROM_RECSRC,"");
		return recSrc;
	}

	/**
	 * 获取pagecode
	 */
	public String getPageCode() {
		String pageCode = (String)  SharedPreferencesUtils.get(PAGE_CODE,"");
		LogUtils.e(TAG,"getPageCode()--- pageCode : "+pageCode);
		return pageCode;
	}

	/**
	 * Reads the deprecated key, which setVideoPlayFromRecid() still writes.
	 */
	public String getVideoPlayFromRecid(){
		return (String) SharedPreferencesUtils.get(VIDEO_PLAY_FROM_RECID,"");
	}

	/**
	 *  设置是否从视频进入
	 * @param isFromVideo
     */
	public void setIsFromVideo(boolean isFromVideo){
		SharedPreferencesUtils.put(IS_FROM_VIDEO,isFromVideo);
	}

    /**
     * 标识是否是从视频进入
     */
    public boolean isFromVideo(){
		// Missing key counts as false.
		boolean fromVideoTrue = (boolean) SharedPreferencesUtils.get(IS_FROM_VIDEO,false);
        return fromVideoTrue;
    }

	public String getFromPageIdForVideo() {
		// Set only by setFromPageIdForVideo() and kept in a field, so it is lost when release()
		// drops the instance.
		return videoPlayFromPageId;
	}

	public boolean isIsPlayVideoInRoom() {
		return isPlayVideoInRoom;
	}

	public void setIsPlayVideoInRoom(boolean isPlayVideoInRoom) {
		this.isPlayVideoInRoom = isPlayVideoInRoom;
	}

	/**
	 * 释放StatisticValue实例，并重置切换模块，页面，来源页相关状态
	 */
	public static void release() {
		// The stored preference keys are not part of the instance, so they are reset one by one
		// before the reference is dropped. Field state such as watch ids, recorded pages and any
		// exposures still queued in anchorUidList disappears with the instance;
		// getAnchorUidList(false) must be called first to keep them.
		if (mInstance != null) {
			mInstance.setBottomTitleIndex(-1);
			mInstance.setFromPageId("");
			mInstance.setFromRecsrc("");
			mInstance.setVideoPlayFromRecid("");
			mInstance.setVideoOwnerUid("");
			mInstance.setPagecode("");
			mInstance.setCurrentPage("index");

			mInstance.setIsShowLiveRoomPage(false);
			mInstance.setIsLiveRoom(false);
			mInstance.setIsFromVideo(false);
			mInstance = null;
		}
	}

	/**
	 * 设置最新的fromPageId
	 */
	public void setFromPageId(String fromPageId) {
		LogUtils.e(TAG,"setFromPageId()---  "+fromPageId);
		// Read back by getFromPageId() and attached to every exposure built in collectAnchorUid().
		SharedPreferencesUtils.put(FROM_PAGE_ID, fromPageId);
	}


	/**
	 * 设置最新的fromRecsrc
	 */
	public void setFromRecsrc(String recSrc){
		SharedPreferencesUtils.put(FROM_RECSRC, recSrc);
	}

	/**
	 * 设置当前页currentPage
	 */
	public void setCurrentPage(String page) {
		// Only writes the new page; mLastCurrentPage appears in the log but is not changed, so
		// callers that need a return point must call setLastPage() or setLastCurrentPage() first.
		LogUtils.e(TAG,"setCurrentPage()---mLastCurrentPage -> "+mLastCurrentPage  + "   mCurrentPage -> "+page);
		SharedPreferencesUtils.put(CURRENT_PAGE, page);
	}

	/**
	 * 设置视频进详情页的rid参数
	 */
	public void setVideoPlayFromRecid(String rid){
		SharedPreferencesUtils.put(VIDEO_PLAY_FROM_RECID,rid);
	}

	public void setVideoOwnerUid(String value){
		SharedPreferencesUtils.put(VIDEO_OWNER_UID,value);
	}

	public String getVideoOwnerUid(){
		return (String)  SharedPreferencesUtils.get(VIDEO_OWNER_UID,"");
	}

	/**
	 * 设置pagecode
	 *
	 * @param pageCode
	 */
	public void setPagecode(String pageCode) {
		LogUtils.e(TAG,"setPagecode()--- pageCode : "+pageCode);
		SharedPreferencesUtils.put(PAGE_CODE, pageCode);
	}

	/**
	 * 获取正在观看的rid
	 * @return
     */
	public String getVideoTypeRecid(String videoType, String key) {
		// Both a missing type and a missing key give "" instead of null.
		if (videoTypeRcid.get(videoType) == null) {
			return "";
		}
		if (videoTypeRcid.get(videoType).get(key) == null) {
			return "";
		}
		return videoTypeRcid.get(videoType).get(key);
	}

	/**
	 * 更新videoTypeRcid
	 * @param type,key
	 */
	public void setVideoTypeRecid(String type, String key, String value) {
		// A fresh inner map replaces the old one, so each type keeps only its latest key. Example:
		// set("a","k1","v1") then set("a","k2","v2") makes get("a","k1") return "".
		HashMap<String, String> map = new HashMap<>();
		map.put(key, value);
		videoTypeRcid.put(type, map);
	}
	public void setFindInterimModule(String findInterimModule) {
		this.findInterimModule = findInterimModule;
	}

	public String getFindInterimModule() {
		return findInterimModule;
	}

	/**
	 * 设置首页tab切换
	 *
	 * @param bottomTitleIndex(-1默认)
	 */
	public void setBottomTitleIndex(int bottomTitleIndex) {
		// Use -1 for "no tab"; tab-dependent checks throughout the class read this value back on
		// each call.
		SharedPreferencesUtils.put(HOME_TITLE_INDEX, bottomTitleIndex);
	}

	/**
	 * 设置视频页的pageid
	 */
	public void setVideoPageId(String fromPageId) {
		videoPageId = fromPageId;
	}

	public String getVideoPageId() {
		return videoPageId;
	}

	/**
	 * 更新watchId
	 */
	public void updateWatchId() {
		LogUtils.e(TAG,"updateWatchId()--- pageForWatchId : "+watchIdForPage.toString());
		// The new watch id is the current time in milliseconds as text, stored under the current
		// page and replacing that page's earlier id.
		String watchid = String.valueOf(System.currentTimeMillis());
		watchIdForPage.put(getInstance().getCurrentPage(), watchid);
	}

	/**
	 *  获取当前页的watchId，没有则生成
	 */
	public String getWatchid() {
		String currentPage = StatisticValue.getInstance().getCurrentPage();
		// A page's first lookup creates its id, and it stays fixed until updateWatchId() runs
		// while that page is current. Two pages first seen in the same millisecond get equal ids.
		if(watchIdForPage.containsKey(currentPage)){
			LogUtils.e(TAG,"getWatchid()--- pageForWatchId : "+watchIdForPage.toString());
			return watchIdForPage.get(currentPage);
		}
		String watchid = String.valueOf(System.currentTimeMillis());
		watchIdForPage.put(currentPage,watchid);
		LogUtils.e(TAG,"getWatchid()--- pageForWatchId : "+watchIdForPage.toString());
		return watchid;
	}


	private String getFromModuleOfShowListEvent(String moudle, String currentPage) {
		//从房间里进入房间
		if("room".equals(currentPage)){
			// An exposure inside a room reports the room's from page-module, with the
			// "index"/"hot" defaults applied.
			return StatisticValue.getInstance().getRoomFromPageModule();
		}
		//个人信息页
		if("profile".equals(currentPage)){
			// Can be null if setFromPageMoudleOfProfile() was never called on this instance.
			return StatisticValue.getInstance().getFromPageMoudleOfProfile();
		}
		// All other pages use the home mapping, including the video and "fm" rules of
		// getHomeFromPageModule(String).
		return StatisticValue.getInstance().getHomeFromPageModule(moudle);
	}

	/**
	 * 收集rid
	 */
	public void collectAnchorUid(String v, String anchor, String rid,String moudle,String currentPage,String module_pos){

		// The from-page id, from-recsrc and from-recid are read at the moment of collection, so
		// later page changes do not alter beans already queued.
		ShowAnchorBean.Builder builder=new ShowAnchorBean.Builder();
		String fromModule = getFromModuleOfShowListEvent(moudle, currentPage);

		builder.setModule(moudle)
				.setUid(anchor)
				.setRecid(rid)
				.setRecSrc(module_pos)
				.setCurrentPage(currentPage)
				.setFromPageid(StatisticValue.getInstance().getFromPageId())
				.setFromRecSrc(StatisticValue.getInstance().getFromRecsrc())
				.setFromRecid(StatisticValue.getInstance().getFromRecid())
				.setFromModule(fromModule);

		ShowAnchorBean showAnchorBean;
		// A non-empty v marks a video exposure ("mvideo" with v attached); otherwise the record is
		// a live exposure.
		if(!TextUtils.isEmpty(v)){
			showAnchorBean=builder.setV(v).setFunc("mvideo").create();
 		}else {
			showAnchorBean=builder.setFunc("live").create();
		}

		if(anchorUidList!=null && copyAnchaorUidList!=null ){
			// Duplicate checks use ShowAnchorBean's equals. The copy list remembers beans already
			// queued even after anchorUidList is emptied by a batch, so the same exposure is
			// dropped until clearCopyAnchaorUidList() runs.
			if(!anchorUidList.contains(showAnchorBean)&&
					!copyAnchaorUidList.contains(showAnchorBean)){
				anchorUidList.add(showAnchorBean);
				copyAnchaorUidList.add(showAnchorBean);
				LogUtils.e("collectAnchorUid", "收集 --  anchorUidList : " + anchorUidList.size()
						+ "   copyAnchaorUidList: "+copyAnchaorUidList.size() +
						"   ridList : " + anchorUidList.toString());
			}
		}

		// Runs on every call, even for a duplicate; the argument is null until LIMIT_NUM beans are
		// queued, and then the whole queue is passed and cleared.
		StatisticManager.getInstance().prepareSendEventTrackOfShowlistEvent(getAnchorUidList(true));
	}

	public List<ShowAnchorBean> getAnchorUidList(boolean isLimitNum) {
		// Returns null rather than an empty list when nothing is queued.
		if (anchorUidList == null || anchorUidList.size() == 0) {
			return null;
		}

		if (isLimitNum) {
			// With the limit on, 9 queued beans give null and stay queued; at 10 or more a copy is
			// returned and the queue is cleared. With the limit off, any non-empty queue is
			// flushed.
			if (anchorUidList.size() >= LIMIT_NUM) {
				List<ShowAnchorBean> listTemp = new ArrayList<>(anchorUidList);
				anchorUidList.clear();
				return listTemp;
			}
		} else {
			List<ShowAnchorBean> listTemp = new ArrayList<>(anchorUidList);
			anchorUidList.clear();
			return listTemp;
		}
		return null;
	}

	public void clearCopyAnchaorUidList() {
		LogUtils.e("collectAnchorUid", "clearCopyAnchaorUidList()---  copyAnchaorUidList: " + copyAnchaorUidList.size());
		// Clearing this lets exposures already reported be collected again.
		if(copyAnchaorUidList != null ){
			copyAnchaorUidList.clear();
		}
	}

	/**
	 * 获取不同liveType下的rid
	 *
	 * @param liveType 直播类型
	 * @return
	 */
	@Deprecated
	public String getLiveTypeRecid(String liveType , String key) {
		// Same two-level lookup as getVideoTypeRecid(): a missing type or key gives "".
		if (mLiveTypeRcid.get(liveType)==null) {
			return "";
		}
		if (mLiveTypeRcid.get(liveType).get(key) == null) {
			return "";
		}
		return mLiveTypeRcid.get(liveType).get(key);
	}
	/**
	 * 更新mLiveTypeRcid
	 *
	 * @param liveType ,key
	 */
	@Deprecated
	public void setLiveTypeRecid(String liveType ,String key, String value) {
		// Replaces the whole inner map, so only the latest key per live type survives.
		HashMap<String, String> map = new HashMap<>();
		map.put(key, value);
		mLiveTypeRcid.put(liveType, map);
	}

	/**
	 * 设置发送礼物的模块变量
	 */
	public void setRoomGiftModule(String roomGiftModule) {
		mSendGiftModule = roomGiftModule;
	}

	/**
	 *	获取发送礼物的模块
	 * @return
	 */
	public String getRoomGiftModule() {
		// Null or empty becomes "fgift" and is stored, so the default remains until the next
		// setRoomGiftModule().
		if (TextUtils.isEmpty(mSendGiftModule)) {
			mSendGiftModule = "fgift";
		}
		return mSendGiftModule;
	}

	/**
	 * 设置视频播放的来源pageid
	 */
	public void setFromPageIdForVideo(String fromPageIdForVideo) {
		videoPlayFromPageId = fromPageIdForVideo;
	}


	/**
	 * Resets the same stored keys as release() but keeps the instance, so field state such as
	 * recorded modules, watch ids and queued exposures is left as it was.
	 */
	public void init(){
		setBottomTitleIndex(-1);
		setFromPageId("");
		setFromRecsrc("");
		setPagecode("");
		setVideoPlayFromRecid("");
		setVideoOwnerUid("");
		setCurrentPage("index");
		setIsShowLiveRoomPage(false);
		setIsLiveRoom(false);
		setIsFromVideo(false);
	}

	/**
	 * 请在此条件下使用`isShowLiveRoomPage()` {@link #isShowLiveRoomPage()}
	 * @param isShowLiveRoomPage
	 */
	public void setIsShowLiveRoomPage(boolean isShowLiveRoomPage){
		// Stored through SharedPreferencesUtils, so the value is shared by every reader of
		// isShowLiveRoomPage() until init() or release() resets it.
		SharedPreferencesUtils.put(IS_SHOW_LIVE_ROOM_PAGE,isShowLiveRoomPage);
	}

	/**
	 * 是否是显示客堂页面
	 * @return
	 */
    public boolean isShowLiveRoomPage(){
		boolean isLiving = (boolean) SharedPreferencesUtils.get(IS_SHOW_LIVE_ROOM_PAGE,false);
        return isLiving;
    }

	/**
	 * 语音客堂关闭后，重置currentpage为进入前的页面
	 */
	public void resumeCurrentPageOfRadio(){
		String currentPage = getCurrentPage();
		// Restores only from the two voice-room pages and only when a last page was recorded; the
		// recorded page is then cleared, so a second call changes nothing.
		boolean isResumePage ="room_voice_personal".equals(currentPage)||"room_voice".equals(currentPage);
		if ((isResumePage ) && !TextUtils.isEmpty(getLastCurrentPage())){
			setCurrentPage(getLastCurrentPage());
			setLastCurrentPage("");
		}
	}

	/**
	 * 当前页为page时，恢复为记录的上一页
	 */
	public void resumeCurrentPage(@NonNull String page){
		String lastPage = getLastCurrentPage();
		String currentPage = getCurrentPage();
		// Needs tab 2, 3 or 4, the current page equal to page, and a recorded last page. Example:
		// on tab 3 with last "discover" and current "room", resumeCurrentPage("room") sets current
		// to "discover" and clears the record.
		if (isIgnore() && page.equals(currentPage) && !TextUtils.isEmpty(lastPage)){
			setCurrentPage(lastPage);
			setLastCurrentPage("");
		}
	}

	/**
	 * 拼接首页currentpage，如 index_xxx
	 * @param page
	 * @return
     */
	public String generateHomePage(String page){
		// Examples: null, "", "lobby_live" and "lobby_u9" give "index"; "index_nearby" gives
		// "index_nearby" because the second check overrides the first; "video" gives
		// "index_video".
		String currentPage = "index" + "_"+page;
		if(TextUtils.isEmpty(page) || "lobby_live".equals(page)
				|| "lobby_u9".equals(page)
				|| "index_nearby".equals(page)){
			currentPage = "index";
		}
		if("index_nearby".equals(page)){
			currentPage = "index_nearby";
		}
		return currentPage;
	}

	/**
	 * 首页tab下设置currentpage，并清空上一个模块的记录
	 */
	public void setCurrentPageOfHome(String page) {
		// Does nothing unless tab 0 is active; clearing the last page stops a later resume from
		// jumping back past the home tab.
		if (getBottomTitleIndex() != 0) return;
		LogUtils.e("test_CurrentPage","StatisticValue --- setCurrentPage --- "+page);
		String currentPage = generateHomePage(page);
		setLastCurrentPage("");
		setCurrentPage(currentPage);
	}

	/**
	 * 获取进入个人页的来源page-module
	 */
	public String getFromPageMoudleOfProfile() {
		return fromPageMoudleOfProfile;
	}

	public void setFromPageMoudleOfProfile(String fromPageMoudleOfProfile) {
		// The current page at call time is the prefix: with current page "room" and argument "x"
		// this stores "room-x".
		this.fromPageMoudleOfProfile = getInstance().getCurrentPage()+"-"+fromPageMoudleOfProfile;
	}
	private String fromPageMoudleOfProfile;

	public void setCurrentPageOfFollow() {
		// Only on tab 1; the follow page is fixed as "index_follow".
		if (getBottomTitleIndex() != 1) return;
		setLastCurrentPage("");
		setCurrentPage("index_follow");
	}

	public void setCurrentPageOfFind() {
		// Decided by findInterimModule each time this is called.
		String currentPage = "lookingfor".equals(findInterimModule) ? "vshow" : "discover";
		setCurrentPageOfFind(currentPage);
	}

	public void setCurrentPageOfFind(String page) {
		// Does nothing unless tab 3 is active; clears the recorded last page first.
		if (getBottomTitleIndex() != 3) return;
		setLastCurrentPage("");
		setCurrentPage(page);
	}

	public void setCurrentPageOfIM() {
		// Also gated on tab 3, so on that tab the last call of this and setCurrentPageOfFind
		// decides the page.
		if (getBottomTitleIndex() != 3) return;
		setLastCurrentPage("");
		setCurrentPage("im");
	}

	public void setCurrentPageOfMultiList() {
		// Gated on tab 1, like the follow and private-list setters.
		if (getBottomTitleIndex() != 1) return;
		setLastCurrentPage("");
		setCurrentPage("index_u9");
	}

	public void setCurrentPageOfMultiNearby() {
		// Gated on tab 0 and stores the page name directly, without generateHomePage().
		if (getBottomTitleIndex() != 0) return;
		setLastCurrentPage("");
		setCurrentPage("index_nearby");
	}

	public void setCurrentPageOfMultiPrivateList() {
		if (getBottomTitleIndex() != 1) return;
		setLastCurrentPage("");
		setCurrentPage("index_private");
	}

	public void setCurrentPageOfMe() {
		// Gated on tab 4.
		if (getBottomTitleIndex() != 4) return;
		setLastCurrentPage("");
		setCurrentPage("me");
	}

	public void setCurrentPageOfProfile(){
		// setLastPage() must run before setCurrentPage() so it records the page being left rather
		// than "profile".
		setLastPage();
		setCurrentPage("profile");
	}

	public void setCurrentPageOfVplay(){
		setLastPage();
		setCurrentPage("vplay");
	}

	public void setCurrentPageOfLiveRoom() {
		setLastPage();
		setCurrentPage("room");
	}

	public void setCurrentPageOfDatingRoom() {
		setLastPage();
		setCurrentPage("room_dating");
	}

	public void setCurrentPageOfVoiceRoom(boolean isPersonal) {
		setLastPage();
		// The personal flag chooses between the two voice-room page names that
		// resumeCurrentPageOfRadio() restores from.
		getInstance().setCurrentPage(generateRadioPageName(isPersonal));
	}

	public void setCurrentPageOfMvideo() {
		// Unlike the profile, vplay and room setters, this clears the recorded page, so a later
		// resume has nothing to restore until another setLastPage() records one.
		setLastCurrentPage("");
		setCurrentPage("mvideo");
	}

	public void setCurrentPageOfSearch(){
		setLastCurrentPage("");
		setCurrentPage("search");
	}

	private void setLastPage(){
		// Records only on tabs 2 to 4 and only when the page being left is not in M_PAGE_LIST, so
		// passing between rooms, profile and video keeps the first page outside them.
		if(isIgnore() && !isPageContains(getInstance().getCurrentPage())){
			setLastCurrentPage(getInstance().getCurrentPage());
		}
	}

	private String generateRadioPageName(boolean isPersonal){
		if(isPersonal){
			return "room_voice_personal";
		}else{
			return "room_voice";
		}
	}

	public void setLastCurrentPage(String page) {
		LogUtils.e(TAG,"setLastCurrentPage()-- page : "+page);
		mLastCurrentPage = page;
	}
	public String getLastCurrentPage() {
		return mLastCurrentPage;
	}

	public String getTagModuleName(String tag) {
		return "tag_" + tag;
	}

	/**
	 * 将首页模块名转换为统计用的模块名
	 */
	public String parseHomeModule(String module) {
		// The default is computed first: null or "" gives "hot", and any module not matched below
		// is returned unchanged. Examples: "radio" gives "fm", "followList" gives "follow",
		// "default" gives "hot", "abc" gives "abc".
		String defaultModule = TextUtils.isEmpty(module) ? "hot" : module;
		if ("radio".equals(module)) {
			return "fm";
		}
		if ("recFollow".equals(module)) {
			return "follow";
		}
		if ("roomList".equals(module) || "".equals(module) || "default".equals(module)) {
			return "hot";
		}
		if ("followList".equals(module) || "follow_focus".equals(module) || "follow_common".equals(module)) {
			return "follow";
		}
		if (mNoStatisticModuleList.contains(module)) {
			return module;
		}
		return defaultModule;
	}

	public String parseNewHomeModule(int type, int secondType, String module) {
		// Type 100 passes the decision to the second type and module; any other type ignores them
		// and uses the fixed table in parseHomeTagModule().
		if (type == 100) {
			return parseSecondTagModule(secondType, module);
		}
		return parseHomeTagModule(type);
	}

	public String parseSecondTagModule(int type, String module) {
		// Example: parseNewHomeModule(100, 2, "game") gives "tag_game", and (100, 3, anything)
		// gives "fm"; other second types go through parseHomeModule().
		if (type == 2) {
			return getTagModuleName(module);
		}
		if (type == 3) {
			return "fm";
		}
		return parseHomeModule(module);
	}

	public String parseHomeTagModule(int type) {
		String module = "hot";
		// 2 gives "video", 3 "tag_activity", 4 "tag_room", 5 "location"; every other value,
		// including 100, stays "hot".
		switch (type) {
			case 2:
				module = "video";
				break;
			case 3:
				module = "tag_activity";
				break;
			case 4:
				module = "tag_room";
				break;
			case 5:
				module = "location";
				break;
			default:
				break;
		}
		return module;
	}

	public InRoomEventBean getInRoomEventBean() {
		return mInRoomEventBean;
	}

	public void setInRoomEventBean(InRoomEventBean mInRoomEventBean) {
		this.mInRoomEventBean = mInRoomEventBean;
	}

}
