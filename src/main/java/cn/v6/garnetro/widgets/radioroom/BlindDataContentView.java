/*
 * Builds and drives the seat grid of a blind-date radio room inside a host FrameLayout. The
 * constructor inflates the site layout, has BlindDataBeanUtils create the seat list, then sets up
 * a four-span grid whose position 2 spans two columns, the matching BinddateItemDecoration, and an
 * adapter whose clicks are forwarded to BlindDateRadioSender or the activity and fragment hooks.
 * notifyDataSetChanged recomputes the seat list from micList through beanUtils before refreshing.
 * Step, love-announce and private-chat events open dialogs and popups or go to a
 * BlindDatePrivateManager created on first use, which onDestory releases.
 */
package cn.v6.garnetro.widgets.radioroom;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.radioroom.RadioBlindDateAdapter;
import cn.v6.garnetro.bean.BlindDateStep;
import cn.v6.garnetro.bean.BlindListPrivateBean;
import cn.v6.garnetro.bean.MicRoomNameBean;
import cn.v6.garnetro.bean.RadioHeartbeatBean;
import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.bean.radio.RadioOverlayHeadBean;
import cn.v6.garnetro.dialog.SelectLoveTargetDialog;
import cn.v6.garnetro.interfaces.RadioActivityBusiness;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.presenter.BlindDateRadioSender;
import cn.v6.garnetro.utils.BlindDataBeanUtils;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.view.interfaces.RadioSiteInterface;

import com.v6.room.bean.RoomNameInfoBean;

import java.util.List;

public class BlindDataContentView implements RadioSiteInterface {
	private Context context;
	private GridLayoutManager layoutManager;
	
	private RelativeLayout privateContainer;
	
	private View siteView;
	private FrameLayout rootView;
	/**
	 * Microphone list from the caller, kept by reference rather than copied; seat lookups and
	 * love-target lists are taken from it each time an event arrives.
	 */
	private List<RadioMICListBean.RadioMICContentBean> micList;
	/**
	 * Seat entries shown by the grid, first filled by beanUtils.initSeizeSeats and reassigned in
	 * notifyDataSetChanged.
	 */
	private List<RadioMICListBean.RadioMICContentBean> seizeSeats;

	private BlindDateRadioSender sender;
	private LinearLayout resultLayout;
	
	private BlindDataBeanUtils beanUtils;//跟数据相关的辅助类

	private BlindDatePrivateManager privateManager;
	/**
	 * Limits the love-target dialog to one showing per step 2: set when it opens and cleared by
	 * any step event whose step is not 2.
	 */
	private boolean loveDialogShown;
	private RoomFragmentBusinessable fragmentBusiness;

	private RadioActivityBusiness activityBusiness;
	public BlindDataContentView(FrameLayout rootView,BlindDateRadioSender sender, List<RadioMICListBean.RadioMICContentBean> micList
			, RadioActivityBusiness activityBusiness, RoomFragmentBusinessable fragmentBusiness) {
		this.context = rootView.getContext();
		this.rootView = rootView;
		this.micList = micList;
		this.sender = sender;
		this.activityBusiness = activityBusiness;
		this.fragmentBusiness = fragmentBusiness;
		// Inflated without a parent so that initView can add it to rootView with match-parent
		// params.
		siteView = View.inflate(rootView.getContext(), R.layout.radio_blinddate_siteview, null);
		resultLayout = (LinearLayout) siteView.findViewById(R.id.ll_view_result);
		beanUtils = new BlindDataBeanUtils();

		// initSeizeSeats must run before getSeizeSeats, because initView hands this list to the
		// adapter.
		beanUtils.initSeizeSeats();
		seizeSeats = beanUtils.getSeizeSeats();

		initView();
	}
	
	private RadioBlindDateAdapter bindDateAdapter;
	
	private View femaleBg,maleBg;

