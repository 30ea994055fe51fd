/*
 * Shows a paged, pull-to-refresh list of dynamic messages loaded through WeiBoEngine, and lets the
 * user open profiles, pictures, videos and audio, reply, retransmit and delete entries. On
 * creation, the arguments fix the list kind (msgType) and the target uid. onActivityCreated builds
 * the views, the list and the engine in that order, and the first page is fetched before any
 * listener exists. Every engine callback funnels into one callback object, which uses the shared
 * refreshType to decide whether a result replaces or appends to msgList. Single-item refreshes and
 * deletes always act on selectedMsg, so a click handler must set it before any request that
 * reports back for it.
 */
package cn.v6.garnetro.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.v6.dynamic.bean.WeiBoListMsgBean;
import cn.v6.dynamic.bean.WeiBoRootMsgBean;
import cn.v6.dynamic.bean.WeiboBean;
import cn.v6.dynamic.listener.AudioPlayCallback;
import cn.v6.dynamic.ui.WeiboVideoActivity;
import cn.v6.dynamic.widgets.AudioPlayer;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.DynamicMsgAdapter;
import cn.v6.garnetro.bean.WeiboVideoBean;
import cn.v6.garnetro.engine.DeleteMsgEngine;
import cn.v6.garnetro.engine.WeiBoEngine;
import cn.v6.garnetro.smallvideo.plugin.PluginManager;
import cn.v6.garnetro.ui.phone.PicActivity;
import cn.v6.garnetro.ui.phone.ReplyActivity;
import cn.v6.garnetro.ui.phone.RetransmitActivitiy;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import cn.v6.garnetro.v6library.net.NetworkState;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DateUtil;
import cn.v6.garnetro.v6library.utils.DialogForMBlogItem;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.phone.ReplyWeiBoListView;

import com.qihoo360.replugin.RePlugin;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Most state here is only valid after onActivityCreated has run; weiBoEngine, adapter and the
 * views are null before that.
 */
public class DynamicMsgFragment extends BaseFragment {
	private Activity activity;
	private static final String TAG = DynamicMsgFragment.class.getSimpleName();
	private ArrayList<WeiBoListMsgBean> msgList;
	private Context context;
	private View rootView;
	private ReplyWeiBoListView pullToRefresh;
	private ListView listView;
	/**
	 * Page count reported by the engine's resultSumPage; it stays 0 until the first response, so
	 * an early pull-up sees page 2 > 0 and is banned.
	 */
	private int totalPage;
	/**
	 * One-based index of the last page requested; a header refresh resets it to 1 and a failed
	 * pull-up rolls it back.
	 */
	private int page = 1;
	private RelativeLayout progressWrapper;
	private ProgressBar progressBar;
	private DynamicMsgAdapter adapter;
	private WeiBoEngine weiBoEngine;
	private WeiBoListMsgBean selectedMsg;
	private RelativeLayout msgTipWrapper;
	// 刷新类型，0--从服务器取最新数据，1--下拉刷新，2--上拉刷新，3--其他操作更新界面
	private int refreshType = 0;
	/**
	 * Overwritten in onCreate from the "tuid" argument, so this default only holds until then.
	 */
	private String targetUid = "0";
	private DialogForMBlogItem mBlogDialog;
	private Dialog confirmDialog;
	private DeleteMsgEngine deleteMsgEngine;
	private DialogUtils dialogUtils;
	private AudioPlayer audioPlayer;

	// 默认是0
	private int msgType = 0;
	private Handler handler = new Handler();

	/**
	 * Static, so it is shared by every instance; setMid may be called while no fragment is
	 * resumed, and the next instance to resume consumes it.
	 */
	private static String pendingMid;
	private static boolean hasPendingMid = false;

	/**
	 * Assumes the host activity is a BaseFragmentActivity; the cast fails otherwise.
	 */
	private void handleErrorResult(String code, String msg) {
		((BaseFragmentActivity) getActivity()).handleErrorResult(code, msg, getActivity());
	}


	private void initData() {
		msgList = new ArrayList<WeiBoListMsgBean>();
	}