	RecyclerView recycleView;
	private void initView() {
		femaleBg = siteView.findViewById(R.id.bdate_femalebg);
		maleBg = siteView.findViewById(R.id.bdate_malebg);

		recycleView = (RecyclerView) siteView.findViewById(R.id.rl_blindate);
		bindDateAdapter = new RadioBlindDateAdapter(context);
		bindDateAdapter.setmBeanList(seizeSeats);
		bindDateAdapter.setBlindDataBeanUtils(beanUtils);
		
		
		layoutManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL,false);
		// Position 2 takes two of the four spans, so the first row holds only positions 0, 1 and
		// the double-width 2, and the next row starts at position 3. This is the layout
		// BinddateItemDecoration assumes.
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int postion) {
				if (postion == 2) {
					return 2;
				} else {
					return 1;
				}
			}
		});
		BinddateItemDecoration itemdeco = new BinddateItemDecoration();
		
		recycleView.addItemDecoration(itemdeco);
		recycleView.setLayoutManager(layoutManager);
		recycleView.setHasFixedSize(true);
		
		initListener();
		
		recycleView.setAdapter(bindDateAdapter);
		
		// The spacer view_seize gets the decoration's interalCoulumSpace, 5 dp in pixels, as its
		// width.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemdeco.interalCoulumSpace, LinearLayout.LayoutParams.MATCH_PARENT);
		View view =siteView.findViewById(R.id.view_seize);
		view.setLayoutParams(params);
		
		rootView.addView(siteView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

	}
	
	public void initListener() {
		// Routes each adapter click: voice, step and love actions go to sender, room-name taps go
		// to activityBusiness, and profile taps go to the fragment's user dialog when a fragment
		// is present.
		bindDateAdapter.setmPositionListener(new RadioBlindDateAdapter.MICBlindDatePositionListener() {
			@Override
			public void onAnnounceClick(RadioMICListBean.RadioMICContentBean data) {
				sender.sendBlindDateAnnounceLove(data.getSeat());
			}

			@Override
			public void onStepClick(RadioMICListBean.RadioMICContentBean data) {
				sender.sendBlindDateStep(data);
			}

			@Override
			public void onOpenClick(RadioMICListBean.RadioMICContentBean data, int index) {
				// An index of -1 is treated as a seat error: a toast is shown and no voice request
				// is sent.
				if (index == -1) {
					ToastUtils.showToast("座位号错误");
				} else {
					sender.startVoice(index);
				}

			}

			@Override
			public void onCloseClick(RadioMICListBean.RadioMICContentBean data) {
				sender.closeVoice(data);
			}

			@Override
			public void onSetSound(RadioMICListBean.RadioMICContentBean bean) {
				sender.changeVoiceSound(bean);
			}

			@Override
			public void onChoiceClick(RadioMICListBean.RadioMICContentBean data) {
				// The seat string is converted to an int so beanUtils can pick the candidate list
				// from micList; the cast below requires rootView's context to be an Activity.
				int seat = CharacterUtils.convertToInt(data.getSeat());
				List<RadioMICListBean.RadioMICContentBean> sexList = beanUtils.getBlindateSexList(micList, seat);
				new SelectLoveTargetDialog((Activity) context, sender, sexList, data)
						.show();
			}

			@Override
			public void onClickRoomName(MicRoomNameBean bean) {
				activityBusiness.onClickRoomName(bean);
			}

			@Override
			public void onViewProfilesClick(RadioMICListBean.RadioMICContentBean data) {
				if (fragmentBusiness != null) {
					fragmentBusiness.getUserInfoDialog().show(data.getUid());
				}
			}
		}, activityBusiness);
	}

	/*************************************************RadioSiteInterface**************************************/

	@Override
	public void notifyDataSetChanged() {
		// Recomputes the seat list from the current micList before redrawing, unlike
		// notifyCharmListChanged, which only redraws.
		seizeSeats = beanUtils.calculateSeizeSeates(seizeSeats,micList);
		bindDateAdapter.notifyDataSetChanged();
	}

	@Override
	public void notifyCharmListChanged() {
		if (bindDateAdapter != null) {
			bindDateAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void nofityPkEventChange(boolean isPking) {
		// During a PK both gender backgrounds are hidden and the adapter is told to hide hats;
		// leaving PK shows the backgrounds again.
		if (isPking) {// pk
			maleBg.setVisibility(View.GONE);
			femaleBg.setVisibility(View.GONE);
		} else {
			femaleBg.setVisibility(View.VISIBLE);
			maleBg.setVisibility(View.VISIBLE);
		}

		if (bindDateAdapter != null) {
			bindDateAdapter.setIsNeedHideHat(isPking);
			bindDateAdapter.notifyDataSetChanged();
		}
	}

	@Override
	@NonNull
	public RecyclerView.LayoutManager getLayoutManager() {
		return layoutManager;
	}

	@Override
	public void notifyViewChanged() {
	}
	
	/********************************************心动公布***********************************************************/
	public void notifyLoveAnnounce(List<RadioHeartbeatBean> list) {
		LogUtils.e("Blindate", "心动公布");
		// Skipped while the activity is finishing, so no popup is attached to a closing window.
		if (!((Activity)context).isFinishing()) {
			new HoldHandResultPopupWindow((Activity) context, list).show(resultLayout);
		}
	}

	/********************************************心动步骤改变公布***********************************************************/
	public void notifyStepChange(BlindDateStep blindDateStep) {
		if (((Activity)context).isFinishing()) {
			return;
		}

		if (CharacterUtils.convertToInt(blindDateStep.getStep()) != 2) {
			loveDialogShown = false;
		}

		RadioMICListBean.RadioMICContentBean myMicDate = beanUtils.getSeatFormMicList(micList);

		// When beanUtils finds no seat for this user nothing more happens; the flag reset above
		// has already been applied.
		if (myMicDate == null) {
			return;
		}

		int myMic = CharacterUtils.convertToInt(myMicDate.getSeat());

		String blindDateStepStr = blindDateStep.getStep();//当前步骤

		// Opens the dialog only at step "2", only for a user in seats 1 to 8, and only once per
		// step. Example: a user in seat 3 gets it at the first step-2 event, and later step-2
		// events are ignored until another step clears the flag.
		if ("2".equals(blindDateStepStr) && myMic >= 1 && myMic <= 8 && !loveDialogShown) {
			loveDialogShown = true;

			List<RadioMICListBean.RadioMICContentBean> sexList = beanUtils.getBlindateSexList(micList, myMic);
			new SelectLoveTargetDialog((Activity) context, sender, sexList, myMicDate)
					.show();
		}
	}

	/*****************************************头像 头部ui***************************************/
	@Override
	public RadioOverlayHeadBean getHeadView(String seat){
		// Goes from seat string to int, then to an adapter position through beanUtils, then to the
		// laid-out child and its iv_mic_head. An item that is off screen or not yet laid out makes
		// findViewByPosition return null, which ends in the catch below.
		try {
			int seizeSeat = CharacterUtils.convertToInt(seat);
			int position = beanUtils.getPositionBySeat(seizeSeat);
			View childAt = layoutManager.findViewByPosition(position);

			View headView = childAt.findViewById(R.id.iv_mic_head);
			RadioOverlayHeadBean radioOverlayHeadBean = new RadioOverlayHeadBean();
			radioOverlayHeadBean.setHeadView(headView);
			radioOverlayHeadBean.setHeadViewPosition(position);
			return radioOverlayHeadBean;
		}catch (Exception e){
			// 找不到对应的条目时返回 null
		}
		return null;
	}

	public RadioBlindDateAdapter getRadioBindDataAdapter() {
		return bindDateAdapter;
	}

	public FrameLayout getRootView(){

		return rootView;
	}

	public void setRootView(FrameLayout rootView) {
		this.rootView = rootView;
	}

	public List<RadioMICListBean.RadioMICContentBean> getMicRecycleContentBeans() {
		return seizeSeats;
	}

	@Override
	public RecyclerView getRecycleView() {
		return recycleView;
	}


	public BlindDataBeanUtils getBlindDataBeanUtils() {
		return beanUtils;
	}


	//一人私聊
	public void managerPrivateView(){
		LogUtils.e("private", "912 managerPrivateView 隐藏中间心形UI");
		//淡出中间
		if (privateManager != null){
			privateManager.exitPrivateWheatView();
		}
	}

	/**
	 * Creates the manager on first use and passes it the activity's private-mic RecyclerView
	 * together with the new list.
	 */
	public void managerPrivateListView(List<BlindListPrivateBean> list) {
		if (privateManager == null) {
			privateManager = new BlindDatePrivateManager(context);
		}

		privateManager.notifyPrivateListView(activityBusiness.getPrivateMicRecyclerView(), list);
	}

	public void managerPrivateView(List<RadioHeartbeatBean> list) {
		List<RadioHeartbeatBean> beanList = list;
		boolean isPrivateMe = false;//在私聊中
		// Looks for the logged-in uid among the heartbeat entries; the loop breaks on the first
		// match, so isPrivateMe ends true only when some entry matches, and an empty list returns
		// early.
		for (RadioHeartbeatBean bean : beanList) {//遍历
			String uid = UserInfoUtils.getLoginUID();
			if (uid.equals(bean.getUid())) {//在我是私聊的一队中
				isPrivateMe = true;
				break;
			}else {
				isPrivateMe = false;
			}
		}
		if (!isPrivateMe) {
			//不是处于私聊的一队,
			return;
		}
		if (privateManager == null) {
			privateManager = new BlindDatePrivateManager(context);
		}
		// The container is looked up once and cached; both branches then start the private view
		// with the same list.
		if (privateContainer == null) {
			privateContainer = (RelativeLayout) siteView.findViewById(R.id.rl_private_container);
			//开始私聊
			privateManager.startPrivateWheat(beanList,privateContainer);
		} else {
			privateManager.startPrivateWheat(beanList,privateContainer);
		}
	}


	/**
	 * Only the private manager is released here, and it exists only if a private-chat event has
	 * arrived.
	 */
	public void onDestory() {
		if (privateManager != null) {
			privateManager.onDestory();
		}
	}

	@Override
	public void setRoomNameBean(RoomNameInfoBean roomNameBean) {
		// Builds a MicRoomNameBean from the room info plus the border and name icon saved in
		// SharedPreferences. The numeric uid is turned into a string by concatenation.
		if (bindDateAdapter != null && roomNameBean != null) {
			MicRoomNameBean bean = new MicRoomNameBean();
			bean.setBorder((String) SharedPreferencesUtils.get("name_border_top", ""));
			bean.setAlias(roomNameBean.getAlias());
			bean.setUid(roomNameBean.getUid() + "");
			bean.setUserIcon(roomNameBean.getPicuser());
			bean.setNameIcon((String) SharedPreferencesUtils.get("name_icon", ""));
			bindDateAdapter.setRoomNameBean(bean);
		}
	}

}