	private void initView() {
		listView = (ListView) rootView.findViewById(R.id.mListView);
		pullToRefresh = (ReplyWeiBoListView) rootView.findViewById(R.id.pullToRefresh);
		msgTipWrapper = (RelativeLayout) rootView.findViewById(R.id.msg_tip_wrapper);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
		progressWrapper = (RelativeLayout) rootView.findViewById(R.id.rl_progressBar);
		// The empty-list tip starts hidden and is shown only when the list is cleared for a
		// logged-out user or after an error.
		msgTipWrapper.setVisibility(View.GONE);
	}

	/**
	 * Arguments are read back in onCreate under the same "type" and "tuid" keys, so both keys must
	 * stay in step.
	 */
	public static DynamicMsgFragment newInstance(int msgType, String targetUid) {
		DynamicMsgFragment msgFragment = new DynamicMsgFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", msgType);
		bundle.putString("tuid", targetUid);
		msgFragment.setArguments(bundle);

		return msgFragment;
	}

	/**
	 * Needs adapter and weiBoEngine, which getMsgData creates, so it must run after getMsgData.
	 */
	private void setListener() {
		// Kind 2 also hides the title bar in initTitleBar; it only allows paging forward.
		if(msgType == 2){
			pullToRefresh.isBanPullToRefresh(true);//禁止下拉刷新
		}
		pullToRefresh.setOnHeaderRefreshListener(new ReplyWeiBoListView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(ReplyWeiBoListView view) {

				// Kind 0 needs a logged-in user, so with no user the list is emptied and the tip
				// shown instead of calling the server.
				if(msgType == 0 && UserInfoUtils.getUserBean() ==null){
					pullToRefresh.onHeaderRefreshComplete();
					msgList.clear();
					adapter.notifyDataSetChanged();
					msgTipWrapper.setVisibility(View.VISIBLE);
				}else{
					// Setting the type before the request makes the result callback clear msgList,
					// so page 1 replaces rather than appends.
					refreshType = 1;
					// 取第一页
					weiBoEngine.getDynamicMsg("1", msgType, targetUid, Provider.readEncpass());
					page = 1;
					// Re-enables pull-up that a previous run past the last page may have banned.
					pullToRefresh.isBanPullUpRefresh(false);
				}
			}
		});
		pullToRefresh.setOnFooterRefreshListener(new ReplyWeiBoListView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(ReplyWeiBoListView view) {
				// 下一页
				LogUtils.i(TAG, "当前页数:" + page);
				// The page is advanced before the bound check, so with totalPage 3 a pull from
				// page 3 leaves page at 4 and bans further pulls until the next header refresh.
				page++;
				refreshType = 2;
				if (page > totalPage) {
					// 已无更多页，禁止上拉
					pullToRefresh.isBanPullUpRefresh(true);
					ToastUtils.showToast(getResources().getString(R.string.noMoreSearchResult));
				} else {
					weiBoEngine.getDynamicMsg(String.valueOf(page), msgType, targetUid, Provider.readEncpass());
				}
			}
		});

		// A single listener serves every clickable view in the rows; it tells them apart by view
		// id and reads the data the adapter stored in the view tags.
		adapter.setOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int id = v.getId();
				if (id == R.id.msg_name) {
					WeiboBean bean = (WeiboBean) v.getTag();
					openPersonal(bean);
				} else if (id == R.id.msg_avatar) {
					WeiboBean bean1 = (WeiboBean) v.getTag();
					openPersonal(bean1);
				} else if (id == R.id.msg_img) {
					WeiboBean bean2 = (WeiboBean) v.getTag();
					// Both image views go through the link parser, so the adapter must tag them
					// with a WeiboBean whose link has the expected parameters.
					String[] array = parseLinkParams(bean2);
					openPic(array[0], array[1]);
				} else if (id == R.id.forward_img) {
					WeiboBean bean3 = (WeiboBean) v.getTag();
					String[] array1 = parseLinkParams(bean3);
					openPic(array1[0], array1[1]);
				} else if (id == R.id.msg_comment_frame) {
					// Reply and more-options both need a logged-in user; selectedMsg is set here
					// so the later single-item refresh and delete know which row to touch.
					if (UserInfoUtils.getUserBean() != null) {
						selectedMsg = (WeiBoListMsgBean) v.getTag();
						String mid = selectedMsg.getId();
						Intent intent = new Intent(getActivity(), ReplyActivity.class);
						intent.putExtra("mid", mid);
						intent.putExtra("WeiBoListMsgBean", selectedMsg);
						startActivityForResult(intent, 1013);
					} else {
						tipLogin();
					}
				} else if (id == R.id.msg_retransmit_frame) {
					if (UserInfoUtils.getUserBean() != null) {
						startRetransmit(v);
					} else {
						tipLogin();
					}
				} else if (id == R.id.msg_operation) {
					if (UserInfoUtils.getUserBean() != null) {
						selectedMsg = (WeiBoListMsgBean) v.getTag();
						showMBlogDialog();
					} else {
						tipLogin();
					}
				} else if (id == R.id.weibo_video_start || id == R.id.msg_video) {
					// 获取微博视频媒体信息，播放，开始视频
					WeiboVideoBean weiboVideo = (WeiboVideoBean) v.getTag();
					playVideo(weiboVideo);
				} else if (id == R.id.msg_audio_start) {
					// Audio views carry two tags: the default tag holds the path, and the tag
					// keyed by the view's own id holds the owning message.
					String path = (String) v.getTag();
					WeiBoListMsgBean msgBean = (WeiBoListMsgBean)v.getTag(R.id.msg_audio_start);
					playAudio(path, msgBean);
				} else if (id == R.id.msg_audio_stop) {
					playMusicStop();
				} else if (id == R.id.forward_weibo_video_start || id == R.id.forward_video) {
					// 获取微博视频媒体信息，播放，开始视频
					WeiboVideoBean weiboVideo1 = (WeiboVideoBean) v.getTag();
					playVideo(weiboVideo1);
				} else if (id == R.id.forward_audio_start) {
					String path1 = (String) v.getTag();
					WeiBoListMsgBean msgBean1 = (WeiBoListMsgBean)v.getTag(R.id.forward_audio_start);
					playAudio(path1, msgBean1);
				} else if (id == R.id.forward_audio_stop) {
					playMusicStop();
				}
			}

		});

	}

	/**
	 * Splits on "&" and then "=", taking the value of the second and third pairs; for
	 * "x?a=1&pid=5&uid=9" it returns {"5", "9"}. A link with fewer than three pairs, or a pair
	 * without "=", throws ArrayIndexOutOfBoundsException.
	 */
	private String[] parseLinkParams(WeiboBean bean) {
		
		String link = bean.getLink();
		
		// 取链接中第二、三个参数的值（pid、uid）
		String[] s1 = link.split("&");
		String[] s2 = s1[1].split("=");
		String[] s3 = s1[2].split("=");
		String[] array = new String[2];
		array[0] = s2[1];
		array[1] = s3[1];
		return array;
	}

	/**
	 * Videos without a vid open in WeiboVideoActivity; the rest go to the small-video list screen
	 * as a one-item list.
	 */
	private void playVideo(WeiboVideoBean video) {
		if(TextUtils.isEmpty(video.getVid())){
			Intent intent = new Intent(context, WeiboVideoActivity.class);
			intent.putExtra("video", video);
			startActivity(intent);
			return;
		}
		// If the plugin is missing, this only starts loading it and returns, so the user has to
		// tap again once it is installed.
		if(!RePlugin.isPluginInstalled("small_video_plugin")){
			ToastUtils.showToast("正在加载功能……");
			PluginManager.getInstance().loadPlugin("small_video_plugin");
			return;
		}
		SmallVideoBean smallVideoBean = video.generateSmallVideoBean();
		// Nothing happens when the bean cannot be converted, and no message is shown.
		if(smallVideoBean == null){
			return;
		}
		ArrayList<SmallVideoBean> list = new ArrayList<>();
		list.add(smallVideoBean);
		V6Router.getInstance().build("/smallvideo/video_list_activity")
				.withString("vid", smallVideoBean.getVid())
				.withString("uid", smallVideoBean.getUid())
				.withSerializable("type", SmallVideoType.RECOMMEND)
				.withSerializable("small_video_list", list).navigation();
	}

	private void openPic(String pic, String uid) {

		Intent intent = new Intent(context, PicActivity.class);
		intent.putExtra("pid", pic);
		intent.putExtra("uid", uid);
		startActivity(intent);
	}

	/***
	 * 记录待刷新的动态id，在onResume中处理
	 * @param mid
	 */
	public static void setMid(String mid) {
		// Only records the id; onResume does the fetch, and the flag is what makes onResume act
		// even once.
		pendingMid = mid;
		hasPendingMid = true;
	}

	/**
	 * Leaves page and totalPage untouched; only the visible list is emptied.
	 */
	public void clearData(){

		msgList.clear();
		adapter.notifyDataSetChanged();

		msgTipWrapper.setVisibility(View.VISIBLE);
	}

	/**
	 * One AudioPlayer is kept per fragment; the first call builds it with callbacks that push row
	 * states to the adapter, and later calls just switch its source.
	 */
	private void playAudio(final String path, WeiBoListMsgBean msgBean) {
		if(TextUtils.isEmpty(path)){ return;}
		if(audioPlayer ==  null){
			audioPlayer = new AudioPlayer(path, new AudioPlayCallback(){

				@Override
				public void reportCurrentTime(int currentPosition) {
					
				}

				@Override
				public void reportDuration(int duration) {
					
				}

				@Override
				public void onBufferingUpdate(int progress) {
					
				}

				@Override
				public void changeMusic(WeiBoListMsgBean msgBean) {
					// changeMusic, error, handleErrorInfo, overTime and stopped all send code 8
					// for the row, loading sends 102 and playing sends 5; these codes must match
					// what DynamicMsgAdapter.updateSingleRow expects.
					updateListView(msgBean, 8);
				}

				@Override
				public void error(int id, WeiBoListMsgBean msgBean) {
					updateListView(msgBean, 8);
					((BaseFragmentActivity)getActivity()).showErrorToast(id);
				}

				@Override
				public void handleErrorInfo(String code, String msg, WeiBoListMsgBean msgBean) {
					updateListView(msgBean, 8);
					handleErrorResult(code,msg);
				}

				@Override
				public void loading(WeiBoListMsgBean msgBean) {
					updateListView(msgBean, 102);
				}

				@Override
				public void overTime(WeiBoListMsgBean msgBean) {
					updateListView(msgBean, 8);
				}

				@Override
				public void playing(WeiBoListMsgBean msgBean) {
					updateListView(msgBean, 5);
				}

				@Override
				public void stopped(WeiBoListMsgBean msgBean) {
					updateListView(msgBean, 8);
				}
				
			}, msgBean);
		}else{
			// The existing player keeps its first callbacks; only the path and the owning message
			// change.
			audioPlayer.changePlayAid(path, msgBean);
		}

	}
	/**
	 * Does nothing when no player has been built yet.
	 */
	protected void playMusicStop(){
		if(audioPlayer!=null){
			audioPlayer.onStop(true);
		}
	}

	/**
	 * Creates the engine with the one callback that handles list, paging, single-item and error
	 * results, then binds the adapter to msgList and starts the first load.
	 */
	public void getMsgData() {

		weiBoEngine = new WeiBoEngine(new WeiBoEngine.CallBack() {

			@Override
			public void result(WeiBoRootMsgBean rootMsgBean) {

				// Type 0 only stamps the time; loadMsgData always sets type 1, so the first load
				// also takes the clearing branch.
				if (refreshType == 0) {
					pullToRefresh.setLastUpdated(DateUtil.getStringDates());
				}
				// Stops any playing audio before page 1 replaces the list, since the rows it
				// updates are about to go.
				if (refreshType == 1) {
					if(audioPlayer!=null){
						audioPlayer.destroy();
					}
					pullToRefresh.setLastUpdated(DateUtil.getStringDates());
					pullToRefresh.onHeaderRefreshComplete();
					msgList.clear();

				} else if (refreshType == 2) {
					pullToRefresh.onFooterRefreshComplete();
				} else if (refreshType == 3) {
					msgList.clear();

				}

				msgTipWrapper.setVisibility(View.GONE);

				// This local shadows the field and is not read later in the callback.
				final int msgType = DynamicMsgFragment.this.msgType;
				if (progressBar.getVisibility() == View.VISIBLE) {// 隐藏缓冲中的圈圈
					progressWrapper.setVisibility(View.GONE);
				}
				ArrayList<WeiBoListMsgBean> content = rootMsgBean.getContent();
				msgList.addAll(content);
				// Requires WeiBoListMsgBean to be Comparable; the whole merged list, appended
				// pages included, is re-sorted on every result.
				Collections.sort(msgList);
				adapter.notifyDataSetChanged();
				// Only paging keeps the scroll position; every other result jumps back to the top.
				if (refreshType != 2) {
					listView.setSelection(0);
				}
			}

			@Override
			public void error(int code) {
				pullToRefresh.onHeaderRefreshComplete();
				pullToRefresh.onFooterRefreshComplete();
				if (progressBar.getVisibility() == View.VISIBLE) {// 隐藏缓冲中的圈圈
					progressWrapper.setVisibility(View.GONE);
				}
				// Code 1111 returns early, so the page counter is not rolled back in that case.
				if(code == 1111){
					if(getActivity()!=null){
						((BaseFragmentActivity) getActivity()).showToast("已加载到最后一页");
					}
					return;
				}
				// Rolls back the increment made in onFooterRefresh, so that the next pull-up asks
				// for the same page again; for example, a failed request for page 3 sets page back
				// to 2.
				if (refreshType == 2 && page > 1) {
					page--;
				}
				if(getActivity()!=null){
					((BaseFragmentActivity) getActivity()).showErrorToast(code);
				}
			}

			@Override
			public void resultSumPage(String sumPage) {
				// A non-numeric value makes parseInt throw NumberFormatException.
				totalPage = Integer.parseInt(sumPage);
			}

			@Override
			public void addSingleItem(WeiBoListMsgBean msgBean) {
				adapter.addSingleItem(msgBean, 0);
				listView.setSelection(0);
			}

			// A null bean means the server no longer has the message, so the selectedMsg row is
			// removed; otherwise it is replaced with the fresh copy.
			@Override
			public void updateSingleItem(WeiBoListMsgBean msgBean) {
				if(msgBean!=null){
					adapter.updateSingleItem(selectedMsg, msgBean);
				}else{
					adapter.deleteMsgItem(selectedMsg);
				}
			}

			@Override
			public void handleErrorInfo(String code, String msg) {
				// Server-reported errors empty the list and show the tip, unlike error(int), which
				// keeps what is shown.
				clearData();
				pullToRefresh.onHeaderRefreshComplete();
				pullToRefresh.onFooterRefreshComplete();
				if (progressBar.getVisibility() == View.VISIBLE) {// 隐藏缓冲中的圈圈
					progressWrapper.setVisibility(View.GONE);
				}
				handleErrorResult(code,msg);
			}

		});
		// The adapter shares msgList itself, so every later change to the list only needs
		// notifyDataSetChanged.
		adapter = new DynamicMsgAdapter(context, msgList);
		listView.setAdapter(adapter);
		loadMsgData();
	}

	/***
	 * 加载消息的方法
	 *
	 */
	public void loadMsgData() {

		// Without a network it only shows a toast and hides the spinner, and leaves the list as it
		// was.
		if (NetworkState.checkNet(getActivity())) {
			msgTipWrapper.setVisibility(View.GONE);
			refreshType = 1;
			// 取第一页
			weiBoEngine.getDynamicMsg("1", msgType, targetUid, Provider.readEncpass());
		} else {
			((BaseFragmentActivity) getActivity()).showToast(getResources().getString(R.string.tip_no_network));
			if (progressWrapper != null) {
				progressWrapper.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Skipped silently if the views are not built yet, since audio callbacks can arrive at any
	 * time.
	 */
	protected void updateListView(WeiBoListMsgBean msgBean,int what) {
		if(listView!=null&&adapter!=null){
			adapter.updateSingleRow(listView, msgBean, what);
		}
	}
	public void tipLogin() {
		HandleErrorUtils.showLoginDialog(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		rootView = getView();
		context = rootView.getContext();

		// The order matters: initData must create msgList before getMsgData hands it to the
		// adapter, and setListener needs the adapter and engine from getMsgData.
		initTitleBar();
		initView();
		initData();
		getMsgData();
		setListener();

	}
	private void initTitleBar() {
		initDefaultTitleBar(null,
				getResources().getDrawable(R.drawable.hall_titlebar_left_user_selector),
				null,
				getResources().getDrawable(R.drawable.rooms_third_myatten_write_selector),
				getResources().getString(R.string.dinamic_title),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				},
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						V6Router.getInstance().build("/dynamic/send_dynamic_activity")
								.navigation(activity);
					}
				});
		// Reads msgType, which onCreate has already set, to hide the title bar for kind 2.
		if(msgType == 2){
			rootView.findViewById(R.id.titlebar_default).setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode rather than requestCode, so the child screens must return 1011 or
		// 1013 as their result code.
		if (resultCode == 1011) {
			if (msgType == 0) {
				// For kind 0 the returned message is shown at the top at once; the follow-up fetch
				// then refreshes the row in selectedMsg with server data.
				WeiBoListMsgBean msgBean = (WeiBoListMsgBean) data.getSerializableExtra("msgBean");
				msgList.add(0, msgBean);
				adapter.notifyDataSetChanged();
				weiBoEngine.getSingleWeiboInfo(selectedMsg.getId(), Provider.readEncpass(), 1);
			}
		} else if (resultCode == 1013) {
			// After a reply, the refetch of selectedMsg runs 1000 ms later on the main-thread
			// handler.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					weiBoEngine.getSingleWeiboInfo(selectedMsg.getId(), Provider.readEncpass(), 1);
				}
			}, 1000);

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		// getArguments must be non-null, so the fragment has to be built through newInstance.
		msgType = getArguments().getInt("type");
		targetUid = getArguments().getString("tuid");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.phone_fragment_dynamic_msg, container, false);
	}

	/**
	 * Hiding the fragment releases the player and drops the reference, so the next playAudio
	 * builds a new one.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		if(hidden){
			if(audioPlayer!=null){
				audioPlayer.destroy();
				audioPlayer = null;
			}
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onPause() {
		// Same release as when the fragment is hidden; onStop below destroys again but keeps the
		// reference.
		if(audioPlayer!=null){
			audioPlayer.destroy();
			audioPlayer = null;
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.i(TAG, "super.onResume()");

		// The flag is cleared first, so a pending id is handled only once, even when it is empty.
		if (hasPendingMid) {
			hasPendingMid = false;

			if (!TextUtils.isEmpty(pendingMid)) {
				Intent intent = new Intent();
				intent.putExtra("hasDeletedBlog", true);
				getActivity().setResult(Activity.RESULT_OK, intent);

				// Flag 0 here, against 1 in onActivityResult; the result arrives in
				// updateSingleItem, which acts on selectedMsg.
				weiBoEngine.getSingleWeiboInfo(pendingMid, Provider.readEncpass(), 0);
			}
		}
	}

	@Override
	public void onStop() {
		if(audioPlayer!=null){
			audioPlayer.destroy();
		}
		super.onStop();
	}
	
	/**
	 * The dialog is built once and reused, and its delete action reads selectedMsg at click time,
	 * so reuse across rows is fine.
	 */
	private void showMBlogDialog() {
		if (dialogUtils == null) {
			dialogUtils = new DialogUtils(context);
		}
		if (mBlogDialog == null) {
			mBlogDialog = DialogUtils.createMBlogDialog(context);
			mBlogDialog.setCommonDialogListener(new DialogForMBlogItem.CommonDialogListener() {
				
				@Override
				public void onDeleteClick() {
					showDeleteConfirm();
				}

				@Override
				public void onCancelClick() {

				}
				
			});
		}
		if (!mBlogDialog.isShowing()) {
			mBlogDialog.show();
		}
	}

	private void showDeleteConfirm() {
		if (dialogUtils == null) {
			dialogUtils = new DialogUtils(context);
		}
		if (confirmDialog == null) {
			confirmDialog = dialogUtils.createConfirmDialog(0, getResources().getString(R.string.InfoAbout),
					getResources().getString(R.string.dinamic_delete_confirm_tip), getResources().getString(R.string.cancel),
					getResources().getString(R.string.confirm), new DialogUtils.DialogListener() {

						@Override
						public void positive(int id) {
							// Uses selectedMsg as set by the last more-options click, not the row
							// the confirm dialog was first built for.
							deleteMsg(selectedMsg.getId());
						}

						@Override
						public void negative(int id) {

						}
					});
		}
		if (!confirmDialog.isShowing()) {
			confirmDialog.show();
		}
	}

	/**
	 * The retransmit view carries a WeiboBean under tag_first and the list message under
	 * tag_second; the request code 1011 matches the result code checked in onActivityResult.
	 */
	private void startRetransmit(final View v) {
		if (UserInfoUtils.getUserBean() != null) {
			WeiboBean weiboBean = (WeiboBean) v.getTag(R.id.tag_first);

			selectedMsg = (WeiBoListMsgBean) v.getTag(R.id.tag_second);
			Intent intent = new Intent(getActivity(), RetransmitActivitiy.class);
			intent.putExtra("alias", weiboBean.getAlias());
			intent.putExtra("mid", weiboBean.getId());
			String text = "";
			// Only type "18" messages pass their text along; every other type sends an empty
			// string.
			if ("18".equals(weiboBean.getType()) && !TextUtils.isEmpty(weiboBean.getText())) {
				text = weiboBean.getText().toString();
			}
			intent.putExtra("text", text);
			intent.putExtra("WeiBoListMsgBean", selectedMsg);
			startActivityForResult(intent, 1011);
		} else {
			tipLogin();
		}

	}

	private void openPersonal(WeiboBean weiboBean) {
		IntentUtils.gotoPersonalActivity(context, -1, weiboBean.getUid(), null, false,"dis_message");
	}

	/**
	 * The delete engine is built once; its callbacks use selectedMsg, so the row removed is
	 * whichever was selected when the server answers.
	 */
	private void deleteMsg(String mid) {
		if (deleteMsgEngine == null) {
			deleteMsgEngine = new DeleteMsgEngine(new DeleteMsgEngine.CallBack() {
				
				@Override
				public void resultSuccess() {
						// The response can arrive after the screen closes, so the UI work is
						// skipped for a missing or finishing activity.
						Activity activity = getActivity();
						if (activity == null || activity.isFinishing()) {
							return;
						}
						//设置删除一条动态，列表刷新
						ToastUtils.showToast(getString(R.string.dinamic_delete_success));
						adapter.deleteMsgItem(selectedMsg);

						Intent intent = new Intent();
						intent.putExtra("hasDeletedBlog", true);
						activity.setResult(Activity.RESULT_OK, intent);
				}
				
				@Override
				public void handlerResultInfo(String code, String msg) {
					// Marks the next list result as a full replace, so a later engine result
					// clears msgList before adding.
					refreshType = 3;
					Activity activity = getActivity();
					if (activity != null && !activity.isFinishing()) {
						((BaseFragmentActivity) activity).handleErrorResult(code,msg,getActivity());
					}
				}
				
				@Override
				public void error(int code) {
					Activity activity = getActivity();
					if (activity != null && !activity.isFinishing()) {
						HandleErrorUtils.showErrorToast(code);
					}
				}
			});
		}
		// Login is checked again here because the dialogs can stay open after the user logs out.
		if (UserInfoUtils.getUserBean() != null) {
			deleteMsgEngine.delMsg(mid, Provider.readEncpass());
		} else {
			tipLogin();
		}
	}


}
